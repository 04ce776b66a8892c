package com.ms.flowerlive.util;

import android.content.Context;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The channel a package was repacked for: the name of an entry "META-INF/channel_NAME" in the
 * installed APK. "" when the APK carries none.
 */
public class ChannelUtils {

    private static final String PREFIX = "META-INF/channel_";
    private static String channel;

    public static synchronized String getChannel(Context context) {
        if (channel == null) {
            channel = readChannel(context);
        }
        return channel;
    }

    public static String getChannelId(Context context) {
        return getChannel(context);
    }

    private static String readChannel(Context context) {
        String apk = context.getApplicationInfo().sourceDir;
        if (apk == null) {
            return "";
        }
        ZipFile zip = null;
        try {
            zip = new ZipFile(apk);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(PREFIX)) {
                    return name.substring(PREFIX.length());
                }
            }
        } catch (IOException e) {
            return "";
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ignored) {
                }
            }
        }
        return "";
    }
}
