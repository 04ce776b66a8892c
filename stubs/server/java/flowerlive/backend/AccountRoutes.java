/*
 * Part of the stand-in for the app's server (see BackendServer): accounts and sign-in — SMS codes,
 * register, phone and third-party login, password reset, appeal, the signed-in customer's profile,
 * permissions, certification status and IM token.
 */
package flowerlive.backend;

import com.google.gson.JsonObject;

import java.util.Calendar;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(BackendServer server) {
        server.route("system/sendSmsCode", AccountRoutes::sendSmsCode);
        server.route("customer/register", AccountRoutes::registerAccount);
        server.route("customer/login", AccountRoutes::login);
        server.route("customer/resetPassword", AccountRoutes::resetPassword);
        server.route("app/complaint", AccountRoutes::complaint);
        server.route("customer/updateInfo", AccountRoutes::updateInfo);
        server.route("customer/v3/findCustomerInfo", c -> profile(c.store, c.store.user(orMe(c, c.param("customerId")))));
        server.route("homePage/customerHomePermissionDto/v2", AccountRoutes::permission);
        server.route("customer/anchor/realVerifiedValid", AccountRoutes::certificationValid);
        server.route("rong/getToken", AccountRoutes::imToken);
    }

    /** The mobile number without spaces; refuses anything but 11 digits starting with 1. */
    static String mobile(Call c, String name) {
        String mobile = c.required(name).replace(" ", "");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError(ApiError.BAD_REQUEST, "手机号格式不正确");
        }
        return mobile;
    }

    /** The customerId parameter, which must be the signed-in customer's own (or absent). */
    static String orMe(Call c, String customerId) {
        User me = c.me();
        if (customerId != null && !customerId.trim().isEmpty() && !customerId.trim().equals(me.customerId)) {
            throw new ApiError(ApiError.FORBIDDEN, "无权操作其他用户");
        }
        return me.customerId;
    }

    private static Object sendSmsCode(Call c) {
        String mobile = mobile(c, "mobile");
        String type = c.required("type");
        User owner = c.store.userByMobile(mobile);
        if (("reg".equals(type) || "binding".equals(type)) && owner != null) {
            throw new ApiError(ApiError.MOBILE_TAKEN, "该手机号已注册");
        }
        if ("rstpwd".equals(type) && owner == null) {
            throw new ApiError(ApiError.NO_ACCOUNT, "该手机号未注册");
        }
        c.store.issueSmsCode(mobile, type);
        c.message = "验证码已发送";
        return new JsonObject();
    }

    private static Object registerAccount(Call c) {
        String mobile = mobile(c, "mobile");
        String password = c.required("password").toLowerCase();
        if (c.store.userByMobile(mobile) != null) {
            throw new ApiError(ApiError.MOBILE_TAKEN, "该手机号已注册");
        }
        c.store.useSmsCode(mobile, c.param("type") == null ? "reg" : c.param("type"), c.param("code"));
        User u = c.store.createUser();
        u.mobile = mobile;
        u.password = password;
        c.message = "注册成功";
        return signIn(c, u);
    }

    private static Object login(Call c) {
        String account = c.required("account").replace(" ", "");
        int loginType = c.intParam("loginType", 0);
        User u;
        if (loginType == 0) {
            u = c.store.userByMobile(account);
            if (u == null) {
                throw new ApiError(ApiError.NO_ACCOUNT, "该账号不存在，请先注册");
            }
            String password = c.param("password");
            if (password == null || !password.trim().equalsIgnoreCase(u.password)) {
                throw new ApiError(ApiError.WRONG_PASSWORD, "账号或密码错误");
            }
        } else {
            // Third-party sign-in: the platform account is the identity; a new one opens an account.
            String type = String.valueOf(loginType);
            u = c.store.userByBinding(type, account);
            if (u == null) {
                u = c.store.createUser();
                u.bindings.put(type, account);
                String name = c.param("otherName");
                u.nickName = name == null || name.trim().isEmpty() ? null : name.trim();
            }
        }
        if (u.banned) {
            JsonObject data = new JsonObject();
            data.addProperty("customerId", u.customerId);
            data.addProperty("isImprove", u.isImprove());
            throw new ApiError(ApiError.BANNED, "您的账号因违规已被封禁", data);
        }
        c.message = "登录成功";
        return signIn(c, u);
    }

    /** LoginBean / RegisterPostBean: a new session for the customer. */
    private static JsonObject signIn(Call c, User u) {
        JsonObject data = new JsonObject();
        data.addProperty("customerId", u.customerId);
        data.addProperty("token", c.store.openSession(u));
        data.addProperty("isImprove", u.isImprove());
        data.addProperty("hktc", "0");
        return data;
    }

    private static Object resetPassword(Call c) {
        String mobile = mobile(c, "mobile");
        String password = c.required("newPassword").toLowerCase();
        User u = c.store.userByMobile(mobile);
        if (u == null) {
            throw new ApiError(ApiError.NO_ACCOUNT, "该手机号未注册");
        }
        c.store.useSmsCode(mobile, c.param("type") == null ? "rstpwd" : c.param("type"), c.param("code"));
        u.password = password;
        c.message = "密码修改成功";
        JsonObject data = new JsonObject();
        data.addProperty("customerId", u.customerId);
        data.addProperty("isImprove", u.isImprove());
        return data;
    }

    /** An appeal (a banned customer, before login) or a complaint about a customer. */
    private static Object complaint(Call c) {
        User target = c.store.user(c.required("customerId"));
        User from = c.meOrNull();
        JsonObject record = new JsonObject();
        record.addProperty("customerId", target.customerId);
        record.addProperty("from", from == null ? target.customerId : from.customerId);
        record.addProperty("time", System.currentTimeMillis());
        c.store.complaints.add(record);
        c.message = from == null || from == target ? "申诉已提交，我们会尽快处理" : "投诉已提交";
        return null;
    }

    /** One field of the signed-in customer's profile (upKey/upValue). */
    private static Object updateInfo(Call c) {
        User me = c.store.user(orMe(c, c.param("customerId")));
        String key = c.required("upKey");
        String value = c.param("upValue") == null ? "" : c.param("upValue").trim();
        switch (key) {
            case "nickName":
                if (value.isEmpty() || value.length() > 10) {
                    throw new ApiError(ApiError.BAD_REQUEST, "昵称长度为1-10个字");
                }
                me.nickName = value;
                break;
            case "sex":
                if (!"0".equals(value) && !"1".equals(value)) {
                    throw new ApiError(ApiError.BAD_REQUEST, "性别参数错误");
                }
                me.sex = value;
                break;
            case "photo":
                me.photo = value;
                break;
            case "birthday":
                me.birthday = value;
                break;
            case "job":
                me.job = value;
                break;
            case "city":
                me.city = value;
                break;
            case "signature":
                me.signature = value;
                break;
            default:
                throw new ApiError(ApiError.BAD_REQUEST, "不支持修改 " + key);
        }
        c.message = "修改成功";
        JsonObject data = new JsonObject();
        data.addProperty("status", 1);
        data.addProperty("msg", c.message);
        data.addProperty("text", value);
        return data;
    }

    /** FindCusResultBean: the customer's full profile with account, banners and page links. */
    static JsonObject profile(Store store, User u) {
        JsonObject info = new JsonObject();
        info.addProperty("customerId", u.customerId);
        info.addProperty("nickName", u.nickName);
        info.addProperty("nickNameNew", u.nickName);
        info.addProperty("editNickName", true);
        info.addProperty("sex", u.sex);
        info.addProperty("photo", u.photo);
        info.addProperty("photoNew", u.photo);
        info.addProperty("albumNew", String.join(",", u.photos));
        info.addProperty("birthday", u.birthday);
        info.addProperty("city", u.city);
        info.addProperty("currentCity", u.currentCity);
        info.addProperty("job", u.job);
        info.addProperty("signature", u.signature);
        info.addProperty("chatTheme", u.chatTheme);
        info.addProperty("certification", u.certification);
        info.addProperty("vipStatus", u.vipStatus);
        info.addProperty("vipGrade", u.vipGrade);
        info.addProperty("videoCollectFees", u.videoCollectFees);
        info.addProperty("videoOnOff", u.videoOnOff);
        info.addProperty("messageOnOff", u.messageOnOff);
        info.addProperty("plate", u.plate);
        info.addProperty("attentionCnt", String.valueOf(u.follows.size()));
        info.addProperty("fansCnt", String.valueOf(u.fans.size()));
        info.addProperty("todayAccess", String.valueOf(todayVisits(u)));
        info.addProperty("infoNewStatus", "0");
        info.addProperty("isGod", u.isGod);

        JsonObject account = new JsonObject();
        account.addProperty("rechargeBal", u.rechargeBal);
        account.addProperty("gainsBal", u.gainsBal);
        account.addProperty("totalBal", u.rechargeBal + u.gainsBal);
        account.addProperty("notes", u.notes);

        JsonObject ext = new JsonObject();
        ext.addProperty("currentCity", u.currentCity);
        ext.addProperty("registerCity", u.registerCity != null ? u.registerCity : u.city);
        ext.addProperty("signature", u.signature);

        JsonObject result = new JsonObject();
        result.addProperty("sex", u.sex);
        result.add("customerInfo", info);
        result.add("account", account);
        result.add("anchorBaseInfoDto", u.anchorBaseInfoDto);
        result.add("customerExtInfoDto", ext);
        result.add("banner", store.config("mineBanners"));
        result.add("customerCenterHtmlPropertiesItem", store.config("customerCenterHtml"));
        return result;
    }

    static int todayVisits(User u) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        int n = 0;
        for (long time : u.visitors.values()) {
            if (time >= day.getTimeInMillis()) {
                n++;
            }
        }
        return n;
    }

    /** CustomerPermissionBean: a certified anchor may pin herself to the top of the home list. */
    private static Object permission(Call c) {
        User me = c.me();
        JsonObject data = new JsonObject();
        data.addProperty("ableToStick", "1".equals(me.certification) && !certificationExpired(me));
        return data;
    }

    static boolean certificationExpired(User u) {
        return u.certificationExpire > 0 && u.certificationExpire < System.currentTimeMillis();
    }

    private static Object certificationValid(Call c) {
        User me = c.me();
        if ("1".equals(me.certification) && certificationExpired(me)) {
            throw new ApiError(ApiError.CERTIFICATION_EXPIRED, "您的主播认证已过期，请重新认证");
        }
        return null;
    }

    /** TokenBean: the IM token that im/send and im/pull accept for this customer. */
    private static Object imToken(Call c) {
        User me = c.store.user(orMe(c, c.param("customerId")));
        JsonObject data = new JsonObject();
        data.addProperty("token", c.store.imToken(me));
        data.addProperty("text", me.customerId);
        return data;
    }
}
