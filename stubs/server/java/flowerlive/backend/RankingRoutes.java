/*
 * Part of the stand-in for the app's server (see BackendServer): the ranking tab's four rankings,
 * worked out from the gifts sent (Store.giftTrades), the rewards anchors publish for bringing them
 * customers, and the customer's own share link.
 */
package flowerlive.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class RankingRoutes {
    private static final int RANKED = 100;

    private RankingRoutes() {
    }

    static void register(BackendServer server) {
        server.route("ranking/getConsumptionRankingList", c -> ranking(c, "payCustomerId", false, false));
        server.route("ranking/getGiftRankingList", c -> ranking(c, "gainCustomerId", false, false));
        server.route("ranking/getWatchRankingList", c -> ranking(c, "payCustomerId", true, false));
        server.route("ranking/getWealthRankingList", c -> ranking(c, "gainCustomerId", false, true));
        server.route("reward/getRewardDetails", RankingRoutes::rewardDetails);
        server.route("reward/addReward", RankingRoutes::addReward);
        server.route("reward/updateReward", RankingRoutes::updateReward);
        server.route("reward/delReward", RankingRoutes::deleteReward);
        server.route("reward/listReward", RankingRoutes::listRewards);
        server.route("app/getLatestReward", RankingRoutes::latestRewards);
        server.route("app/getShareCode", RankingRoutes::shareCode);
    }

    /** Midnight at the start of today, from which the ranking periods and the month's calls count. */
    private static Calendar startOfToday() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    /**
     * RankListBean: the top customers by the coins of their gifts (sent or received), or by the
     * guardian gifts they sent, over the period "type": 0 today, 1 this week, 2 this month; by
     * month (0 this month, 1 last month) for the monthly ranking. "customer" is the caller, ranked
     * 0 outside the list.
     */
    private static Object ranking(Call c, String side, boolean guardians, boolean monthly) {
        User me = c.me();
        int type = c.intParam("type", 0);
        Calendar from = startOfToday();
        if (monthly || type == 2) {
            from.set(Calendar.DAY_OF_MONTH, 1);
        } else if (type == 1) {
            from.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            if (from.getTimeInMillis() > System.currentTimeMillis()) {
                from.add(Calendar.WEEK_OF_YEAR, -1);
            }
        }
        long start = from.getTimeInMillis();
        long end = Long.MAX_VALUE;
        if (monthly && type == 1) {
            end = start;
            from.add(Calendar.MONTH, -1);
            start = from.getTimeInMillis();
        }

        Map<String, Double> totals = new HashMap<>();
        for (JsonObject trade : c.store.giftTrades) {
            long time = trade.get("createTime").getAsLong();
            boolean guardian = ProfileRoutes.GUARDIAN_GIFT.equals(trade.get("giftId").getAsString());
            if (time >= start && time < end && (guardian || !guardians)) {
                totals.merge(trade.get(side).getAsString(), guardians ? 1 : trade.get("amt").getAsDouble(), Double::sum);
            }
        }
        List<String> ids = new ArrayList<>(totals.keySet());
        ids.sort(Comparator.comparing((String id) -> -totals.get(id)));

        JsonArray list = new JsonArray();
        for (int i = 0; i < ids.size() && i < RANKED; i++) {
            JsonObject entry = person(c.store.user(ids.get(i)), i + 1, totals.get(ids.get(i)));
            entry.addProperty("vipStatus", c.store.user(ids.get(i)).vipStatus);
            entry.addProperty("vipGrade", c.store.user(ids.get(i)).vipGrade);
            list.add(entry);
        }
        int mine = ids.indexOf(me.customerId);
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("customer", person(me, mine >= 0 && mine < RANKED ? mine + 1 : 0, totals.getOrDefault(me.customerId, 0.0)));
        return data;
    }

    /** A ranked customer; "birthday" carries the age, as the ranking list shows it. */
    private static JsonObject person(User u, int ranking, double coin) {
        JsonObject o = new JsonObject();
        o.addProperty("customerId", u.customerId);
        o.addProperty("nickName", u.nickName);
        o.addProperty("birthday", String.valueOf(User.age(u.birthday)));
        o.addProperty("signature", u.signature);
        o.addProperty("sex", u.sex);
        o.addProperty("photo", u.photo);
        o.addProperty("ranking", ranking);
        o.addProperty("coin", coin);
        return o;
    }

    /** The share of "rewardMoney": more than 0 and at most a half. */
    private static double share(Call c) {
        try {
            double money = Double.parseDouble(c.required("rewardMoney"));
            if (money > 0 && money <= 0.5) {
                return money;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new ApiError(ApiError.BAD_REQUEST, "悬赏比例不正确");
    }

    private static Reward myReward(Call c) {
        Reward reward = c.store.rewards.get(c.me().customerId);
        if (reward == null) {
            throw new ApiError(ApiError.NOT_FOUND, "你还没有发布悬赏");
        }
        return reward.current();
    }

    private static Object addReward(Call c) {
        User me = c.me();
        if (!"1".equals(me.certification) || AccountRoutes.certificationExpired(me)) {
            throw new ApiError(ApiError.FORBIDDEN, "认证主播才能发布悬赏");
        }
        if (c.store.rewards.containsKey(me.customerId)) {
            throw new ApiError(ApiError.BAD_REQUEST, "你已发布过悬赏");
        }
        c.store.rewards.put(me.customerId, new Reward(me.customerId, share(c)));
        c.message = "悬赏已发布";
        return null;
    }

    private static Object updateReward(Call c) {
        Reward reward = myReward(c);
        if (reward.updatesLeft <= 0) {
            throw new ApiError(ApiError.FORBIDDEN, "悬赏修改次数已用完");
        }
        reward.pendingMoney = share(c);
        reward.effectiveAt = System.currentTimeMillis() + Reward.DELAY;
        reward.updatesLeft--;
        c.message = "修改成功，24小时后生效";
        return null;
    }

    private static Object deleteReward(Call c) {
        c.store.rewards.remove(myReward(c).customerId);
        c.message = "悬赏已删除";
        return null;
    }

    /** RewardBean of the caller: rewardStatus 0 while none is published. */
    private static Object rewardDetails(Call c) {
        User me = c.me();
        Reward reward = c.store.rewards.get(me.customerId);
        JsonObject bean = reward == null ? new JsonObject() : rewardBean(c.store, reward.current());
        bean.addProperty("rewardStatus", reward == null ? 0 : 1);
        bean.addProperty("rewardRule", "发布悬赏后，经你的分享链接注册的用户与你视频聊天时，你的视频收益按悬赏比例奖励给分享者。修改悬赏比例24小时后生效。");
        bean.addProperty("rewardRuleUrl", c.baseUrl() + "h5/reward_rule.html");
        if (reward != null) {
            bean.addProperty("updatePopupText", "修改后的悬赏比例24小时后生效，还可修改" + reward.updatesLeft + "次");
            bean.addProperty("delPopupText", "删除后悬赏将不再出现在悬赏大厅，确定删除吗？");
        }
        return bean;
    }

    private static JsonObject rewardBean(Store store, Reward reward) {
        User u = store.user(reward.customerId);
        JsonObject info = new JsonObject();
        info.addProperty("customerId", u.customerId);
        info.addProperty("nickName", u.nickName);
        info.addProperty("photo", u.photo);
        info.addProperty("sex", u.sex);
        info.addProperty("age", String.valueOf(User.age(u.birthday)));
        info.addProperty("birthday", u.birthday);
        info.addProperty("currentCity", u.currentCity);
        info.addProperty("signature", u.signature);
        info.addProperty("videoCollectFees", u.videoCollectFees);
        info.addProperty("vipStatus", u.vipStatus);
        info.addProperty("vipGrade", u.vipGrade);
        JsonObject bean = new JsonObject();
        bean.addProperty("id", reward.id);
        bean.add("customerInfoDto", info);
        bean.addProperty("onlineStatus", store.online(u.customerId) ? 1 : 2);
        bean.addProperty("rewardMoney", reward.rewardMoney);
        bean.addProperty("beEffectiveRewardMoney", reward.pendingMoney);
        bean.addProperty("takeEffectCountDown", reward.pendingMoney > 0
                ? (int) Math.ceil((reward.effectiveAt - System.currentTimeMillis()) / 3600000.0) : 0);
        bean.addProperty("updateSurplusNum", reward.updatesLeft);
        Calendar month = startOfToday();
        month.set(Calendar.DAY_OF_MONTH, 1);
        bean.addProperty("monthVideoNumber", store.videoCalls(u.customerId, month.getTimeInMillis()));
        return bean;
    }

    /** RewardResultBean: the rewards, highest share first; lastPageType 1 on the last page. */
    private static Object listRewards(Call c) {
        int page = Math.max(1, c.intParam("pageNum", 1));
        int size = Math.max(1, c.intParam("pageSize", 20));
        List<Reward> rewards = new ArrayList<>();
        for (Reward reward : c.store.rewards.values()) {
            rewards.add(reward.current());
        }
        rewards.sort(Comparator.comparing((Reward r) -> -r.rewardMoney).thenComparing(r -> -r.createTime));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < rewards.size() && i < page * size; i++) {
            items.add(rewardBean(c.store, rewards.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("rewardItemDtoList", items);
        data.addProperty("lastPageType", page * size >= rewards.size() ? 1 : 0);
        return data;
    }

    /** The newest published rewards, a line each. */
    private static Object latestRewards(Call c) {
        List<Reward> rewards = new ArrayList<>(c.store.rewards.values());
        rewards.sort(Comparator.comparing((Reward r) -> -r.createTime));
        JsonArray lines = new JsonArray();
        for (int i = 0; i < rewards.size() && i < 20; i++) {
            Reward reward = rewards.get(i).current();
            lines.add(c.store.user(reward.customerId).nickName + " 发布了悬赏，奖励视频收益的" + Math.round(reward.rewardMoney * 100) + "%");
        }
        return lines;
    }

    /** ShareUrlData: the caller's invitation link, carrying the caller's id as the share code. */
    private static Object shareCode(Call c) {
        User me = c.me();
        JsonObject data = new JsonObject();
        data.addProperty("text", "邀请好友来花开，好友视频聊天你得奖励");
        data.addProperty("url", c.baseUrl() + "h5/share.html?shareCode=" + me.customerId);
        return data;
    }
}
