package com.ms.flowerlive.widget.framework.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "framework";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
