/*
 * Part of the stand-in for the app's server (see BackendServer): a customer's own lists — follows,
 * fans and new fans (with pinning), blacklist, footprints (the customers they visited), hiding a
 * visit (paid), the gifts received, the remarks given and deleting chosen calls from one's call log.
 */
package flowerlive.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

final class ListRoutes {
    static final double HIDE_VISIT_PRICE = 10;
    private static final int ACCESS_PAGE = 20;

    private ListRoutes() {
    }

    static void register(BackendServer server) {
        server.route("customer/v4/findMyFollows", c -> {
            User me = c.store.user(AccountRoutes.orMe(c, c.param("customerId")));
            return people(c, me.follows, me.topFollows, id -> me.followTimes.get(id), id -> c.store.user(id).follows.contains(me.customerId));
        });
        server.route("customer/v4/findMyFans", c -> {
            User me = c.store.user(AccountRoutes.orMe(c, c.param("customerId")));
            return people(c, me.fans, me.topFans, id -> c.store.user(id).followTimes.get(me.customerId), me.follows::contains);
        });
        server.route("customer/v3/findMyBlackList", c -> {
            User me = c.store.user(AccountRoutes.orMe(c, c.param("customerId")));
            return people(c, me.blacklist, Collections.<String>emptySet(), id -> me.blockTimes.get(id), id -> false);
        });
        server.route("customer/saveFollowListTop", c -> c.me().topFollows.add(c.required("beCustomerId")));
        server.route("customer/deleteFollowListTop", c -> c.me().topFollows.remove(c.required("beCustomerId")));
        server.route("customer/saveFansListTop", c -> c.me().topFans.add(c.required("beCustomerId")));
        server.route("customer/deleteFansListTop", c -> c.me().topFans.remove(c.required("beCustomerId")));
        server.route("customer/findNewFollowNumber", c -> {
            JsonObject data = new JsonObject();
            data.addProperty("number", newFans(c.store, c.me()).size());
            return data;
        });
        server.route("customer/my/fans/new/list", ListRoutes::newFans);
        server.route("app/getMyAccessList", ListRoutes::footprints);
        server.route("customer/delVisitorRecords", ListRoutes::hideVisit);
        server.route("video/getGiftTrade", ListRoutes::receivedGifts);
        server.route("remark/getRemarkCustomerList", ListRoutes::remarks);
        server.route("customer/v2/deleteCallRecords", ListRoutes::deleteCalls);
    }

