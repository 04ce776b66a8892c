// Part of the replacement for the RongCloud IM SDK (io.rong.*): @-mentions typed in group chats. The app
// has only one-to-one chats, so there is never a mention to attach.
package io.rong.imkit.mention;

import android.widget.EditText;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;

public class RongMentionManager {
    private static final RongMentionManager INSTANCE = new RongMentionManager();

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    public MentionedInfo onSendButtonClick() {
        return null;
    }

    public void onDeleteClick(Conversation.ConversationType type, String targetId, EditText editText, int cursorPos) {
    }

    public void destroyInstance(Conversation.ConversationType type, String targetId) {
    }
}
