/*
 * Part of the stand-in for the app's server (see BackendServer): the relay behind the IM SDK
 * replacement. im/send stores a message for its recipient; im/pull hands a customer the messages
 * addressed to them after a cursor. Both take the IM token that rong/getToken issued.
 */
package flowerlive.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class ImRelay {
    private ImRelay() {
    }

    static void register(BackendServer server) {
        server.route("im/send", ImRelay::send);
        server.route("im/pull", ImRelay::pull);
    }

    private static User sender(Call c) {
        User u = c.store.imUser(c.param("token"));
        if (u == null) {
            throw new ApiError(ApiError.NOT_LOGGED_IN, "IM token 无效");
        }
        return u;
    }

    private static Object send(Call c) {
        User from = sender(c);
        User to = c.store.user(c.required("targetId"));
        if (to.blacklist.contains(from.customerId)) {
            throw new ApiError(ApiError.FORBIDDEN, "对方已将你拉黑，消息发送失败");
        }
        JsonObject m = deliver(c.store, from, to, c.intParam("conversationType", 1), c.required("objectName"),
                c.param("content") == null ? "" : c.param("content"));
        m.addProperty("pushContent", c.param("pushContent"));
        m.addProperty("extra", c.param("extra"));
        JsonObject data = new JsonObject();
        data.add("messageUId", m.get("messageUId"));
        data.add("sentTime", m.get("sentTime"));
        data.add("senderUserId", m.get("senderUserId"));
        return data;
    }

    /** Stores a message for its recipient, as if the sender's app had sent it. */
    static JsonObject deliver(Store store, User from, User to, int conversationType, String objectName, String content) {
        long seq = store.messages.size() + 1;
        JsonObject m = new JsonObject();
        m.addProperty("seq", seq);
        m.addProperty("messageUId", "M" + seq + "-" + Store.randomHex().substring(0, 8));
        m.addProperty("senderUserId", from.customerId);
        m.addProperty("targetId", to.customerId);
        m.addProperty("conversationType", conversationType);
        m.addProperty("objectName", objectName);
        m.addProperty("content", content);
        m.addProperty("sentTime", System.currentTimeMillis());
        store.messages.add(m);
        return m;
    }

    /** Messages to the token's customer after the cursor ("since", the seq of the last one seen). */
    private static Object pull(Call c) {
        User me = sender(c);
        String since = c.param("since");
        long cursor = since == null || since.isEmpty() ? 0 : Long.parseLong(since.trim());
        JsonArray messages = new JsonArray();
        for (JsonObject m : c.store.messages) {
            if (m.get("seq").getAsLong() > cursor && me.customerId.equals(m.get("targetId").getAsString())) {
                messages.add(m);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("cursor", c.store.messages.size());
        data.add("messages", messages);
        return data;
    }
}
