/*
 * Part of the stand-in for the app's server (see BackendServer): trends — the lists (all, by city,
 * followed, one customer's, voice, a topic's, hot), topics and banners, a trend's detail with its
 * comments, likes, gifts and listeners, liking, commenting, gifting, paid listening, sharing,
 * deleting, page views, the gift notices and the trend messages of the signed-in customer.
 */
package flowerlive.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

final class TrendRoutes {
    private static final int PAGE_SIZE = 10;

    private TrendRoutes() {
    }

    static void register(BackendServer server) {
        for (JsonElement e : server.store().list("trends")) {
            server.store().trends.add(BackendServer.GSON.fromJson(e, Trend.class));
        }
        server.route("dynamic/v6/list/all", TrendRoutes::all);
        server.route("dynamic/v6/list/like", c -> page(c, t -> c.me().follows.contains(t.customerId), PAGE_SIZE, false));
        server.route("dynamic/v6/list/own", c -> page(c, t -> t.customerId.equals(c.required("customerId")), PAGE_SIZE, false));
        server.route("dynamic/v2/voice/list", c -> page(c, t -> t.dynamicType == 2, c.intParam("pageSize", PAGE_SIZE), true));
        server.route("dynamic/hot/list", c -> hot(c, t -> true));
        server.route("dynamic/hot/voice/list", c -> hot(c, t -> t.dynamicType == 2));
        server.route("dynamic/hot/topic/list", c -> hot(c, t -> t.topicId == c.intParam("topicId", 0)));
        server.route("dynamic/topic/home/recommend", TrendRoutes::recommendedTopics);
        server.route("dynamic/topic/list", TrendRoutes::topics);
        server.route("dynamic/topic/detail", c -> topic(c.store, topicSeed(c.store, c.intParam("id", 0))));
        server.route("banner/dynamic", c -> banners(c.store, "dynamicBanners"));
        server.route("banner/topic", c -> banners(c.store, "topicBanners"));
        server.route("dynamic/v3/detail", TrendRoutes::detail);
        server.route("dynamic/v2/review/list", c -> acts(c, "dynamicReviewDtos", trend(c).reviews, TrendRoutes::review));
        server.route("dynamic/like/list", c -> acts(c, "dynamicLikeItemList", trend(c).likes, TrendRoutes::like));
        server.route("dynamic/gift/list", c -> acts(c, "dynamicGiftResList", trend(c).gifts, TrendRoutes::gift));
        server.route("dynamic/voiceListen/list", c -> acts(c, "dynamicVoiceListenList", trend(c).listens, TrendRoutes::listen));
        server.route("dynamic/v3/review/save", TrendRoutes::addReview);
        server.route("dynamic/like/", TrendRoutes::toggleLike);
        server.route("dynamic/v2/gift/save", TrendRoutes::sendGift);
        server.route("dynamic/delete", TrendRoutes::delete);
        server.route("dynamic/share", c -> object("url", c.baseUrl() + "share/dynamic/" + trend(c).dynamicId));
        server.route("dynamic/share/success", c -> {
            trend(c).shares++;
            return new JsonObject();
        });
        server.route("dynamic/voice/listen/history", c -> object("result", paid(c.me(), trend(c)) ? 1 : 2));
        server.route("dynamic/voice/listen", TrendRoutes::payListen);
        server.route("dynamic/pageview/add", TrendRoutes::pageViews);
        server.route("dynamic/news/number", c -> object("newsNumber", news(c.store, c.me(), c.me().trendNewsRead).size()));
        server.route("dynamic/news/list", TrendRoutes::newsList);
        server.route("dynamic/notice-borad", TrendRoutes::noticeBoard);
        server.route("dynamic/notice-gift", TrendRoutes::noticeGift);
    }

    /** TrendListData of all trends: cityQueryType 1 keeps the given city, a topicId the topic's. */
    private static Object all(Call c) {
        boolean byCity = c.intParam("cityQueryType", 3) == 1;
        int topicId = c.intParam("topicId", 0);
        String city = c.param("city") == null ? "" : c.param("city").replace("市", "");
        JsonObject data = page(c, t -> (!byCity || city.equals(t.city)) && (topicId == 0 || t.topicId == topicId),
                PAGE_SIZE, topicId > 0);
        data.addProperty("mustCityQueryStatus", byCity ? 1 : 0);
        return data;
    }

