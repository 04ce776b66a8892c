package com.umeng.analytics;

/**
 * Stand-in for the Umeng analytics SDK (MobclickAgent): the analytics service is not rebuilt, so
 * every call does nothing.
 */
public class MobclickAgent {

    public static void onProfileSignIn(String id) {
    }

    public static void onProfileSignIn(String provider, String id) {
    }

    public static void onProfileSignOff() {
    }
}
