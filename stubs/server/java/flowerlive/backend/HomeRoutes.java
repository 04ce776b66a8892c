/*
 * Part of the stand-in for the app's server (see BackendServer): the home tab — the recommended,
 * active, new and followed lists with their filters, random suggestions and following them in one
 * go, user search, and an anchor pinning herself to the top. (Follow and block: ProfileRoutes.)
 */
package flowerlive.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

final class HomeRoutes {
    private static final long NEW_PEOPLE_DAYS = 7;

    private HomeRoutes() {
    }

    static void register(BackendServer server) {
        server.route("homePage/v5/getHome/recommend", c -> homePage(c, u -> "1".equals(u.certification) && u.plate == 1, null, true));
        server.route("homePage/v5/getHome/active", c -> homePage(c, u -> true,
                Comparator.comparingLong((User u) -> u.topTime).reversed(), false));
        server.route("homePage/v5/getHome/new", c -> homePage(c, HomeRoutes::isNewPeople,
                Comparator.comparingLong((User u) -> u.registerTime).reversed(), false));
        server.route("homePage/v5/getHome/follow", c -> homePage(c, u -> c.me().follows.contains(u.customerId), null, false));
        server.route("app/getRandomCustomer/v2", HomeRoutes::randomCustomers);
        server.route("customer/searchFriendsBySelect", HomeRoutes::searchBySelect);
        server.route("customer/searchFriendsByKeywords", HomeRoutes::searchByKeywords);
        server.route("customer/addBatchFollow", HomeRoutes::batchFollow);
        server.route("app/setTop", HomeRoutes::setTop);
    }

    private static boolean isNewPeople(User u) {
        return u.plate == 3 && "1".equals(u.certification)
                || System.currentTimeMillis() - u.registerTime < NEW_PEOPLE_DAYS * 24 * 3600_000L;
    }

    /** Whom the signed-in customer may see: others, not system or banned, no block either way. */
    private static List<User> visible(Call c) {
        User me = c.me();
        List<User> users = new ArrayList<>();
        for (User u : c.store.users.values()) {
            if (u != me && !u.system && !u.banned && !me.blacklist.contains(u.customerId)
                    && !u.blacklist.contains(me.customerId)) {
                users.add(u);
            }
        }
        return users;
    }

    /** HomeListBean: one page of the users the list holds that pass the filters. */
    private static Object homePage(Call c, Predicate<User> inList, Comparator<User> order, boolean banner) {
        User me = c.me();
        String sex = c.param("sex") == null ? "" : c.param("sex").trim();
        String city = c.param("city") == null ? "" : c.param("city").trim().replace("市", "");
        int startFee = c.intParam("startVideoCollectFees", 0);
        int endFee = c.intParam("endVideoCollectFees", 0);
        int startAge = c.intParam("startAge", 0);
        int endAge = c.intParam("endAge", 0);
        List<User> users = new ArrayList<>();
        for (User u : visible(c)) {
            if (!inList.test(u) || !sex.isEmpty() && !sex.equals(u.sex)
                    || !city.isEmpty() && !city.equals(u.city) && !city.equals(u.currentCity)) {
                continue;
            }
            if (endFee > 0) {
                double fee = Double.parseDouble(u.videoCollectFees);
                if (fee < startFee || fee > endFee) {
                    continue;
                }
            }
            if (endAge > 0) {
                int age = age(u);
                if (age < startAge || age > endAge) {
                    continue;
                }
            }
            users.add(u);
        }
        if (order != null) {
            users.sort(order);
        }
        int page = Math.max(1, c.intParam("page", 1));
        int pageSize = Math.max(1, c.intParam("pageSize", 20));
        List<JsonObject> rows = new ArrayList<>();
        for (int i = (page - 1) * pageSize; i < Math.min(users.size(), page * pageSize); i++) {
            rows.add(homeRow(c.store, me, users.get(i)));
        }
        JsonArray banners = c.store.config("homeBanners").getAsJsonArray();
        if (banner && page == 1 && rows.size() >= 4 && banners.size() > 0) {
            // The recommended grid shows the home banners as its fifth row.
            JsonObject row = new JsonObject();
            row.addProperty("itemType", 1);
            row.add("banner", banners);
            rows.add(4, row);
        }
        JsonObject data = new JsonObject();
        // 1, with mustCityQueryStatus 1: the list was asked for the located city (cityQueryType 3);
        // 2 港澳台 and 3 海外: the region asked for.
        data.addProperty("countryQueryType", "海外".equals(c.param("country")) ? 3 : "港澳台".equals(city) ? 2 : 1);
        data.addProperty("mustCityQueryStatus", c.intParam("cityQueryType", 1) == 3 && !city.isEmpty() ? 1 : 0);
        // 1: this is the last page; 2: more follow.
        data.addProperty("lastPageType", page * pageSize >= users.size() ? 1 : 2);
        data.add("homeDataDtos", BackendServer.GSON.toJsonTree(rows));
        return data;
    }

