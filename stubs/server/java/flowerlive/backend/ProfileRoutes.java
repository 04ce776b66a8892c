/*
 * Part of the stand-in for the app's server (see BackendServer): a customer's profile page and what
 * is done from it — follow, block, remark, report, share link, gifts (a gift moves coins, billed to
 * both sides, and the bill account tells the receiver; the gift "38" makes the sender a guardian),
 * the guardian list and the visitor list.
 */
package flowerlive.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ProfileRoutes {
    static final String GUARDIAN_GIFT = "38";
    /** The account that sends bill notices, and the app's screen of received gifts a gift's notice opens. */
    private static final String BILL_ACCOUNT = "10001";
    private static final String RECEIVE_GIFT_SCREEN = "com.ms.flowerlive.ui.mine.activity.ReceiveGiftActivity";
    private static final int SYSTEM_CONVERSATION = 6;
    private static final int MAX_REMARKS = 100;
    private static final int TREND_PICTURES = 4;

    private ProfileRoutes() {
    }

    static void register(BackendServer server) {
        server.route("app/v6/other/getCustomerHome", ProfileRoutes::customerHome);
        server.route("customer/addFollow", c -> relation(c, true, true));
        server.route("customer/cancelFollow", c -> relation(c, true, false));
        server.route("customer/addBlackList", c -> relation(c, false, true));
        server.route("customer/cancelBlackList", c -> relation(c, false, false));
        server.route("remark/saveCustomerRemark", ProfileRoutes::saveRemark);
        server.route("remark/deleteCustomerRemark", c -> c.me().remarks.remove(c.required("markCustomerId")));
        server.route("customer/accusationConfig", ProfileRoutes::accusationConfig);
        server.route("customer/v2/doAccusation", c -> {
            accuse(c, c.json());
            return null;
        });
        server.route("customer/doAccusation", ProfileRoutes::accuseInCall);
        server.route("app/getOtherShareCode", ProfileRoutes::shareUrl);
        server.route("video/v2/sendGift", ProfileRoutes::sendGift);
        server.route("gift/list/receive", c -> giftList(c.store, c.store.user(c.required("customerId")).customerId, true));
        server.route("gift/list/send", c -> giftList(c.store, c.store.user(c.required("customerId")).customerId, false));
        server.route("ranking/getBeWatchList", ProfileRoutes::guardians);
        server.route("app/getAccessToMyList/v2", ProfileRoutes::visitors);
        server.route("customer/customerVisitCountInfo/fresh", c -> c.me().visitsReadAt = System.currentTimeMillis());
    }

    /**
     * CustomerHomeBean: the target's profile as the signed-in customer sees it; the visit is recorded
     * unless the visitor is in stealth.
     */
    private static Object customerHome(Call c) {
        User me = c.me();
        User u = c.store.user(c.required("targetCustomerId"));
        if (!me.customerId.equals(u.customerId) && me.stealth == 0) {
            u.visitors.remove(me.customerId);
            u.visitors.put(me.customerId, System.currentTimeMillis());
        }
        JsonObject base = new JsonObject();
        base.addProperty("online", c.store.online(u.customerId) ? "1" : "0");
        base.addProperty("videoOnOff", u.videoOnOff);
        base.addProperty("callBusy", VideoRoutes.busy(c.store, u) ? "1" : "0");
        base.addProperty("rateOfCall", c.store.answerRate(u.customerId));
        base.addProperty("videoCollectFees", u.videoCollectFees);
        base.addProperty("plate", u.plate);
        base.addProperty("nickName", u.nickName);
        base.addProperty("job", u.job);
        base.addProperty("photo", u.photo);
        base.addProperty("birthday", u.birthday);
        base.addProperty("sex", u.sex);
        base.addProperty("chatTheme", u.chatTheme);
        base.addProperty("album", String.join(",", u.photos));
        base.addProperty("city", u.city);
        base.addProperty("authentication", u.certification);
        base.addProperty("remark", me.remarks.get(u.customerId));

        JsonObject ext = new JsonObject();
        ext.addProperty("currentCity", u.currentCity);
        ext.addProperty("registerCity", u.registerCity != null ? u.registerCity : u.city);
        ext.addProperty("signature", u.signature);
        // 2: the gifts a customer sends are shown; 1: hidden, 保密设置 on.
        ext.addProperty("privateStatus", u.privateStatus == 1 ? 1 : 2);

        List<String> visitors = new ArrayList<>(u.visitors.keySet());
        JsonArray visitPhotos = new JsonArray();
        for (int i = visitors.size() - 1; i >= 0; i--) {
            visitPhotos.add(c.store.user(visitors.get(i)).photo);
        }
        Map<String, Integer> guardians = guardians(c.store, u.customerId);
        JsonArray guardianPhotos = new JsonArray();
        for (String id : guardians.keySet()) {
            guardianPhotos.add(c.store.user(id).photo);
        }

        JsonObject home = new JsonObject();
        home.add("baseInfo", base);
        home.addProperty("relation", me.blacklist.contains(u.customerId) ? "3"
                : me.follows.contains(u.customerId) ? (u.follows.contains(me.customerId) ? "4" : "1") : "0");
        home.addProperty("blackRelation", u.blacklist.contains(me.customerId) ? "5" : "0");
        home.add("anchorBaseInfoDto", u.anchorBaseInfoDto);
        home.add("customerExtInfoDto", ext);
        home.add("dynamicInfo", trendInfo(c.store, u.customerId));
        home.add("receiveGiftInfo", giftInfo(c.store, u.customerId, true));
        home.add("sendGiftInfo", giftInfo(c.store, u.customerId, false));
        home.add("watchInfo", counted(guardians.size(), guardianPhotos));
        home.addProperty("ableToClickVisitListByOther", "1".equals(me.vipStatus));
        home.add("visitList", visitPhotos);
        home.addProperty("vipStatus", u.vipStatus);
        home.addProperty("vipGrade", u.vipGrade);
        return home;
    }

    /** The count of the customer's trends and the pictures of the newest (a voice trend's cover). */
    private static JsonObject trendInfo(Store store, String customerId) {
        int count = 0;
        JsonArray images = new JsonArray();
        for (int i = store.trends.size() - 1; i >= 0; i--) {
            Trend t = store.trends.get(i);
            if (t.customerId.equals(customerId)) {
                count++;
                for (String image : t.dynamicType == 2 ? Collections.singletonList(t.voiceCover) : t.imgUrls) {
                    if (image != null && images.size() < TREND_PICTURES) {
                        images.add(image);
                    }
                }
            }
        }
        return counted(count, images);
    }

    private static JsonObject counted(int amount, JsonArray images) {
        JsonObject info = new JsonObject();
        info.addProperty("amount", amount);
        info.add("imageList", images);
        return info;
    }

    /** Follow (follow=true) or block, added or removed; a block also ends the follow. */
    private static Object relation(Call c, boolean follow, boolean add) {
        User me = c.store.user(AccountRoutes.orMe(c, c.param("customerId")));
        User u = c.store.user(c.required("targetCustomerId"));
        if (me == u) {
            throw new ApiError(ApiError.BAD_REQUEST, "不能对自己操作");
        }
        if (follow && add) {
            me.follows.add(u.customerId);
            u.fans.add(me.customerId);
            me.followTimes.put(u.customerId, System.currentTimeMillis());
        } else if (follow || add) {
            me.follows.remove(u.customerId);
            u.fans.remove(me.customerId);
        }
        if (!follow) {
            if (add) {
                me.blacklist.add(u.customerId);
                me.blockTimes.put(u.customerId, System.currentTimeMillis());
            } else {
                me.blacklist.remove(u.customerId);
            }
        }
        return null;
    }

    /** MarkResult: the remark kept, or upperLimitFlag 1 when the list of remarks is full. */
    private static Object saveRemark(Call c) {
        User me = c.me();
        String target = c.store.user(c.required("markCustomerId")).customerId;
        String remark = c.required("remark");
        JsonObject result = new JsonObject();
        if (me.remarks.size() >= MAX_REMARKS && !me.remarks.containsKey(target)) {
            result.addProperty("upperLimitFlag", 1);
            return result;
        }
        me.remarks.put(target, remark);
        me.remarkTimes.put(target, System.currentTimeMillis());
        result.addProperty("remark", remark);
        result.addProperty("upperLimitFlag", 0);
        return result;
    }

    private static Object accusationConfig(Call c) {
        JsonObject data = new JsonObject();
        data.add("accusationTypeText", c.store.config("accusationTypes"));
        return data;
    }

    /** A report about a customer (DoReportBean), kept with the complaints; the record kept. */
    private static JsonObject accuse(Call c, JsonObject report) {
        User me = c.me();
        User target = c.store.user(report.has("toCustomerId") ? report.get("toCustomerId").getAsString() : null);
        JsonObject record = new JsonObject();
        record.addProperty("customerId", target.customerId);
        record.addProperty("from", me.customerId);
        record.addProperty("time", System.currentTimeMillis());
        record.add("describes", report.get("describes"));
        record.add("content", report.get("content"));
        record.add("imgUrl", report.get("imgUrl"));
        c.store.complaints.add(record);
        c.message = "举报成功";
        return record;
    }

    /** A report from a call (the query's parameters, with the shot's address): kept as the others, with the call. */
    private static Object accuseInCall(Call c) {
        String sessionNo = c.required("videoSessionId");
        JsonObject report = new JsonObject();
        for (String name : new String[]{"toCustomerId", "describes", "content", "imgUrl"}) {
            report.addProperty(name, c.param(name));
        }
        accuse(c, report).addProperty("sessionNo", sessionNo);
        return null;
    }

    /** OtherShareUrlBean: the page that shows the customer, carrying the sharer as inviter. */
    private static Object shareUrl(Call c) {
        User me = c.me();
        User u = c.store.user(c.required("customerId"));
        JsonObject data = new JsonObject();
        data.addProperty("url", c.baseUrl() + "h5/customer.html?customerId=" + u.customerId + "&shareCode=" + me.customerId);
        return data;
    }

    /** GiftChatBean: the gift's price leaves the sender (coins bought first) and reaches the receiver. */
    private static Object sendGift(Call c) {
        User me = c.me();
        User to = c.store.user(c.required("gainCustomerId"));
        String giftId = c.required("giftId");
        JsonObject gift = TrendRoutes.giftSeed(c.store, giftId);
        if (me == to) {
            throw new ApiError(ApiError.BAD_REQUEST, "不能给自己送礼物");
        }
        if (to.blacklist.contains(me.customerId)) {
            throw new ApiError(ApiError.FORBIDDEN, "对方已将你拉黑");
        }
        double price = gift.get("price").getAsDouble();
        c.store.pay(me, to, price, "余额不足，请先充值", MoneyRoutes.BILL_GIFT, "礼物" + gift.get("name").getAsString());

        String amount = String.format("%.2f", price);
        JsonObject trade = new JsonObject();
        trade.addProperty("tradeId", Store.randomHex());
        trade.addProperty("payCustomerId", me.customerId);
        trade.addProperty("payCustomerName", me.nickName);
        trade.addProperty("gainCustomerId", to.customerId);
        trade.addProperty("giftId", giftId);
        trade.addProperty("giftName", gift.get("name").getAsString());
        trade.addProperty("giftPrice", amount);
        trade.addProperty("amt", amount);
        trade.addProperty("image", gift.get("image").getAsString());
        trade.addProperty("createTime", System.currentTimeMillis());
        trade.addProperty("status", 1);
        c.store.giftTrades.add(trade);
        JsonObject extra = new JsonObject();
        extra.addProperty("type", "2");
        extra.addProperty("androidClassName", RECEIVE_GIFT_SCREEN);
        extra.addProperty("title", "收到礼物");
        extra.addProperty("content", me.nickName + "送给你" + gift.get("name").getAsString());
        extra.addProperty("date", String.valueOf(System.currentTimeMillis()));
        JsonObject notice = new JsonObject();
        notice.addProperty("content", "收到礼物");
        notice.addProperty("extra", extra.toString());
        ImRelay.deliver(c.store, c.store.user(BILL_ACCOUNT), to, SYSTEM_CONVERSATION, "msSystem", notice.toString());
        c.message = "赠送成功";
        JsonObject data = new JsonObject();
        data.add("giftTrade", trade);
        return data;
    }

    private static boolean involves(JsonObject trade, String customerId, boolean received) {
        return customerId.equals(trade.get(received ? "gainCustomerId" : "payCustomerId").getAsString());
    }

    /** The count of a customer's received (or sent) gifts and the pictures of their kinds. */
    private static JsonObject giftInfo(Store store, String customerId, boolean received) {
        Set<String> images = new LinkedHashSet<>();
        int count = 0;
        for (JsonObject trade : store.giftTrades) {
            if (involves(trade, customerId, received)) {
                count++;
                images.add(trade.get("image").getAsString());
            }
        }
        JsonArray list = new JsonArray();
        images.forEach(list::add);
        return counted(count, list);
    }

    /** List<CustomerGiftBean>: a customer's received (or sent) gifts, counted by kind. */
    private static Object giftList(Store store, String customerId, boolean received) {
        Map<String, JsonObject> byGift = new LinkedHashMap<>();
        for (JsonObject trade : store.giftTrades) {
            if (!involves(trade, customerId, received)) {
                continue;
            }
            JsonObject row = byGift.get(trade.get("giftId").getAsString());
            if (row == null) {
                row = new JsonObject();
                row.add("giftId", trade.get("giftId"));
                row.add("giftName", trade.get("giftName"));
                row.add("giftPrice", trade.get("giftPrice"));
                row.add("imgUrl", trade.get("image"));
                row.addProperty("giftCount", 0);
                byGift.put(trade.get("giftId").getAsString(), row);
            }
            row.addProperty("giftCount", row.get("giftCount").getAsInt() + 1);
        }
        JsonArray list = new JsonArray();
        byGift.values().forEach(list::add);
        return list;
    }

    /** Guardian id -> guardian symbols bought for the customer, most first. */
    private static Map<String, Integer> guardians(Store store, String customerId) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject trade : store.giftTrades) {
            if (GUARDIAN_GIFT.equals(trade.get("giftId").getAsString()) && involves(trade, customerId, true)) {
                counts.merge(trade.get("payCustomerId").getAsString(), 1, Integer::sum);
            }
        }
        Map<String, Integer> sorted = new LinkedHashMap<>();
        counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
                .forEach(e -> sorted.put(e.getKey(), e.getValue()));
        return sorted;
    }

    private static JsonObject commonView(User u) {
        JsonObject view = new JsonObject();
        view.addProperty("customerId", u.customerId);
        view.addProperty("nickName", u.nickName);
        view.addProperty("sex", u.sex);
        view.addProperty("photo", u.photo);
        view.addProperty("birthday", u.birthday);
        view.addProperty("age", User.age(u.birthday));
        view.addProperty("signature", u.signature);
        view.addProperty("currentCity", u.currentCity);
        view.addProperty("chatTheme", u.chatTheme);
        view.addProperty("vipStatus", u.vipStatus);
        view.addProperty("vipGrade", u.vipGrade);
        return view;
    }

    /** WatchListBean: one page (from 0) of the customer's guardians. */
    private static Object guardians(Call c) {
        User me = c.me();
        User u = c.store.user(c.required("customerId"));
        if (u == me) {
            me.guardsReadAt = System.currentTimeMillis();
        }
        int page = c.intParam("page", 0);
        int size = c.intParam("size", 10);
        Map<String, Integer> guardians = guardians(c.store, u.customerId);
        List<String> ids = new ArrayList<>(guardians.keySet());
        JsonArray rows = new JsonArray();
        for (int i = page * size; i < Math.min(ids.size(), (page + 1) * size); i++) {
            JsonObject row = new JsonObject();
            row.addProperty("isAnonymous", false);
            row.addProperty("watchNum", guardians.get(ids.get(i)));
            row.add("customerCommonViewDto", commonView(c.store.user(ids.get(i))));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("customerCommonViewDto", commonView(u));
        data.addProperty("total", ids.size());
        data.add("beWatchDtoList", rows);
        return data;
    }

    /** VisitedBean: one page (from 1) of the customer's visitors, latest first; own list or a VIP's view. */
    private static Object visitors(Call c) {
        User me = c.me();
        User u = c.store.user(c.required("customerId"));
        if (me != u && !"1".equals(me.vipStatus)) {
            throw new ApiError(ApiError.FORBIDDEN, "开通VIP后可查看");
        }
        int page = Math.max(1, c.intParam("page", 1));
        int size = c.intParam("pageSize", 18);
        List<String> ids = new ArrayList<>(u.visitors.keySet());
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        JsonArray rows = new JsonArray();
        for (int i = ids.size() - 1 - (page - 1) * size; i >= 0 && i > ids.size() - 1 - page * size; i--) {
            JsonObject row = commonView(c.store.user(ids.get(i)));
            row.addProperty("date", format.format(new Date(u.visitors.get(ids.get(i)))));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("lastPageType", page * size >= ids.size() ? 1 : 0);
        data.addProperty("ableToClickVisitListByOther", "1".equals(me.vipStatus));
        data.add("data", rows);
        return data;
    }
}
