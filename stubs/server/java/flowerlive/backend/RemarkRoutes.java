/*
 * Part of the stand-in for the app's server (see BackendServer): the remarks (note names) a
 * customer keeps for others.
 */
package flowerlive.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

final class RemarkRoutes {
    private RemarkRoutes() {
    }

    static void register(BackendServer server) {
        server.route("remark/getAllRemarkByCustomerId", RemarkRoutes::all);
    }

    /** MarNameList: every remark of the signed-in customer. */
    private static Object all(Call c) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> e : c.me().remarks.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("markCustomerId", e.getKey());
            item.addProperty("remark", e.getValue());
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("customerRemarkDOList", list);
        return data;
    }
}
