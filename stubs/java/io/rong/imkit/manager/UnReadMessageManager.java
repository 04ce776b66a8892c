// Part of the replacement for the RongCloud IM SDK (io.rong.*): tells unread-count observers that read
// states changed. No screen observes the kit's total, so there is no one to tell.
package io.rong.imkit.manager;

public class UnReadMessageManager {
    private static final UnReadMessageManager INSTANCE = new UnReadMessageManager();

    public static UnReadMessageManager getInstance() {
        return INSTANCE;
    }

    public void onMessageReceivedStatusChanged() {
    }
}