    /**
     * One page of the trends that match, newest first, after the trend beginId (0 for the first
     * page). lastPageType: 0 first page, 2 a later page, 1 a later page with nothing more. With
     * pinned, the first page carries the most popular trend as dynamicItemDto and no page lists it.
     */
    private static JsonObject page(Call c, Predicate<Trend> filter, int size, boolean pinned) {
        User me = c.me();
        int begin = c.intParam("beginId", 0);
        List<Trend> match = new ArrayList<>();
        for (Trend t : c.store.trends) {
            if (filter.test(t)) {
                match.add(t);
            }
        }
        JsonObject data = new JsonObject();
        Trend top = pinned ? match.stream().max(Comparator.comparingInt(Trend::heat)).orElse(null) : null;
        if (top != null) {
            match.remove(top);
            if (begin == 0) {
                data.add("dynamicItemDto", entity(c.store, me, top));
            }
        }
        match.sort(Comparator.comparingInt((Trend t) -> t.dynamicId).reversed());
        JsonArray list = new JsonArray();
        for (Trend t : match) {
            if ((begin == 0 || t.dynamicId < begin) && list.size() < size) {
                list.add(entity(c.store, me, t));
            }
        }
        data.add("dynamics", list);
        data.addProperty("lastPageType", begin == 0 ? 0 : list.size() == 0 ? 1 : 2);
        data.addProperty("totalSize", String.valueOf(match.size()));
        return data;
    }

    /** DynamicsEntity: a list row, with its first three comments. */
    private static JsonObject entity(Store s, User me, Trend t) {
        JsonObject o = common(s, me, t);
        o.add("customerInfoDto", info(s.user(t.customerId)));
        JsonArray reviews = new JsonArray();
        for (Trend.Act a : t.reviews.subList(0, Math.min(3, t.reviews.size()))) {
            JsonObject r = review(s, a);
            r.addProperty("dynamicId", t.dynamicId);
            r.add("customerInfo", info(s.user(a.customerId)));
            reviews.add(r);
        }
        o.add("dynamicReviews", reviews);
        return o;
    }

    private static JsonObject common(Store s, User me, Trend t) {
        JsonObject o = new JsonObject();
        o.addProperty("dynamicId", t.dynamicId);
        o.addProperty("dynamicType", t.dynamicType);
        o.addProperty("dynamicStatus", 0);
        o.addProperty("dynamicText", t.text);
        o.addProperty("createdDate", String.valueOf(t.createdDate));
        JsonObject address = new JsonObject();
        address.addProperty("province", t.province);
        address.addProperty("city", t.city);
        o.add("address", address);
        JsonObject images = new JsonObject();
        images.add("imgUrls", BackendServer.GSON.toJsonTree(t.imgUrls));
        o.add("imgUrl", images);
        o.addProperty("topicId", t.topicId);
        if (t.topicId > 0) {
            o.addProperty("topicTitle", topicSeed(s, t.topicId).get("title").getAsString());
        }
        o.addProperty("reviewCount", t.reviews.size());
        o.addProperty("pageViewCount", t.pageViews);
        o.addProperty("shareCount", t.shares);
        o.addProperty("likeCount", t.likes.size());
        o.addProperty("giftCount", t.gifts.size());
        o.addProperty("likeMySelf", find(t.likes, me) != null);
        o.addProperty("followMySelf", me.follows.contains(t.customerId));
        o.addProperty("voiceUrl", t.voiceUrl);
        o.addProperty("voiceTime", t.voiceTime);
        o.addProperty("listenVoiceCount", t.listens.size());
        o.addProperty("voiceBackgroudImageUrl", t.voiceCover);
        return o;
    }

