// Part of the replacement for the RongCloud IM SDK (io.rong.*): the kit's queue of images to upload and
// send. The app sends images through its own queue (ui.msg.im.msg.MySendImageManager), so the kit's queue
// stays empty.
package io.rong.imkit.manager;

import io.rong.imlib.model.Conversation;

public class SendImageManager {
    private static final SendImageManager INSTANCE = new SendImageManager();

    public static SendImageManager getInstance() {
        return INSTANCE;
    }

    public void cancelSendingImages(Conversation.ConversationType type, String targetId) {
    }
}
