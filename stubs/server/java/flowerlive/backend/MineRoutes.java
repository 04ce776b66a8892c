/*
 * Part of the stand-in for the app's server (see BackendServer): the Mine tab and editing one's own
 * profile — visitor and guardian counts, the video price, the fee switches, the editing tips and
 * saving the profile (text, photo, album, anchor details).
 */
package flowerlive.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class MineRoutes {
    private MineRoutes() {
    }

    static void register(BackendServer server) {
        server.route("customer/customerVisitCountInfo", MineRoutes::visitCount);
        server.route("ranking/getCustomerWatchNumber", MineRoutes::watchNumber);
        server.route("app/updateVideoFees", MineRoutes::videoFee);
        server.route("customer/v2/customerSetting", MineRoutes::feeSwitch);
        server.route("customer/updateCustomerInfo/getPromptCopyWriting", c -> c.store.config("promptCopy"));
        server.route("customer/v3/updateCustomerInfo", c -> saveProfile(c, false));
        server.route("customer/v3/updateCustomerInfo/anchorInfo", c -> saveProfile(c, true));
        server.route("customer/v3/updateCustomerInfo/anchorInfo/authentication", c -> saveProfile(c, true));
    }

    /** VisitCountBean: visits since the customer last looked at the visitors, and all. */
    private static Object visitCount(Call c) {
        User me = c.store.user(AccountRoutes.orMe(c, c.param("customerId")));
        JsonObject data = new JsonObject();
        data.addProperty("newVisitCount", me.visitors.values().stream().filter(time -> time > me.visitsReadAt).count());
        data.addProperty("allVisitCount", me.visitors.size());
        return data;
    }

    /** NewWatchNumberBean: guardians who guarded since the customer last looked at them, and all. */
    private static Object watchNumber(Call c) {
        User me = c.store.user(AccountRoutes.orMe(c, c.param("customerId")));
        Set<String> all = new HashSet<>();
        Set<String> recent = new HashSet<>();
        for (JsonObject trade : c.store.giftTrades) {
            if (ProfileRoutes.GUARDIAN_GIFT.equals(trade.get("giftId").getAsString())
                    && me.customerId.equals(trade.get("gainCustomerId").getAsString())) {
                all.add(trade.get("payCustomerId").getAsString());
                if (trade.get("createTime").getAsLong() > me.guardsReadAt) {
                    recent.add(trade.get("payCustomerId").getAsString());
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("watchNumber", recent.size());
        data.addProperty("total", all.size());
        return data;
    }

    /** VideoFeeBean: the price per minute, 50 to 500; above 50 only for a certified anchor. */
    private static Object videoFee(Call c) {
        User me = c.me();
        int price = c.intParam("price", 0);
        if (price < 50 || price > 500) {
            throw new ApiError(ApiError.BAD_REQUEST, "视频收费范围为50-500");
        }
        if (price > 50 && !"1".equals(me.certification)) {
            throw new ApiError(ApiError.FORBIDDEN, "成为聊主后才能设置更高的收费");
        }
        me.videoCollectFees = price + ".00";
        JsonObject data = new JsonObject();
        data.addProperty("price", String.valueOf(price));
        return data;
    }

    /** The video fee (anchors only, certification in force) and mutual-follow message fee switches. */
    private static Object feeSwitch(Call c) {
        User me = c.store.user(AccountRoutes.orMe(c, c.param("customerId")));
        String onoff = c.required("onoff");
        if (!"0".equals(onoff) && !"1".equals(onoff)) {
            throw new ApiError(ApiError.BAD_REQUEST, "参数错误 onoff");
        }
        switch (c.required("type")) {
            case "video":
                if (!"1".equals(me.certification)) {
                    throw new ApiError(ApiError.FORBIDDEN, "成为聊主后才能开启视频收费");
                }
                if (AccountRoutes.certificationExpired(me)) {
                    throw new ApiError(ApiError.CERTIFICATION_EXPIRED, "您的主播认证已过期，请重新认证");
                }
                me.videoOnOff = onoff;
                break;
            case "message":
                me.messageOnOff = onoff;
                break;
            case "private":
                me.privateStatus = Integer.parseInt(onoff);
                break;
            default:
                throw new ApiError(ApiError.BAD_REQUEST, "参数错误 type");
        }
        return null;
    }

    /**
     * UpdateUserInfo: saves the profile. Photos must be the customer's own already or images that
     * passed the check; anchor details only for an anchor (or one applying, with a checked selfie).
     */
    private static Object saveProfile(Call c, boolean anchor) {
        User me = c.me();
        JsonObject body = c.json();
        JsonObject examine = object(body, "customerBaseExamineInfo");
        JsonObject base = object(body, "customerBaseInfoDto");
        String nickName = text(examine, "nickName").trim();
        if (nickName.isEmpty() || nickName.length() > 10) {
            throw new ApiError(ApiError.BAD_REQUEST, "昵称长度为1-10个字");
        }
        String photo = text(object(examine, "photo"), "url");
        if (!photo.isEmpty() && !own(c, photo).equals(me.photo) && !c.store.uploads.passed(photo)) {
            throw new ApiError(ApiError.BAD_REQUEST, "头像未通过审核");
        }
        List<String> album = new ArrayList<>();
        JsonElement urls = object(examine, "album").get("urls");
        if (urls != null) {
            for (JsonElement url : urls.getAsJsonArray()) {
                String u = text(url.getAsJsonObject(), "url");
                if (!me.photos.contains(own(c, u)) && !c.store.uploads.passed(u)) {
                    throw new ApiError(ApiError.BAD_REQUEST, "相册图片未通过审核");
                }
                album.add(own(c, u));
            }
        }
        if (anchor) {
            String selfie = text(object(body, "certificationPhoto"), "url");
            if (!selfie.isEmpty() && !c.store.uploads.passed(selfie)) {
                throw new ApiError(ApiError.BAD_REQUEST, "自拍照未通过审核");
            }
            if (selfie.isEmpty() && !"1".equals(me.certification) && !"0".equals(me.certification)) {
                throw new ApiError(ApiError.FORBIDDEN, "请先认证成为聊主");
            }
            if (!selfie.isEmpty() && !"1".equals(me.certification)) {
                me.certification = "0";
                me.certificationPhoto = own(c, selfie);
            }
            me.anchorBaseInfoDto = object(body, "anchorBaseInfoDto");
            if (body.has("isGod") && body.get("isGod").getAsInt() == 1 && "-1".equals(me.isGod)) {
                me.isGod = "0";
            }
        }
        me.nickName = nickName;
        if (!photo.isEmpty()) {
            me.photo = own(c, photo);
        }
        me.photos = album;
        me.signature = text(examine, "signature");
        me.birthday = text(base, "birthday");
        me.chatTheme = text(base, "chatTheme");
        me.city = text(base, "city");
        me.job = text(base, "job");
        c.message = "资料已保存";
        JsonObject data = new JsonObject();
        data.addProperty("status", 1);
        data.addProperty("msg", c.message);
        return data;
    }

    /** A full address on this server back as the path it is kept under. */
    private static String own(Call c, String url) {
        return url.startsWith(c.baseUrl()) ? url.substring(c.baseUrl().length()) : url;
    }

    private static JsonObject object(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonObject() ? o.getAsJsonObject(name) : new JsonObject();
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
