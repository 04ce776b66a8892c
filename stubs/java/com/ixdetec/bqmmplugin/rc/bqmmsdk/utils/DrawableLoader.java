package com.ixdetec.bqmmplugin.rc.bqmmsdk.utils;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the BQMM sticker SDK's image loader. The stand-in fetches no images: nothing is
 * cached, and every load fails at once.
 */
public class DrawableLoader {

    public interface LoadCallback {
        void onLoaded(Drawable drawable);

        void onLoadFailed();
    }

    public static Drawable getCachedDrawable(String url) {
        return null;
    }

    public static void loadDrawable(String url, String storage, int priority, LoadCallback callback) {
        callback.onLoadFailed();
    }
}
