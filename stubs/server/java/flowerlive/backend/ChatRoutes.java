/*
 * Part of the stand-in for the app's server (see BackendServer): the chat screen — the peer's IM
 * info, the card of the peer's chat theme and latest trend, and the trade each sent message makes
 * (to a peer who charges for messages: a note the sender holds, else coins).
 */
package flowerlive.backend;

import com.google.gson.JsonObject;

final class ChatRoutes {
    static final double MESSAGE_PRICE = 1;

    private ChatRoutes() {
    }

    static void register(BackendServer server) {
        server.route("web/v4/getCustomerInfo", ChatRoutes::imInfo);
        server.route("chat/v5/chatViewInfo", ChatRoutes::chatView);
        server.route("video/v2/sendTapechat", ChatRoutes::tapeChat);
    }

    /** UserIMBeanInfo: the peer as the signed-in customer sees them. */
    private static Object imInfo(Call c) {
        User me = c.me();
        User u = c.store.user(c.required("customerId"));
        JsonObject info = new JsonObject();
        info.addProperty("customerId", u.customerId);
        info.addProperty("photo", u.photo);
        info.addProperty("nickName", u.nickName);
        info.addProperty("sex", u.sex);
        info.addProperty("relation", me.blacklist.contains(u.customerId) ? 3
                : me.follows.contains(u.customerId) ? (u.follows.contains(me.customerId) ? 4 : 1) : 0);
        info.addProperty("blackRelation", u.blacklist.contains(me.customerId) ? "5" : "0");
        info.addProperty("vipStatus", u.vipStatus);
        info.addProperty("vipGrade", u.vipGrade);
        JsonObject data = new JsonObject();
        data.add("info", info);
        return data;
    }

    /** ChatDynamicBean: the peer's chat theme and latest trend. */
    private static Object chatView(Call c) {
        User u = c.store.user(c.required("customerId"));
        JsonObject view = new JsonObject();
        view.addProperty("customerId", u.customerId);
        view.addProperty("nickName", u.nickName);
        view.addProperty("photo", u.photo);
        view.addProperty("sex", "1".equals(u.sex) ? 1 : 0);
        view.addProperty("age", User.age(u.birthday));
        view.addProperty("chatTheme", u.chatTheme);
        JsonObject data = new JsonObject();
        data.add("customerCommonViewDto", view);
        Trend latest = null;
        for (Trend t : c.store.trends) {
            if (t.customerId.equals(u.customerId) && (latest == null || t.createdDate > latest.createdDate)) {
                latest = t;
            }
        }
        if (latest != null) {
            JsonObject trend = new JsonObject();
            trend.addProperty("dynamicId", String.valueOf(latest.dynamicId));
            trend.addProperty("customerId", Integer.parseInt(u.customerId));
            trend.addProperty("dynamicType", latest.dynamicType);
            trend.addProperty("dynamicText", latest.text);
            trend.addProperty("createdDate", String.valueOf(latest.createdDate));
            trend.addProperty("voiceBackgroudImageUrl", latest.voiceCover);
            JsonObject images = new JsonObject();
            images.add("imgUrls", BackendServer.GSON.toJsonTree(latest.imgUrls));
            trend.add("imgUrl", images);
            JsonObject address = new JsonObject();
            address.addProperty("province", latest.province);
            address.addProperty("city", latest.city);
            trend.add("address", address);
            data.add("latestDynamicDto", trend);
        }
        return data;
    }

    /**
     * TapeChatBean: sending one message. A peer who charges takes a note of the sender's, else
     * MESSAGE_PRICE coins (bought ones first); tapeChatNum is the sender's notes left. A block is
     * the IM relay's to enforce.
     */
    private static Object tapeChat(Call c) {
        User me = c.me();
        User to = c.store.user(c.required("receiveCustomerId"));
        c.required("msgBody");
        JsonObject trade = new JsonObject();
        trade.addProperty("customerId", me.customerId);
        trade.addProperty("receiveCustomerId", to.customerId);
        trade.addProperty("numBefore", me.notes);
        if ("1".equals(to.messageOnOff) && me.notes > 0) {
            me.notes--;
            to.notes++;
            trade.addProperty("tradeNum", 1);
            trade.addProperty("receiveTradeNum", 1);
        } else if ("1".equals(to.messageOnOff)) {
            c.store.pay(me, to, MESSAGE_PRICE, "花瓣不足，请先充值", MoneyRoutes.BILL_MESSAGE, "私信");
            trade.addProperty("tradeCoin", (int) MESSAGE_PRICE);
            trade.addProperty("receiveTradeCoin", MESSAGE_PRICE);
        }
        trade.addProperty("numAfter", me.notes);
        trade.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        JsonObject data = new JsonObject();
        data.addProperty("tapeChatNum", me.notes);
        data.add("tapechatTrade", trade);
        return data;
    }
}
