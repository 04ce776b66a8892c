/*
 * Part of the stand-in for the app's server (see BackendServer): settings and account security —
 * bound accounts, binding a third-party account or a phone, the password check, the privacy and
 * stealth switches, clearing the call log, and the update package that app/upgrade names.
 */
package flowerlive.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class SettingRoutes {
    /** The account types the app shows, with the third-party login type each is kept under. */
    private static final String[][] PLATFORMS = {{"qq", "1"}, {"weixin", "2"}, {"weibo", "3"}};

    private SettingRoutes() {
    }

    static void register(BackendServer server) {
        server.route("customer/getAccountBindingInfo", SettingRoutes::bindings);
        server.route("customer/accountBinding", SettingRoutes::bindAccount);
        server.route("customer/mobileBinding", SettingRoutes::bindMobile);
        server.route("customer/checkPassword", SettingRoutes::checkPassword);
        server.route("customer/privateInfo", c -> status(c.me().privateStatus));
        server.route("customer/v2/deleteAllCallRecords", SettingRoutes::clearCallLog);
        server.route("customer/getWatchSetting", c -> status(c.me().stealth));
        server.route("customer/setWatchSetting", c -> status(c.me().stealth ^= 1));
        String apk = server.store().config("upgrade").getAsJsonObject().get("apkUrl").getAsString();
        server.route(apk, c -> new BackendServer.Text("flowerlive update package (stand-in)"));
    }

    /** List<AccountBindInfo>: the phone and each platform, bound or not. */
    private static Object bindings(Call c) {
        User me = c.store.user(AccountRoutes.orMe(c, c.param("customerId")));
        JsonArray list = new JsonArray();
        list.add(binding("mobile", me.mobile, me.mobile));
        for (String[] p : PLATFORMS) {
            list.add(binding(p[0], me.bindings.get(p[1]), me.bindingNames.get(p[1])));
        }
        return list;
    }

    private static JsonObject binding(String type, String id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("accountType", type);
        o.addProperty("otherId", id);
        o.addProperty("otherName", name);
        o.addProperty("isBinding", id == null ? "0" : "1");
        return o;
    }

    /** Binds (or rebinds) a platform account, unless another customer signs in with it. */
    private static Object bindAccount(Call c) {
        User me = c.store.user(AccountRoutes.orMe(c, c.param("customerId")));
        String key = c.required("bindingKey");
        String type = null;
        for (String[] p : PLATFORMS) {
            if (p[0].equals(key)) {
                type = p[1];
            }
        }
        if (type == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "参数错误 bindingKey");
        }
        String account = c.required("value");
        User owner = c.store.userByBinding(type, account);
        if (owner != null && owner != me) {
            throw new ApiError(ApiError.FORBIDDEN, "该账号已绑定其他用户");
        }
        me.bindings.put(type, account);
        me.bindingNames.put(type, c.param("otherName"));
        c.message = "绑定成功";
        return new JsonObject();
    }

    /** Binds a new phone with the SMS code sent for it; a password given becomes the new one. */
    private static Object bindMobile(Call c) {
        User me = c.store.user(AccountRoutes.orMe(c, c.param("customerId")));
        String mobile = AccountRoutes.mobile(c, "mobile");
        User owner = c.store.userByMobile(mobile);
        if (owner != null && owner != me) {
            throw new ApiError(ApiError.MOBILE_TAKEN, "该手机号已注册");
        }
        c.store.useSmsCode(mobile, c.required("type"), c.param("code"));
        me.mobile = mobile;
        String password = c.param("password");
        if (password != null && !password.trim().isEmpty()) {
            me.password = password.trim().toLowerCase();
        }
        c.message = "绑定成功";
        return new JsonObject();
    }

    private static Object checkPassword(Call c) {
        User me = c.store.user(AccountRoutes.orMe(c, c.param("customerId")));
        String password = c.param("password");
        if (password == null || !password.trim().equalsIgnoreCase(me.password)) {
            throw new ApiError(ApiError.WRONG_PASSWORD, "密码错误");
        }
        return new JsonObject();
    }

    /** Clears the signed-in customer's call log; the other side keeps its records. */
    private static Object clearCallLog(Call c) {
        User me = c.me();
        for (Store.CallRecord r : c.store.callRecords) {
            if (me.customerId.equals(r.callerId) || me.customerId.equals(r.calleeId)) {
                r.deletedBy.add(me.customerId);
            }
        }
        return null;
    }

    /** SecrecySettingBean / WatchSettingBean. */
    private static JsonObject status(int privateStatus) {
        JsonObject o = new JsonObject();
        o.addProperty("privateStatus", privateStatus);
        return o;
    }
}
