package com.ms.flowerlive.util;

import com.ms.flowerlive.app.MsApplication;

/**
 * Static access to the app's settings file (the same one as {@link PreferenceHelper}).
 */
public class SpUtils {

    private static PreferenceHelper prefs() {
        return PreferenceHelper.getInstance(MsApplication.getAppContext());
    }

    /**
     * Reads a value of the default's type: String, Boolean, Integer, Long or Float.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defValue) {
        Object value;
        if (defValue instanceof Boolean) {
            value = prefs().getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            value = prefs().getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            value = prefs().getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            value = prefs().getFloat(key, (Float) defValue);
        } else {
            value = prefs().getString(key, defValue == null ? null : String.valueOf(defValue));
        }
        return (T) value;
    }

    public static void put(String key, Object value) {
        prefs().put(key, value);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().put(key, value);
    }
}
