// Part of the replacement for the RongCloud IM SDK (io.rong.*): names a conversation that a screen has open.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class ConversationInfo {
    private final Conversation.ConversationType type;
    private final String targetId;

    private ConversationInfo(Conversation.ConversationType type, String targetId) {
        this.type = type;
        this.targetId = targetId;
    }

    public static ConversationInfo obtain(Conversation.ConversationType type, String targetId) {
        return new ConversationInfo(type, targetId);
    }
}
