package com.umeng.socialize;

/**
 * Stand-in for the Umeng share SDK's settings. The stand-in authorises on every request, so the
 * setting changes nothing.
 */
public class UMShareConfig {

    /** Sets whether fetching the user info authorises again (a setter, despite its name). */
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}
