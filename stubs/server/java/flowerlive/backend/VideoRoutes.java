/*
 * Part of the stand-in for the app's server (see BackendServer): video calls. The caller opens a
 * session (refused when the callee can't take it or the caller can't pay a minute), both sides
 * start it when they meet in the channel, heartbeats bill each minute begun, either side ends it;
 * then the bill, an evaluation and a complaint.
 */
package flowerlive.backend;

import com.google.gson.JsonObject;

public final class VideoRoutes {
    static final int BILL_VIDEO = 1;
    /** The callee can't take a call (video off, offline, busy). */
    static final int UNAVAILABLE = 6002;
    /** The callee has blocked the caller. */
    static final int BLOCKED = 6005;
    private static final int MAX_SECONDS_FREE = 24 * 3600;

    private VideoRoutes() {
    }

    static void register(BackendServer server) {
        server.route("video/v2/getChannelKey", VideoRoutes::channelKey);
        server.route("video/startSession", c -> start(c, session(c)));
        server.route("video/updateSession", c -> update(c, session(c)));
        server.route("video/overSession", c -> over(c.store, session(c), c.me()));
        server.route("video/getSession", c -> bean(c.store, session(c), c.me()));
        server.route("video/evaluate", VideoRoutes::evaluate);
        server.route("video/complain", VideoRoutes::complain);
    }

    /** A new session (no sessionNo), or the bill of an ended one. */
    private static Object channelKey(Call c) {
        User me = c.me();
        if (!User.isBlank(c.param("sessionNo"))) {
            return bean(c.store, session(c), me);
        }
        return bean(c.store, open(c.store, me, c.store.user(c.required("answerCustomerId"))), me);
    }

    public static VideoSession open(Store store, User ask, User answer) {
        if (ask == answer) {
            throw new ApiError(ApiError.BAD_REQUEST, "不能和自己视频");
        }
        if (answer.blacklist.contains(ask.customerId)) {
            throw new ApiError(BLOCKED, "对方已将你拉黑");
        }
        if (!"1".equals(answer.videoOnOff) || !store.online(answer.customerId)) {
            throw new ApiError(UNAVAILABLE, "对方暂时无法接听视频");
        }
        if (busy(store, answer) || busy(store, ask)) {
            throw new ApiError(UNAVAILABLE, "对方正在通话中");
        }
        double fee = Double.parseDouble(answer.videoCollectFees);
        if (ask.rechargeBal + ask.gainsBal < fee) {
            throw new ApiError(ApiError.LOW_BALANCE, "余额不足，请先充值");
        }
        VideoSession s = new VideoSession(ask.customerId, answer.customerId, fee);
        store.videoSessions.put(s.sessionNo, s);
        return s;
    }

    static boolean busy(Store store, User u) {
        for (VideoSession s : store.videoSessions.values()) {
            if (s.live() && (s.askId.equals(u.customerId) || s.answerId.equals(u.customerId))) {
                return true;
            }
        }
        return false;
    }

    /** The session the call names, if the signed-in customer is in it. */
    private static VideoSession session(Call c) {
        User me = c.me();
        VideoSession s = c.store.videoSessions.get(c.required("sessionNo"));
        if (s == null || !s.sessionToken.equals(c.param("sessionToken"))
                || !(me.customerId.equals(s.askId) || me.customerId.equals(s.answerId))) {
            throw new ApiError(ApiError.NOT_FOUND, "通话不存在");
        }
        return s;
    }

    private static Object start(Call c, VideoSession s) {
        if ("start".equals(s.status)) {
            s.status = "talk";
            s.startTime = System.currentTimeMillis();
        }
        return update(c, s);
    }

    /** Bills the minutes begun so far; a caller who can't pay ends the call. */
    private static Object update(Call c, VideoSession s) {
        if (!"talk".equals(s.status)) {
            throw new ApiError(UNAVAILABLE, "通话已结束");
        }
        User ask = c.store.user(s.askId);
        try {
            for (int minutes = s.duration() / 60 + 1; s.paidMinutes < minutes; s.paidMinutes++) {
                TrendRoutes.pay(ask, c.store.user(s.answerId), s.fee);
            }
        } catch (ApiError e) {
            over(c.store, s, ask);
            throw e;
        }
        return bean(c.store, s, c.me());
    }

