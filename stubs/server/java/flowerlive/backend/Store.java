/*
 * Part of the stand-in for the app's server (see BackendServer): the in-memory state, seeded from
 * seed.json on the class path (stubs/server/resources). BackendServer serialises all calls on it.
 */
package flowerlive.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {
    static final long SMS_CODE_LIFETIME = 5 * 60 * 1000L;

    private static final SecureRandom RANDOM = new SecureRandom();

    public final Map<String, User> users = new LinkedHashMap<>();
    /** Published rewards by the anchor's customerId. */
    public final Map<String, Reward> rewards = new LinkedHashMap<>();
    /** Seed lists (gifts, topics, music, commodities) and the server's settings ("config"). */
    public final JsonObject seed;
    /** API access token -> customerId. */
    private final Map<String, String> sessions = new HashMap<>();
    /** "mobile|type" -> {code, expiry}. */
    private final Map<String, String[]> smsCodes = new HashMap<>();
    /** IM relay log, in sending order; each message carries its "seq". */
    public final List<JsonObject> messages = new ArrayList<>();
    /** Calls, in the order they were made. */
    public final List<CallRecord> callRecords = new ArrayList<>();
    /** Video calls by session number. */
    public final Map<String, VideoSession> videoSessions = new LinkedHashMap<>();
    /** Video engine channels and the user ids in each (RtcRelay). */
    public final Map<String, Set<Integer>> rtcChannels = new HashMap<>();
    /** Appeals and complaints received (customerId, from, time). */
    public final List<JsonObject> complaints = new ArrayList<>();
    /** Feedback received (customerId, content, time). */
    public final List<JsonObject> feedbacks = new ArrayList<>();
    /** Wallet bills of all customers, oldest first. */
    public final List<JsonObject> bills = new ArrayList<>();
    /** Recharge orders by order number. */
    public final Map<String, JsonObject> orders = new HashMap<>();
    /** Trends (seeded by TrendRoutes). */
    public final List<Trend> trends = new ArrayList<>();
    /** Gifts sent, in sending order (GiftChatBean.giftTrade). */
    public final List<JsonObject> giftTrades = new ArrayList<>();
    /** The object storage that the app uploads files to. */
    public final Uploads uploads = new Uploads();

    Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = BackendServer.GSON.fromJson(e, User.class);
            u.password = md5(u.password);
            users.put(u.customerId, u);
        }
        // Follows are seeded on one side only; the fan lists follow from them.
        for (User u : users.values()) {
            for (String id : u.follows) {
                user(id).fans.add(u.customerId);
            }
        }
    }

    static Store fromSeed() {
        InputStream in = Store.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IllegalStateException("seed.json is not on the class path (stubs/server/resources)");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A seed list, e.g. "gifts". */
    public JsonArray list(String name) {
        return seed.getAsJsonArray(name);
    }

    /** A server setting from the seed's "config" block, or null. */
    public JsonElement config(String name) {
        return seed.getAsJsonObject("config").get(name);
    }

    /** The customer with that id; refuses the call when there is none. */
    public User user(String customerId) {
        User u = customerId == null ? null : users.get(customerId.trim());
        if (u == null) {
            throw new ApiError(ApiError.NOT_FOUND, "用户不存在");
        }
        return u;
    }

    public User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    public User userByBinding(String type, String account) {
        for (User u : users.values()) {
            if (account.equals(u.bindings.get(type))) {
                return u;
            }
        }
        return null;
    }

    /** A new account with the next free customer id. */
    public User createUser() {
        long max = 100000;
        for (String id : users.keySet()) {
            max = Math.max(max, Long.parseLong(id));
        }
        User u = new User();
        u.customerId = String.valueOf(max + 1);
        u.registerTime = System.currentTimeMillis();
        users.put(u.customerId, u);
        return u;
    }

    /** Opens a session for the customer and returns its access token. */
    public String openSession(User u) {
        String token = randomHex();
        sessions.put(token, u.customerId);
        return token;
    }

    public User session(String customerId, String token) {
        if (customerId == null || token == null || !customerId.equals(sessions.get(token))) {
            return null;
        }
        return users.get(customerId);
    }

    public boolean online(String customerId) {
        return sessions.containsValue(customerId);
    }

    /** Issues a fresh code for the number and purpose ("reg", "rstpwd", "binding" ...). */
    public String issueSmsCode(String mobile, String type) {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        smsCodes.put(mobile + "|" + type, new String[]{code, String.valueOf(System.currentTimeMillis() + SMS_CODE_LIFETIME)});
        // The stand-in's "SMS gateway": the code goes to the console.
        System.out.println("[sms] " + mobile + " (" + type + "): " + code);
        return code;
    }

    /** The code last issued to the number for that purpose and not yet used, or null. */
    public String smsCode(String mobile, String type) {
        String[] entry = smsCodes.get(mobile + "|" + type);
        return entry == null || Long.parseLong(entry[1]) < System.currentTimeMillis() ? null : entry[0];
    }

    /** Uses up the code; refuses the call when it is wrong or expired. */
    public void useSmsCode(String mobile, String type, String code) {
        String expected = smsCode(mobile, type);
        if (expected == null || code == null || !expected.equals(code.trim())) {
            throw new ApiError(ApiError.BAD_CODE, "验证码错误或已过期");
        }
        smsCodes.remove(mobile + "|" + type);
    }

    /** Records a bill: the coins (or notes) it moved and the balance after it. */
    public JsonObject bill(User u, int billType, double coin, double after, String description) {
        JsonObject bill = new JsonObject();
        bill.addProperty("walletBillId", String.valueOf(bills.size() + 1));
        bill.addProperty("customerId", u.customerId);
        bill.addProperty("billType", billType);
        bill.addProperty("coin", coin);
        bill.addProperty("coinAfter", new java.text.DecimalFormat("0.##").format(after));
        bill.addProperty("description", description);
        bill.addProperty("createTime", System.currentTimeMillis());
        bill.addProperty("needShow", true);
        bills.add(bill);
        return bill;
    }

    /**
     * Moves coins from one customer to another (to null: to no one), the payer's bought coins
     * first, refused with the refusal when they don't reach; a bill of the type for each side.
     */
    public void pay(User from, User to, double amount, String refusal, int billType, String description) {
        from.spend(amount, refusal);
        bill(from, billType, -amount, from.rechargeBal + from.gainsBal, description);
        if (to != null) {
            to.gainsBal += amount;
            bill(to, billType, amount, to.rechargeBal + to.gainsBal, description);
        }
    }

    /** The share of the calls to the customer that were answered ("1" while there are none). */
    public String answerRate(String customerId) {
        int all = 0;
        int answered = 0;
        for (CallRecord r : callRecords) {
            if (r.calleeId.equals(customerId)) {
                all++;
                answered += "over".equals(r.status) ? 1 : 0;
            }
        }
        return all == 0 ? "1" : String.valueOf((double) answered / all);
    }

    /** The customer's answered calls, either side, since the time given (ms). */
    public int videoCalls(String customerId, long since) {
        int count = 0;
        for (CallRecord r : callRecords) {
            if ("over".equals(r.status) && r.createTime >= since && (r.callerId.equals(customerId) || r.calleeId.equals(customerId))) {
                count++;
            }
        }
        return count;
    }

    /** The customer's IM token, issued on first use. */
    public String imToken(User u) {
        if (u.imToken == null) {
            u.imToken = randomHex();
        }
        return u.imToken;
    }

    public User imUser(String imToken) {
        for (User u : users.values()) {
            if (imToken != null && imToken.equals(u.imToken)) {
                return u;
            }
        }
        return null;
    }

    /** One call between two customers; status "start" (unanswered), "cancel", "reject" or "over". */
    public static final class CallRecord {
        public long id;
        public String sessionNo;
        public String callerId;
        public String calleeId;
        public String status;
        /** Seconds talked. */
        public int duration;
        public long createTime;
        /** The customers who deleted it from their own call log. */
        public final Set<String> deletedBy = new HashSet<>();
    }

    /** Logs a call that has ended. */
    public CallRecord addCallRecord(String callerId, String calleeId, String status, int duration) {
        CallRecord r = new CallRecord();
        r.id = callRecords.isEmpty() ? 1 : callRecords.get(callRecords.size() - 1).id + 1;
        r.sessionNo = "S" + r.id + "-" + randomHex().substring(0, 8);
        r.callerId = callerId;
        r.calleeId = calleeId;
        r.status = status;
        r.duration = duration;
        r.createTime = System.currentTimeMillis();
        callRecords.add(r);
        return r;
    }

    static String randomHex() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return String.format("%032x", new BigInteger(1, bytes));
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
