package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.model.Information;

/**
 * Stand-in for the Sobot customer-service SDK. The service chat is not rebuilt, so starting it
 * opens nothing.
 */
public class SobotApi {

    public static void startSobotChat(Context context, Information info) {
    }
}
