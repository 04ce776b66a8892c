package com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk;

import java.util.Locale;

/**
 * Stand-in for the BQMM sticker SDK's language setting: "English" on an English device, else
 * "Chinese".
 */
public class LocaleUtil {

    public static String getLanguage() {
        return "en".equals(Locale.getDefault().getLanguage()) ? "English" : "Chinese";
    }
}