    static int age(User u) {
        return u.birthday == null || u.birthday.isEmpty() ? -1 : User.age(u.birthday);
    }

    private static JsonObject homeRow(Store store, User me, User u) {
        JsonObject row = new JsonObject();
        row.addProperty("customerId", u.customerId);
        row.addProperty("nickName", u.nickName);
        row.addProperty("photo", u.photo);
        row.addProperty("sex", "1".equals(u.sex) ? 1 : 0);
        row.addProperty("birthday", u.birthday);
        row.addProperty("vipStatus", u.vipStatus);
        row.addProperty("vipGrade", u.vipGrade);
        row.addProperty("videoCollectFees", u.videoCollectFees);
        row.addProperty("answerRate", store.answerRate(u.customerId));
        row.addProperty("onLine", store.online(u.customerId) ? "1" : "0");
        boolean follow = me.follows.contains(u.customerId);
        row.addProperty("follow", follow);
        row.addProperty("relation", !follow ? 0 : u.follows.contains(me.customerId) ? 2 : 1);
        row.addProperty("topStatus", u.topTime > 0 ? 2 : 0);
        return row;
    }

    /** HomeListBean: up to pageSize users not yet followed, in random order. */
    private static Object randomCustomers(Call c) {
        User me = c.me();
        List<User> users = new ArrayList<>();
        for (User u : visible(c)) {
            if (!me.follows.contains(u.customerId)) {
                users.add(u);
            }
        }
        Collections.shuffle(users);
        JsonArray rows = new JsonArray();
        for (User u : users.subList(0, Math.min(users.size(), Math.max(1, c.intParam("pageSize", 6))))) {
            rows.add(homeRow(c.store, me, u));
        }
        JsonObject data = new JsonObject();
        data.addProperty("lastPageType", 1);
        data.add("homeDataDtos", rows);
        return data;
    }

    /** SearchFriendBean's data: a page of users of the sex (1, 0; -1 both) in the city ("" any). */
    private static Object searchBySelect(Call c) {
        int sex = c.intParam("sex", -1);
        String city = c.param("city") == null ? "" : c.param("city").trim();
        List<User> users = new ArrayList<>();
        for (User u : visible(c)) {
            if ((sex < 0 || String.valueOf(sex).equals(u.sex)) && (city.isEmpty() || city.equals(u.currentCity))) {
                users.add(u);
            }
        }
        return searchPage(c, users);
    }

    /** SearchFriendBean's data: users whose id is the keyword or whose nickname holds it. */
    private static Object searchByKeywords(Call c) {
        String keywords = c.param("keywords") == null ? "" : c.param("keywords").trim();
        if (keywords.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "请输入昵称或ID");
        }
        List<User> users = new ArrayList<>();
        for (User u : visible(c)) {
            if (keywords.equals(u.customerId) || u.nickName != null && u.nickName.contains(keywords)) {
                users.add(u);
            }
        }
        return searchPage(c, users);
    }

    private static JsonArray searchPage(Call c, List<User> users) {
        int page = Math.max(1, c.intParam("page", 1));
        int pageSize = Math.max(1, c.intParam("pageSize", 18));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(users.size(), page * pageSize); i++) {
            User u = users.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("customerId", Long.parseLong(u.customerId));
            row.addProperty("nickName", u.nickName);
            row.addProperty("sex", "1".equals(u.sex) ? 1 : 0);
            row.addProperty("photo", u.photo);
            row.addProperty("age", String.valueOf(Math.max(0, age(u))));
            row.addProperty("signature", u.signature);
            row.addProperty("currentCity", u.currentCity);
            row.addProperty("activeTime", u.registerTime);
            row.addProperty("vipStatus", u.vipStatus);
            row.addProperty("vipGrade", u.vipGrade);
            rows.add(row);
        }
        return rows;
    }

    private static Object batchFollow(Call c) {
        User me = c.me();
        for (String id : c.required("targetCustomerIds").split(",")) {
            User target = c.store.user(id);
            if (target != me) {
                me.follows.add(target.customerId);
                target.fans.add(me.customerId);
                me.followTimes.put(target.customerId, System.currentTimeMillis());
            }
        }
        c.message = "关注成功";
        return null;
    }

    private static Object setTop(Call c) {
        User me = c.me();
        if (!"1".equals(me.certification) || AccountRoutes.certificationExpired(me)) {
            throw new ApiError(ApiError.FORBIDDEN, "认证主播才能置顶");
        }
        me.topTime = System.currentTimeMillis();
        c.message = "置顶成功";
        return null;
    }
}
