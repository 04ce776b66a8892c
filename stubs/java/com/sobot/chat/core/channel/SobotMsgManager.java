package com.sobot.chat.core.channel;

import android.content.Context;

import com.sobot.chat.api.ZhiChiApi;

/**
 * Stand-in for the Sobot customer-service SDK's message manager: it hands out the API object.
 */
public class SobotMsgManager {

    private static final SobotMsgManager INSTANCE = new SobotMsgManager();
    private final ZhiChiApi api = new ZhiChiApi() {
    };

    public static SobotMsgManager getInstance(Context context) {
        return INSTANCE;
    }

    public ZhiChiApi getZhiChiApi() {
        return api;
    }
}
