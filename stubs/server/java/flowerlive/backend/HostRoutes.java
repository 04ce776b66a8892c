/*
 * Part of the stand-in for the app's server (see BackendServer): the host (anchor) functions — the
 * goddess application, real-name verification (with a stand-in for the face-check page the
 * certify URL leads to), quotes and posters to share, group messages to one's fans, feedback.
 */
package flowerlive.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class HostRoutes {
    private static final int GODDESS_MIN_PHOTOS = 3;
    private static final int GROUP_IM_MAX_LENGTH = 50;
    private static final int FEEDBACK_MAX_LENGTH = 200;

    private HostRoutes() {
    }

    static void register(BackendServer server) {
        server.route("customer/applyGoddess", c -> {
            JsonObject data = new JsonObject();
            data.addProperty("applyStatus", goddessStatus(c.me()));
            return data;
        });
        server.route("customer/confirm/applyGoddess", HostRoutes::confirmGoddess);
        server.route("realVerified/home", HostRoutes::verifiedHome);
        server.route("realVerified/normalCertify", HostRoutes::normalCertify);
        server.route("realVerified/generateCertifyUrl", HostRoutes::certifyUrl);
        server.route("realVerified/face", HostRoutes::face);
        server.route("realVerified/v2/zmCertifyCallback", HostRoutes::certifyCallback);
        server.route("spread/quotes/list", HostRoutes::quotes);
        server.route("spread/quotes/share/success", HostRoutes::quoteShared);
        server.route("spread/poster/list", HostRoutes::posters);
        server.route("groupIm/canGroupImContentList", c -> groupImList(c.me().groupImContents, c.param("beginId"), "historyList"));
        server.route("groupIm/recordList", c -> groupImList(c.me().groupImRecords, c.param("beginId"), "recordList"));
        server.route("groupIm/contentReview", HostRoutes::reviewGroupIm);
        server.route("groupIm/send", HostRoutes::sendGroupIm);
        server.route("groupIm/delete", HostRoutes::deleteGroupIm);
        server.route("customer/feedback", HostRoutes::feedback);
    }

    /**
     * ApplyGoddessBean.applyStatus of a certified woman anchor: 1 may apply, 2 a goddess already,
     * 3 applied and in review, 4 the profile does not qualify yet (a photo, a signature, 3 album photos).
     */
    private static int goddessStatus(User me) {
        if (!"0".equals(me.sex)) {
            throw new ApiError(ApiError.FORBIDDEN, "仅限女性用户申请女神");
        }
        if (!"1".equals(me.certification) || AccountRoutes.certificationExpired(me)) {
            throw new ApiError(ApiError.FORBIDDEN, "请先成为聊主后再申请女神！");
        }
        if ("2".equals(me.isGod)) {
            return 2;
        }
        if ("0".equals(me.isGod)) {
            return 3;
        }
        boolean complete = !User.isBlank(me.photo) && !User.isBlank(me.signature) && me.photos.size() >= GODDESS_MIN_PHOTOS;
        return complete ? 1 : 4;
    }

    private static Object confirmGoddess(Call c) {
        User me = c.me();
        int status = goddessStatus(me);
        if (status == 2) {
            throw new ApiError(ApiError.FORBIDDEN, "你已经是女神了");
        }
        if (status == 3) {
            throw new ApiError(ApiError.FORBIDDEN, "你已提交申请，请耐心等待审核");
        }
        if (status == 4) {
            throw new ApiError(ApiError.FORBIDDEN, "暂不满足申请条件，请完善资料后再试");
        }
        me.isGod = "0";
        c.message = "申请已提交，请耐心等待审核";
        return new JsonObject();
    }

    /** RealVerifiedBean: the customer's last verification, and the way the server offers ("1" face check, "2" review). */
    private static Object verifiedHome(Call c) {
        JsonObject v = c.me().realVerified;
        JsonObject data = new JsonObject();
        data.addProperty("checkStatus", text(v, "checkStatus"));
        data.addProperty("verifiedType", v.has("verifiedType") ? text(v, "verifiedType") : c.store.config("realVerifiedType").getAsString());
        data.addProperty("homeContentText", c.store.config("realVerifiedText").getAsString());
        data.addProperty("checkResultMsg", text(v, "checkResultMsg"));
        return data;
    }

    /** Checks the name and ID number of a new verification and keeps them on the customer. */
    private static JsonObject startVerification(User me, String realName, String idCard, String type) {
        String status = text(me.realVerified, "checkStatus");
        if ("2".equals(status)) {
            throw new ApiError(ApiError.FORBIDDEN, "您已通过实名认证");
        }
        if ("1".equals(status)) {
            throw new ApiError(ApiError.FORBIDDEN, "实名认证审核中，请耐心等待");
        }
        realName = realName == null ? "" : realName.trim();
        if (realName.length() < 2 || realName.length() > 20) {
            throw new ApiError(ApiError.BAD_REQUEST, "请输入真实姓名");
        }
        if (!validIdCard(idCard)) {
            throw new ApiError(ApiError.BAD_REQUEST, "身份证号码有误");
        }
        JsonObject v = new JsonObject();
        v.addProperty("realName", realName);
        v.addProperty("idCard", idCard.trim().toUpperCase());
        v.addProperty("verifiedType", type);
        me.realVerified = v;
        return v;
    }

    /** A mainland ID number: 17 digits and the ISO 7064 MOD 11-2 check character. */
    static boolean validIdCard(String id) {
        if (id == null || !id.trim().toUpperCase().matches("\\d{17}[\\dX]")) {
            return false;
        }
        id = id.trim().toUpperCase();
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    /** NormalCertify: the name and ID number go to staff for review. */
    private static Object normalCertify(Call c) {
        JsonObject body = c.json();
        JsonObject v = startVerification(c.me(), text(body, "realName"), text(body, "idCard"), "2");
        v.addProperty("checkStatus", "1");
        c.message = "已提交，请耐心等待审核";
        return new JsonObject();
    }

    /** GenerateCertifyBean: the face-check page for this verification. */
    private static Object certifyUrl(Call c) {
        JsonObject v = startVerification(c.me(), c.param("realName"), c.param("idCard"), "1");
        String certifyId = Store.randomHex();
        v.addProperty("certifyId", certifyId);
        v.addProperty("faceDone", false);
        JsonObject data = new JsonObject();
        data.addProperty("certifyId", certifyId);
        data.addProperty("certifyUrl", c.baseUrl() + "realVerified/face?certifyId=" + certifyId);
        return data;
    }

    /** Stand-in for the face-check service's page: opening it counts as the face check done. */
    private static Object face(Call c) {
        String certifyId = c.required("certifyId");
        for (User u : c.store.users.values()) {
            if (certifyId.equals(text(u.realVerified, "certifyId"))) {
                u.realVerified.addProperty("faceDone", true);
                return new BackendServer.Text("人脸认证已完成，请返回花开查看结果");
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "认证不存在");
    }

    /** ZmCertifyCallback: the result of the face check; without it the verification fails. */
    private static Object certifyCallback(Call c) {
        JsonObject v = c.me().realVerified;
        String certifyId = text(c.json(), "certifyId");
        if (certifyId.isEmpty() || !certifyId.equals(text(v, "certifyId"))) {
            throw new ApiError(ApiError.NOT_FOUND, "认证不存在");
        }
        boolean passed = v.has("faceDone") && v.get("faceDone").getAsBoolean();
        v.addProperty("checkStatus", passed ? "2" : "3");
        v.addProperty("checkResultMsg", passed ? "实名认证成功" : "人脸认证未完成");
        v.remove("certifyId");
        JsonObject data = new JsonObject();
        data.add("checkStatus", v.get("checkStatus"));
        data.add("checkResultMsg", v.get("checkResultMsg"));
        return data;
    }

    private static String shareUrl(Call c, User me) {
        return c.baseUrl() + "h5/share.html?shareCode=" + me.customerId;
    }

    /** HkQuotes: one page of the quotes, with the customer's name, face and invitation link for the cards. */
    private static Object quotes(Call c) {
        User me = c.me();
        int pageNum = Math.max(1, c.intParam("pageNum", 1));
        int pageSize = Math.max(1, c.intParam("pageSize", 10));
        JsonArray all = c.store.list("quotes");
        JsonArray page = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
            page.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("shareUrl", shareUrl(c, me));
        data.addProperty("hkNickName", me.nickName);
        data.addProperty("hkPhoto", User.isBlank(me.photo) ? "" : me.photo);
        data.add("quotesItemList", page);
        return data;
    }

    private static Object quoteShared(Call c) {
        c.me();
        int id = c.intParam("spreadQuotesId", 0);
        for (JsonElement e : c.store.list("quotes")) {
            JsonObject q = e.getAsJsonObject();
            if (q.get("id").getAsInt() == id) {
                q.addProperty("shareNum", q.get("shareNum").getAsInt() + 1);
                return new JsonObject();
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "语录不存在");
    }

    /** HkPosterBean: the poster backgrounds and the customer's invitation link for their QR code. */
    private static Object posters(Call c) {
        User me = c.me();
        JsonArray items = new JsonArray();
        for (JsonElement e : c.store.list("posters")) {
            JsonObject item = new JsonObject();
            item.addProperty("posterImageUrl", e.getAsString());
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("shareUrl", shareUrl(c, me));
        data.add("posterImageItemList", items);
        return data;
    }

    /** Newest first, those older than beginId when it is given. */
    private static Object groupImList(List<JsonObject> items, String beginId, String listName) {
        long begin = beginId == null || beginId.trim().isEmpty() ? Long.MAX_VALUE : Long.parseLong(beginId.trim());
        JsonArray list = new JsonArray();
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).get("id").getAsLong() < begin) {
                list.add(items.get(i));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", items.size());
        data.add(listName, list);
        return data;
    }

    private static User groupImSender(Call c) {
        User me = c.me();
        if (!"1".equals(me.certification)) {
            throw new ApiError(ApiError.FORBIDDEN, "成为聊主后才能使用群发消息");
        }
        if (AccountRoutes.certificationExpired(me)) {
            throw new ApiError(ApiError.CERTIFICATION_EXPIRED, "您的主播认证已过期，请重新认证");
        }
        return me;
    }

    private static long nextId(List<JsonObject> items) {
        return items.isEmpty() ? 1 : items.get(items.size() - 1).get("id").getAsLong() + 1;
    }

    /** A new prepared message; staff review it before it can be sent. */
    private static Object reviewGroupIm(Call c) {
        User me = groupImSender(c);
        String text = c.required("contentText");
        if (text.length() > GROUP_IM_MAX_LENGTH) {
            throw new ApiError(ApiError.BAD_REQUEST, "群发内容最多" + GROUP_IM_MAX_LENGTH + "个字");
        }
        for (JsonElement word : c.store.config("filterWords").getAsJsonArray()) {
            if (text.contains(word.getAsString())) {
                throw new ApiError(ApiError.BAD_REQUEST, "内容含有违规词：" + word.getAsString());
            }
        }
        JsonObject content = new JsonObject();
        content.addProperty("id", String.valueOf(nextId(me.groupImContents)));
        content.addProperty("contentText", text);
        content.addProperty("checkStatus", 1);
        me.groupImContents.add(content);
        c.message = "已提交审核";
        return content;
    }

    /**
     * Sends a passed message as an IM text to each fan who has not blocked the sender and is not
     * blocked by them; once per interval.
     */
    private static Object sendGroupIm(Call c) {
        User me = groupImSender(c);
        String id = c.required("id");
        JsonObject content = null;
        for (JsonObject o : me.groupImContents) {
            if (id.equals(o.get("id").getAsString())) {
                content = o;
            }
        }
        if (content == null) {
            throw new ApiError(ApiError.NOT_FOUND, "群发内容不存在");
        }
        if (content.get("checkStatus").getAsInt() != 0) {
            throw new ApiError(ApiError.FORBIDDEN, "内容审核中，暂不能发送");
        }
        long interval = c.store.config("groupImIntervalMinutes").getAsLong() * 60_000L;
        long wait = me.groupImSentAt + interval - System.currentTimeMillis();
        if (wait > 0) {
            throw new ApiError(ApiError.FORBIDDEN, "群发太频繁，请" + (wait / 60_000L + 1) + "分钟后再试");
        }
        String text = content.get("contentText").getAsString();
        JsonObject message = new JsonObject();
        message.addProperty("content", text);
        // The app's text row shows the label "groupIM"; a text without extra would be wiped.
        message.addProperty("extra", "{\"tradeType\":-1,\"groupIM\":\"群发\"}");
        int sent = 0;
        for (String fanId : me.fans) {
            User fan = c.store.user(fanId);
            if (!me.blacklist.contains(fanId) && !fan.blacklist.contains(me.customerId)) {
                ImRelay.deliver(c.store, me, fan, 1, "RC:TxtMsg", message.toString());
                sent++;
            }
        }
        if (sent == 0) {
            throw new ApiError(ApiError.FORBIDDEN, "暂无可以群发的粉丝");
        }
        me.groupImSentAt = System.currentTimeMillis();
        JsonObject record = new JsonObject();
        record.addProperty("id", String.valueOf(nextId(me.groupImRecords)));
        record.addProperty("contentText", text);
        record.addProperty("sendTime", ListRoutes.time(me.groupImSentAt));
        record.addProperty("sendTargetNum", String.valueOf(sent));
        me.groupImRecords.add(record);
        c.message = "已发送给" + sent + "位粉丝";
        return record;
    }

    private static Object deleteGroupIm(Call c) {
        String id = c.required("id");
        if (!c.me().groupImRecords.removeIf(r -> id.equals(r.get("id").getAsString()))) {
            throw new ApiError(ApiError.NOT_FOUND, "记录不存在");
        }
        return new JsonObject();
    }

    private static Object feedback(Call c) {
        User me = c.me();
        String content = text(c.json(), "content").trim();
        if (content.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "请输入反馈内容");
        }
        if (content.length() > FEEDBACK_MAX_LENGTH) {
            throw new ApiError(ApiError.BAD_REQUEST, "反馈内容最多" + FEEDBACK_MAX_LENGTH + "个字");
        }
        JsonObject f = new JsonObject();
        f.addProperty("customerId", me.customerId);
        f.addProperty("content", content);
        f.addProperty("time", System.currentTimeMillis());
        c.store.feedbacks.add(f);
        c.message = "感谢您的反馈";
        return new JsonObject();
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
