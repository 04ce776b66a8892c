package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Umeng share/sign-in SDK (UMShareAPI). No platform app is opened: an
 * authorisation request answers on the main thread through the listener the caller gives, with a
 * user profile built from the platform asked for. The account id is fixed per installation and
 * platform, so signing in again on this device gives the same third-party account.
 */
public class UMShareAPI {

    private static UMShareAPI instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    /**
     * Authorises with the platform and answers with its user profile: the keys uid, unionid,
     * name, gender, iconurl, access_token and refreshToken.
     */
    public void getPlatformInfo(Context activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        String account = platform.name().toLowerCase() + "_" + installationId();
        final Map<String, String> data = new HashMap<>();
        data.put("uid", account);
        data.put("unionid", account);
        data.put("name", platform.name() + "用户" + account.substring(account.length() - 4));
        data.put("gender", "男");
        data.put("iconurl", "");
        data.put("access_token", UUID.randomUUID().toString());
        data.put("refreshToken", UUID.randomUUID().toString());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 2, data); // 2: the profile request
            }
        });
    }

    private String installationId() {
        SharedPreferences prefs = context.getSharedPreferences("umeng_socialize", Context.MODE_PRIVATE);
        String id = prefs.getString("installation_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            prefs.edit().putString("installation_id", id).apply();
        }
        return id;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void release() {
    }
}
