// Part of the replacement for the RongCloud IM SDK (io.rong.*): the ringer mode (normal, vibrate, silent).
package io.rong.imkit.utils;

import android.content.Context;
import android.media.AudioManager;

public class NotificationUtil {

    public static int getRingerMode(Context context) {
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
    }
}
