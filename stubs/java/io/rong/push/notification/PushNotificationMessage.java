// Part of the replacement for the RongCloud IM SDK (io.rong.*): a push notification as the push receiver
// gets it. Push is not rebuilt (a plain stand-in).
package io.rong.push.notification;

public class PushNotificationMessage {
    private final String pushData;

    public PushNotificationMessage(String pushData) {
        this.pushData = pushData;
    }

    public String getPushData() {
        return pushData;
    }
}
