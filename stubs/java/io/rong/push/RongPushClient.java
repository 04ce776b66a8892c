// Part of the replacement for the RongCloud IM SDK (io.rong.*): the push client. Push is not rebuilt (a
// plain stand-in): no push notification is ever shown, so there is none to clear.
package io.rong.push;

import android.content.Context;

public class RongPushClient {

    public static void clearAllPushNotifications(Context context) {
    }
}
