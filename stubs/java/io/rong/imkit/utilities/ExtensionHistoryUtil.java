// Part of the replacement for the RongCloud IM SDK (io.rong.*): what the emoticon board remembers per user.
// The app's board never records a page, so every user starts on the first.
package io.rong.imkit.utilities;

import android.content.Context;

public class ExtensionHistoryUtil {

    public static int getEmojiPosition(Context context, String userId) {
        return 0;
    }
}