    /** TrendDetailData: the trend with the first page of each of its four lists. */
    private static Object detail(Call c) {
        Trend t = trend(c);
        JsonObject o = common(c.store, c.me(), t);
        o.add("customerInfoDto", info(c.store.user(t.customerId)));
        o.add("dynamicReviews", rows(c.store, t.reviews, 0, PAGE_SIZE, TrendRoutes::review));
        o.add("dynamicLikeItems", rows(c.store, t.likes, 0, PAGE_SIZE, TrendRoutes::like));
        o.add("dynamicGifts", rows(c.store, t.gifts, 0, PAGE_SIZE, TrendRoutes::gift));
        o.add("dynamicVoiceListenList", rows(c.store, t.listens, 0, PAGE_SIZE, TrendRoutes::listen));
        return o;
    }

    private interface Row {
        JsonObject of(Store s, Trend.Act a);
    }

    /** A later page of one of a trend's lists, after the entry beginId. */
    private static Object acts(Call c, String name, List<Trend.Act> acts, Row row) {
        return object(name, rows(c.store, acts, c.intParam("beginId", 0), c.intParam("pageSize", PAGE_SIZE), row));
    }

    /** Entries newest first, after the entry begin (0 for the first page). */
    private static JsonArray rows(Store s, List<Trend.Act> acts, int begin, int size, Row row) {
        JsonArray list = new JsonArray();
        for (int i = acts.size() - 1; i >= 0 && list.size() < size; i--) {
            if (begin == 0 || acts.get(i).id < begin) {
                list.add(row.of(s, acts.get(i)));
            }
        }
        return list;
    }

    /** DynamicReviewsEntity: the comment, its author and the author of the comment it answers. */
    private static JsonObject review(Store s, Trend.Act a) {
        JsonObject o = new JsonObject();
        o.addProperty("reviewId", a.id);
        o.addProperty("reviewType", a.type);
        o.addProperty("reviewText", a.text);
        o.addProperty("reviewVoiceUrl", a.voiceUrl);
        o.addProperty("reviewVoiceTime", a.voiceTime);
        o.addProperty("createdDate", String.valueOf(a.time));
        o.add("customerInfo", info(s.user(a.customerId)));
        if (a.replyTo != null) {
            o.add("interactiveCustomerInfo", info(s.user(a.replyTo)));
        }
        return o;
    }

    private static JsonObject like(Store s, Trend.Act a) {
        JsonObject o = new JsonObject();
        o.addProperty("dynamicLikeId", a.id);
        o.addProperty("createdDate", String.valueOf(a.time));
        o.add("customerInfoDtoLike", info(s.user(a.customerId)));
        return o;
    }

    private static JsonObject gift(Store s, Trend.Act a) {
        JsonObject g = giftSeed(s, a.giftId);
        JsonObject item = new JsonObject();
        item.addProperty("giftId", Integer.parseInt(a.giftId));
        item.addProperty("giftName", g.get("name").getAsString());
        item.addProperty("giftImage", g.get("image").getAsString());
        item.addProperty("giftPrice", g.get("price").getAsInt());
        JsonObject o = new JsonObject();
        o.addProperty("dynamicGiftId", a.id);
        o.addProperty("giftTradeId", a.id);
        o.addProperty("createdDate", String.valueOf(a.time));
        o.add("giftItem", item);
        o.add("customerInfo", info(s.user(a.customerId)));
        return o;
    }

    private static JsonObject listen(Store s, Trend.Act a) {
        JsonObject o = new JsonObject();
        o.addProperty("dynamicVoiceListId", a.id);
        o.addProperty("listenTime", String.valueOf(a.time));
        o.add("customerInfo", info(s.user(a.customerId)));
        return o;
    }

    /** The customer as the trend screens show them. */
    static JsonObject info(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("customerId", Integer.parseInt(u.customerId));
        o.addProperty("nickName", u.nickName);
        o.addProperty("photo", u.photo);
        o.addProperty("sex", "1".equals(u.sex) ? 1 : 0);
        o.addProperty("age", User.age(u.birthday));
        o.addProperty("vipStatus", u.vipStatus);
        o.addProperty("vipGrade", u.vipGrade);
        o.addProperty("currentCity", u.currentCity);
        o.addProperty("signature", u.signature);
        o.addProperty("chatTheme", u.chatTheme);
        return o;
    }

