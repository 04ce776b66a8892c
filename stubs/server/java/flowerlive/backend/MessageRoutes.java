/*
 * Part of the stand-in for the app's server (see BackendServer): the messages tab — the call log
 * (paged by record id, newest first), the IM users' names and faces, the QQ group of a notice.
 */
package flowerlive.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;


final class MessageRoutes {
    static final int CALL_LOG_PAGE = 10;

    private MessageRoutes() {
    }

    static void register(BackendServer server) {
        server.route("app/v3/getCallRecords", MessageRoutes::callRecords);
        server.route("web/getCustomerInfoList", MessageRoutes::imUsers);
        server.route("app/getQQGroupConfig", c -> c.store.config("qqGroups").getAsJsonArray().get(c.intParam("sexType", 0)));
    }

    /** MessageLogBean: the signed-in customer's calls older than beginId ("0" = the newest). */
    private static Object callRecords(Call c) {
        User me = c.me();
        long beginId = Long.parseLong(c.required("beginId"));
        JsonArray page = new JsonArray();
        boolean more = false;
        for (int i = c.store.callRecords.size() - 1; i >= 0; i--) {
            Store.CallRecord r = c.store.callRecords.get(i);
            if ((beginId > 0 && r.id >= beginId) || !(me.customerId.equals(r.callerId) || me.customerId.equals(r.calleeId))
                    || r.deletedBy.contains(me.customerId)) {
                continue;
            }
            if (page.size() == CALL_LOG_PAGE) {
                more = true;
                break;
            }
            boolean incoming = me.customerId.equals(r.calleeId);
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(r.id));
            o.addProperty("sessionNo", r.sessionNo);
            o.addProperty("status", r.status);
            o.addProperty("type", incoming ? "1" : "0");
            o.addProperty("callDuration", String.valueOf(r.duration));
            o.addProperty("createTime", ListRoutes.time(r.createTime));
            o.add("customerCommonViewDto", dto(c.store.user(incoming ? r.callerId : r.calleeId)));
            page.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("lastPageType", more ? 2 : 1);
        data.add("videoCallRecordList", page);
        return data;
    }

    private static JsonObject dto(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("customerId", u.customerId);
        o.addProperty("nickName", u.nickName);
        o.addProperty("photo", u.photo);
        o.addProperty("sex", u.sex);
        o.addProperty("age", User.age(u.birthday));
        o.addProperty("birthday", u.birthday);
        o.addProperty("vipStatus", u.vipStatus);
        o.addProperty("vipGrade", u.vipGrade);
        return o;
    }

    /** UserIMBeanOut: the customers of a comma-separated id list that exist. */
    private static Object imUsers(Call c) {
        JsonArray infos = new JsonArray();
        for (String id : c.required("customerIds").split(",")) {
            User u = c.store.users.get(id.trim());
            if (u != null) {
                JsonObject o = dto(u);
                o.remove("age");
                infos.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("infos", infos);
        return data;
    }
}