    static String time(Long ms) {
        return ms == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    private static JsonObject person(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("customerId", u.customerId);
        o.addProperty("nickName", u.nickName);
        o.addProperty("photo", u.photo);
        o.addProperty("birthday", u.birthday);
        o.addProperty("sex", "1".equals(u.sex) ? 1 : 2);
        o.addProperty("vipStatus", u.vipStatus);
        o.addProperty("vipGrade", u.vipGrade);
        return o;
    }

    /**
     * HomeListBean: one page (from 1) of the ids, pinned ones first, then latest first; relation 1
     * where the other side follows back too, else 2. lastPageType 2 means more pages.
     */
    private static Object people(Call c, Set<String> ids, Set<String> top, Function<String, Long> since,
                                 Function<String, Boolean> mutual) {
        List<String> sorted = new ArrayList<>(ids);
        Comparator<String> byTime = Comparator.comparing(id -> since.apply(id) == null ? 0L : since.apply(id));
        sorted.sort(Comparator.comparing((String id) -> !top.contains(id)).thenComparing(byTime.reversed()));
        int page = Math.max(1, c.intParam("page", 1));
        int size = c.intParam("pageSize", 18);
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(sorted.size(), page * size); i++) {
            String id = sorted.get(i);
            JsonObject row = person(c.store.user(id));
            row.addProperty("relation", mutual.apply(id) ? 1 : 2);
            row.addProperty("topStatus", top.contains(id) ? 1 : 0);
            row.addProperty("updateTime", time(since.apply(id)));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("lastPageType", page * size < sorted.size() ? 2 : 1);
        data.add("homeDataDtos", rows);
        return data;
    }

    /** The fans who followed since the customer last looked, latest first. */
    private static List<User> newFans(Store store, User me) {
        List<User> fans = new ArrayList<>();
        for (String id : me.fans) {
            Long since = store.user(id).followTimes.get(me.customerId);
            if (since != null && since > me.fansReadAt) {
                fans.add(store.user(id));
            }
        }
        fans.sort(Comparator.comparing((User u) -> u.followTimes.get(me.customerId)).reversed());
        return fans;
    }

    /** NewFansListBean: a page (from 1) of the new fans; the first page marks them seen. */
    private static Object newFans(Call c) {
        User me = c.me();
        List<User> fans = newFans(c.store, me);
        int page = Math.max(1, c.intParam("pageNum", 1));
        int size = Math.max(1, c.intParam("pageSize", 18));
        if (page == 1) {
            me.fansReadAt = System.currentTimeMillis();
        }
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(fans.size(), page * size); i++) {
            User u = fans.get(i);
            JsonObject row = person(u);
            row.addProperty("relation", me.follows.contains(u.customerId) ? 1 : 2);
            row.addProperty("updateTime", time(u.followTimes.get(me.customerId)));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("lastPageType", page * size < fans.size() ? 2 : 1);
        data.add("myNewFansItemList", rows);
        return data;
    }

    /**
     * AccessListBean: the customers I visited, latest first; accessId is the visit's time in
     * seconds, and a page holds the visits before beginId (0 = the latest).
     */
    private static Object footprints(Call c) {
        User me = c.me();
        long beginId = c.intParam("beginId", 0);
        List<User> visited = new ArrayList<>();
        for (User u : c.store.users.values()) {
            Long at = u.visitors.get(me.customerId);
            if (at != null && (beginId == 0 || at / 1000 < beginId)) {
                visited.add(u);
            }
        }
        visited.sort(Comparator.comparing((User u) -> u.visitors.get(me.customerId)).reversed());
        JsonArray rows = new JsonArray();
        for (User u : visited.subList(0, Math.min(ACCESS_PAGE, visited.size()))) {
            long at = u.visitors.get(me.customerId);
            JsonObject row = person(u);
            row.remove("sex");
            row.addProperty("sexType", "1".equals(u.sex) ? 1 : 2);
            row.addProperty("accessId", at / 1000);
            row.addProperty("date", time(at));
            row.addProperty("isFollow", me.follows.contains(u.customerId));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("lastPageType", visited.size() > ACCESS_PAGE ? 2 : 1);
        data.add("myAccessList", rows);
        return data;
    }

    /** Takes the signed-in customer's visit off the other's visitor list, for a fee. */
    private static Object hideVisit(Call c) {
        User me = c.me();
        User u = c.store.user(c.required("visitCustomerId"));
        if (!u.visitors.containsKey(me.customerId)) {
            throw new ApiError(ApiError.NOT_FOUND, "没有访问记录");
        }
        c.store.pay(me, null, HIDE_VISIT_PRICE, "余额不足，请先充值", MoneyRoutes.BILL_HIDE_VISIT, "隐藏足迹");
        u.visitors.remove(me.customerId);
        return null;
    }

    /** Takes the calls of the sessions given off the signed-in customer's own call log. */
    private static Object deleteCalls(Call c) {
        User me = c.me();
        List<String> sessionNos = Arrays.asList(c.required("sessionNos").split(","));
        for (Store.CallRecord r : c.store.callRecords) {
            if (sessionNos.contains(r.sessionNo) && (me.customerId.equals(r.callerId) || me.customerId.equals(r.calleeId))) {
                r.deletedBy.add(me.customerId);
            }
        }
        return null;
    }

    /** ReceiveGiftBeanWrap: one page (from 0) of the gifts the customer received, latest first. */
    private static Object receivedGifts(Call c) {
        User me = c.me();
        int page = c.intParam("page", 0);
        int size = c.intParam("size", 18);
        List<JsonObject> trades = new ArrayList<>();
        for (JsonObject t : c.store.giftTrades) {
            if (me.customerId.equals(t.get("gainCustomerId").getAsString())) {
                trades.add(0, t);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = page * size; i < Math.min(trades.size(), (page + 1) * size); i++) {
            JsonObject t = trades.get(i);
            JsonObject row = new JsonObject();
            row.add("createTime", t.get("createTime"));
            row.add("giftName", t.get("giftName"));
            row.add("giftPrice", t.get("giftPrice"));
            row.add("payCustomerId", t.get("payCustomerId"));
            row.add("payCustomerName", t.get("payCustomerName"));
            row.addProperty("payCustomerPhoto", c.store.user(t.get("payCustomerId").getAsString()).photo);
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** MarkInfoList: one page (from 1) of the customer's remarks, latest first. */
    private static Object remarks(Call c) {
        User me = c.me();
        List<String> ids = new ArrayList<>(me.remarks.keySet());
        ids.sort(Comparator.comparing((String id) -> me.remarkTimes.getOrDefault(id, 0L)).reversed());
        int page = Math.max(1, c.intParam("page", 1));
        int size = c.intParam("pageSize", 18);
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(ids.size(), page * size); i++) {
            User u = c.store.user(ids.get(i));
            JsonObject row = person(u);
            row.addProperty("sex", u.sex);
            row.addProperty("age", String.valueOf(User.age(u.birthday)));
            row.addProperty("remark", me.remarks.get(u.customerId));
            Long at = me.remarkTimes.get(u.customerId);
            row.addProperty("remarkTime", at == null ? "" : String.valueOf(at));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("customerRemarkVoBeanList", rows);
        return data;
    }
}
