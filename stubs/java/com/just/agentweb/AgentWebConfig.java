/*
 * Replacement for AgentWeb 4.x (com.just.agentweb), which no registry serves in this API:
 * clearing the WebView's disk cache.
 */
package com.just.agentweb;

import android.content.Context;

import java.io.File;

public class AgentWebConfig {

    /** Deletes the WebView's cache folders under the app's cache directory. */
    public static void clearDiskCache(Context context) {
        delete(new File(context.getCacheDir(), "org.chromium.android_webview"));
        delete(new File(context.getCacheDir(), "WebView"));
        delete(new File(context.getCacheDir(), "webviewCache"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