    /** Ends the call (once): a call that never began is cancelled by the caller or refused by the callee. */
    public static Object over(Store store, VideoSession s, User by) {
        if (s.live()) {
            s.status = s.startTime != 0 ? "over" : by.customerId.equals(s.askId) ? "cancel" : "reject";
            s.overTime = System.currentTimeMillis();
            store.addCallRecord(s.askId, s.answerId, s.status, s.duration()).sessionNo = s.sessionNo;
            if (s.paidMinutes > 0) {
                String text = "视频通话" + s.duration() + "秒";
                User ask = store.user(s.askId);
                User answer = store.user(s.answerId);
                store.bill(ask, BILL_VIDEO, -s.paidMinutes * s.fee, ask.rechargeBal + ask.gainsBal, text).addProperty("associatedVideoSession", s.sessionNo);
                store.bill(answer, BILL_VIDEO, s.paidMinutes * s.fee, answer.rechargeBal + answer.gainsBal, text).addProperty("associatedVideoSession", s.sessionNo);
            }
        }
        return bean(store, s, by);
    }

    /** ChannelKeyBean: the session, the caller's means and the time they buy, and my bill of the call. */
    private static JsonObject bean(Store store, VideoSession s, User me) {
        User ask = store.user(s.askId);
        double total = ask.rechargeBal + ask.gainsBal + s.paidMinutes * s.fee;
        JsonObject history = new JsonObject();
        history.addProperty("sessionNo", s.sessionNo);
        history.addProperty("sessionToken", s.sessionToken);
        history.addProperty("agoraChannel", s.channel);
        history.addProperty("agoraChannelKey", s.channelKey);
        history.addProperty("askCustomerId", s.askId);
        history.addProperty("answerCustomerId", s.answerId);
        history.addProperty("sessionStatus", s.status);
        history.addProperty("callDuration", String.valueOf(s.duration()));
        JsonObject data = new JsonObject();
        data.add("videoSessionHistory", history);
        data.addProperty("askTotalBal", String.valueOf(total));
        data.addProperty("answerVideoCollectFees", String.valueOf(s.fee));
        data.addProperty("maxSeconds", s.fee > 0 ? (long) (total / s.fee) * 60 : MAX_SECONDS_FREE);
        data.addProperty("startTime", s.startTime);
        data.addProperty("systemTime", System.currentTimeMillis());
        for (int i = store.bills.size() - 1; i >= 0; i--) {
            JsonObject bill = store.bills.get(i);
            if (bill.has("associatedVideoSession") && s.sessionNo.equals(bill.get("associatedVideoSession").getAsString())
                    && me.customerId.equals(bill.get("customerId").getAsString())) {
                data.add("walletBill", bill);
                break;
            }
        }
        return data;
    }

    private static Object evaluate(Call c) {
        VideoSession s = session(c);
        if (s.live()) {
            throw new ApiError(ApiError.BAD_REQUEST, "通话尚未结束");
        }
        s.score = c.required("score");
        s.evaluate = c.param("evaluate");
        c.message = "评价成功";
        return null;
    }

    /** A complaint about the other party of the call, kept with the complaints. */
    private static Object complain(Call c) {
        VideoSession s = session(c);
        User me = c.me();
        JsonObject record = new JsonObject();
        record.addProperty("customerId", me.customerId.equals(s.askId) ? s.answerId : s.askId);
        record.addProperty("from", me.customerId);
        record.addProperty("time", System.currentTimeMillis());
        record.addProperty("sessionNo", s.sessionNo);
        record.addProperty("content", c.required("complain"));
        c.store.complaints.add(record);
        c.message = "投诉成功";
        return null;
    }
}
