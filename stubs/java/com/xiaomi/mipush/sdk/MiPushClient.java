package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Stand-in for the Xiaomi push SDK. The push service is not rebuilt, so the app is never
 * registered and has no registration id.
 */
public class MiPushClient {

    public static String getRegId(Context context) {
        return null;
    }
}
