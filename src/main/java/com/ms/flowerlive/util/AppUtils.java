package com.ms.flowerlive.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.ms.flowerlive.app.MsApplication;

/**
 * Clipboard writes and the share id a new account is registered under.
 */
public class AppUtils {

    private static final AppUtils INSTANCE = new AppUtils();

    public static AppUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Puts text on the clipboard under a label.
     */
    public void copyToClipboard(String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) MsApplication.getAppContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }

    public void put(String label, String text) {
        copyToClipboard(label, text);
    }

    /**
     * The share id a sign-up falls back on when neither the channel nor the settings give one: the
     * text on the clipboard, where a shared invitation leaves it.
     */
    public String getDefaultShareId() {
        return AppUtils2.getClipboardText();
    }

    public static boolean isToastErrorCode(int code) {
        return AppUtils2.isToastCode(code);
    }

    public static void toRecharge(Context context) {
        AppUtils2.toRecharge(context);
    }
}