    /** HotDynamicList: the ten trends with the most likes, comments, gifts and listens. */
    private static Object hot(Call c, Predicate<Trend> filter) {
        JsonArray list = new JsonArray();
        c.store.trends.stream().filter(filter).sorted(Comparator.comparingInt(Trend::heat).reversed()).limit(10)
                .forEach(t -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("dynamicId", t.dynamicId);
                    o.addProperty("dynamicType", t.dynamicType);
                    o.addProperty("photo", t.dynamicType == 2 ? t.voiceCover
                            : t.imgUrls.isEmpty() ? c.store.user(t.customerId).photo : t.imgUrls.get(0));
                    list.add(o);
                });
        return object("dynamicHotList", list);
    }

    private static JsonObject topicSeed(Store s, int id) {
        for (JsonElement e : s.list("topics")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "话题不存在");
    }

    /** TopicDetailBean: the seed topic with its counts. */
    private static JsonObject topic(Store s, JsonObject seed) {
        int id = seed.get("id").getAsInt();
        int views = 0;
        List<String> authors = new ArrayList<>();
        int trends = 0;
        for (Trend t : s.trends) {
            if (t.topicId == id) {
                trends++;
                views += t.pageViews;
                if (!authors.contains(t.customerId)) {
                    authors.add(t.customerId);
                }
            }
        }
        JsonObject o = seed.deepCopy();
        o.addProperty("contentNum", String.valueOf(trends));
        o.addProperty("joinNum", String.valueOf(authors.size()));
        o.addProperty("pageViewNum", String.valueOf(views));
        o.addProperty("labelUrl1", seed.get("labelUrl").getAsString());
        return o;
    }

    /** TopicRecommendBean: the recommended topics. */
    private static Object recommendedTopics(Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : c.store.list("topics")) {
            if (e.getAsJsonObject().get("recommendStatus").getAsBoolean()) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("topicId", o.get("id").getAsInt());
                list.add(o);
            }
        }
        return object("list", list);
    }

    /** TopicListBean: every topic, and the recommended ones apart. */
    private static Object topics(Call c) {
        JsonArray all = new JsonArray();
        JsonArray recommended = new JsonArray();
        for (JsonElement e : c.store.list("topics")) {
            JsonObject o = topic(c.store, e.getAsJsonObject());
            all.add(o);
            if (o.get("recommendStatus").getAsBoolean()) {
                recommended.add(o);
            }
        }
        JsonObject data = object("topicList", all);
        data.add("recommendTopicList", recommended);
        return data;
    }

    private static Object banners(Store s, String name) {
        return object("list", s.config(name));
    }

    private static Trend trend(Call c) {
        return trend(c.store, c.intParam("dynamicId", 0));
    }

    private static Trend.Act find(List<Trend.Act> acts, User u) {
        for (Trend.Act a : acts) {
            if (a.customerId.equals(u.customerId)) {
                return a;
            }
        }
        return null;
    }

    /** A new entry by the customer, with the next free id of the store. */
    private static Trend.Act act(Store s, User u, List<Trend.Act> into) {
        int max = 0;
        for (Trend t : s.trends) {
            for (List<Trend.Act> acts : java.util.Arrays.asList(t.reviews, t.likes, t.gifts, t.listens)) {
                for (Trend.Act a : acts) {
                    max = Math.max(max, a.id);
                }
            }
        }
        Trend.Act a = new Trend.Act();
        a.id = max + 1;
        a.customerId = u.customerId;
        a.time = System.currentTimeMillis();
        into.add(a);
        return a;
    }

    /** A comment (DynamicReviewDto): text, or a voice clip; parentId answers another comment. */
    private static Object addReview(Call c) {
        JsonObject dto = c.json();
        Trend t = trend(c.store, dto.get("dynamicId").getAsInt());
        int type = dto.has("reviewType") ? dto.get("reviewType").getAsInt() : 1;
        String text = dto.has("reviewText") && !dto.get("reviewText").isJsonNull() ? dto.get("reviewText").getAsString().trim() : "";
        if (type == 1 && text.isEmpty() || type == 2 && !dto.has("reviewVoiceUrl")) {
            throw new ApiError(ApiError.BAD_REQUEST, "评论内容不能为空");
        }
        int parentId = dto.has("parentId") ? dto.get("parentId").getAsInt() : 0;
        String replyTo = null;
        for (Trend.Act r : t.reviews) {
            replyTo = r.id == parentId ? r.customerId : replyTo;
        }
        Trend.Act a = act(c.store, c.me(), t.reviews);
        a.type = type;
        a.text = text;
        a.replyTo = replyTo;
        if (type == 2) {
            a.voiceUrl = dto.get("reviewVoiceUrl").getAsString();
            a.voiceTime = dto.get("reviewVoiceTime").getAsInt();
        }
        c.message = "评论成功";
        return null;
    }

    private static Trend trend(Store s, int id) {
        for (Trend t : s.trends) {
            if (t.dynamicId == id) {
                return t;
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "动态不存在或已删除");
    }

    /** Likes the trend, or takes the like back; TrendLikeResponse with the likes now. */
    private static Object toggleLike(Call c) {
        Trend t = trend(c);
        User me = c.me();
        Trend.Act mine = find(t.likes, me);
        if (mine != null) {
            t.likes.remove(mine);
        } else {
            act(c.store, me, t.likes);
        }
        JsonArray likers = new JsonArray();
        for (Trend.Act a : t.likes) {
            likers.add(info(c.store.user(a.customerId)));
        }
        JsonObject data = object("likeCountCount", t.likes.size());
        data.add("customerInfoDtoLike", likers);
        return data;
    }

    /** A gift on a trend (DynamicGiftDto): the giver pays its price to the trend's author. */
    private static Object sendGift(Call c) {
        JsonObject dto = c.json();
        Trend t = trend(c.store, dto.get("dynamicId").getAsInt());
        String giftId = dto.get("giftId").getAsString();
        User me = c.me();
        JsonObject gift = giftSeed(c.store, giftId);
        c.store.pay(me, c.store.user(t.customerId), gift.get("price").getAsDouble(), "余额不足，请先充值",
                MoneyRoutes.BILL_GIFT, "动态礼物" + gift.get("name").getAsString());
        act(c.store, me, t.gifts).giftId = giftId;
        c.message = "赠送成功";
        return null;
    }

    static JsonObject giftSeed(Store s, String id) {
        for (JsonElement e : s.list("gifts")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "礼物不存在");
    }

    /** Moves coins: the payer's bought coins go first; refused (5001) when they don't reach. */
    static void pay(User from, User to, double amount) {
        from.spend(amount, "余额不足，请先充值");
        to.gainsBal += amount;
    }

    private static boolean paid(User u, Trend t) {
        return t.customerId.equals(u.customerId) || find(t.listens, u) != null;
    }

    /** Pays the listening price to the author once; later listens are free. */
    private static Object payListen(Call c) {
        Trend t = trend(c);
        User me = c.me();
        if (!paid(me, t)) {
            c.store.pay(me, c.store.user(t.customerId), c.store.config("listenPrice").getAsDouble(), "余额不足，请先充值",
                    MoneyRoutes.BILL_VOICE, "收听语音动态");
            act(c.store, me, t.listens);
        }
        return new JsonObject();
    }

    private static Object delete(Call c) {
        Trend t = trend(c);
        if (!t.customerId.equals(c.me().customerId)) {
            throw new ApiError(ApiError.FORBIDDEN, "只能删除自己的动态");
        }
        c.store.trends.remove(t);
        c.message = "删除成功";
        return null;
    }

    private static Object pageViews(Call c) {
        String ids = c.required("dynamicIds");
        for (Trend t : c.store.trends) {
            for (String id : ids.split(",")) {
                if (id.trim().equals(String.valueOf(t.dynamicId))) {
                    t.pageViews++;
                }
            }
        }
        return new JsonObject();
    }

    /**
     * TrendMsgBean rows: what others did on the customer's trends after the time since, newest
     * first (1 comment, 2 like, 3 gift, 4 a paid listen).
     */
    private static List<JsonObject> news(Store s, User me, long since) {
        List<JsonObject> rows = new ArrayList<>();
        for (Trend t : s.trends) {
            if (!t.customerId.equals(me.customerId)) {
                continue;
            }
            List<List<Trend.Act>> kinds = java.util.Arrays.asList(t.reviews, t.likes, t.gifts, t.listens);
            for (int kind = 0; kind < 4; kind++) {
                for (Trend.Act a : kinds.get(kind)) {
                    if (a.time > since && !a.customerId.equals(me.customerId)) {
                        User from = s.user(a.customerId);
                        JsonObject o = new JsonObject();
                        o.addProperty("dynamicOperateType", kind + 1);
                        o.addProperty("customerId", from.customerId);
                        o.addProperty("nickName", from.nickName);
                        o.addProperty("photo", from.photo);
                        o.addProperty("reviewTime", String.valueOf(a.time));
                        o.addProperty("reviewContent", kind == 2 ? giftSeed(s, a.giftId).get("name").getAsString() : a.text);
                        o.addProperty("dynamicId", t.dynamicId);
                        o.addProperty("dynamicType", t.dynamicType);
                        o.addProperty("voiceBackgroudImageUrl", t.voiceCover);
                        o.addProperty("dynamicImage", t.imgUrls.isEmpty() ? null : t.imgUrls.get(0));
                        rows.add(o);
                    }
                }
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("reviewTime").getAsLong()).reversed());
        return rows;
    }

    /** DynamicNewsListBean: all the customer's trend messages; they count as read from now on. */
    private static Object newsList(Call c) {
        User me = c.me();
        List<JsonObject> rows = news(c.store, me, 0);
        me.trendNewsRead = System.currentTimeMillis();
        return object("list", BackendServer.GSON.toJsonTree(rows.subList(0, Math.min(rows.size(), c.intParam("pageSize", 50)))));
    }

    /** The latest gift on any trend, or null when there has been none. */
    private static Trend.Act latestGift(Store s, Trend[] on) {
        Trend.Act latest = null;
        for (Trend t : s.trends) {
            for (Trend.Act a : t.gifts) {
                if (latest == null || a.time > latest.time) {
                    latest = a;
                    on[0] = t;
                }
            }
        }
        return latest;
    }

    /** DynamicNoticeBorad: the latest gift, in a text that names both customers by id. */
    private static Object noticeBoard(Call c) {
        Trend[] on = new Trend[1];
        Trend.Act a = latestGift(c.store, on);
        if (a == null) {
            return null;
        }
        User from = c.store.user(a.customerId);
        User to = c.store.user(on[0].customerId);
        JsonObject o = object("dynamicId", on[0].dynamicId);
        o.addProperty("data", from.customerId + " 送给 " + to.customerId + " " + giftSeed(c.store, a.giftId).get("name").getAsString());
        o.addProperty("fromCustomerId", from.customerId);
        o.addProperty("fromCustomerNickname", from.nickName);
        o.addProperty("toCustomerId", to.customerId);
        o.addProperty("toCustomerNickname", to.nickName);
        return o;
    }

    /** NoticeGift: the latest gift on any trend, for the rocket. */
    private static Object noticeGift(Call c) {
        Trend[] on = new Trend[1];
        Trend.Act a = latestGift(c.store, on);
        if (a == null) {
            return null;
        }
        JsonObject g = giftSeed(c.store, a.giftId);
        JsonObject o = object("giftTradeId", a.id);
        o.addProperty("dynamicId", on[0].dynamicId);
        o.addProperty("giftId", Integer.parseInt(a.giftId));
        o.addProperty("giftName", g.get("name").getAsString());
        o.addProperty("giftImage", g.get("image").getAsString());
        o.addProperty("showTime", 3000);
        o.addProperty("fromCustomerId", a.customerId);
        o.addProperty("fromCustomerNickname", c.store.user(a.customerId).nickName);
        o.addProperty("toCustomerId", on[0].customerId);
        o.addProperty("toCustomerNickname", c.store.user(on[0].customerId).nickName);
        return o;
    }

    private static JsonObject object(String name, Object value) {
        JsonObject o = new JsonObject();
        o.add(name, value instanceof JsonElement ? (JsonElement) value : BackendServer.GSON.toJsonTree(value));
        return o;
    }
}
