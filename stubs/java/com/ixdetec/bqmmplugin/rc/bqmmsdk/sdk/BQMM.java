package com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk;

import android.content.Context;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.BQMMGif;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.widget.BQMMKeyboard;

import java.util.ArrayList;

/**
 * Stand-in for the BQMM sticker SDK's entry point (the sticker service is not rebuilt). It keeps
 * the application context given at start-up; there is no sticker keyboard, and a gif search
 * answers an empty page.
 */
public class BQMM {

    private static BQMM instance;
    private Context context;

    public static synchronized BQMM getInstance() {
        if (instance == null) {
            instance = new BQMM();
        }
        return instance;
    }

    /** Starts the SDK; the app calls this once, before any sticker screen. */
    public void initConfig(Context context, String appId, String appSecret) {
        this.context = context.getApplicationContext();
    }

    public Context getApplicationContext() {
        return context;
    }

    /** The SDK's own sticker keyboard; the app shows its own tabs, so there is none. */
    public BQMMKeyboard getKeyboard() {
        return null;
    }

    public void destroy() {
    }

    public static void searchGifsWithKey(String key, int page, int pageSize, e<BQMMGif> callback) {
        callback.a(new ArrayList<BQMMGif>());
    }
}
