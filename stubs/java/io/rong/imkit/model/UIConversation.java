// Part of the replacement for the RongCloud IM SDK (io.rong.*): a conversation as a row of the
// conversation list: title and portrait from the user info cache, the latest message's summary from its
// item provider, time, unread count and draft.
package io.rong.imkit.model;

import android.net.Uri;
import android.text.Spannable;

import io.rong.imkit.RongContext;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class UIConversation {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String title;
    private Uri portrait;
    private Spannable content;
    private long time;
    private int unreadCount;
    private String draft;
    private UnreadRemindType unreadType = UnreadRemindType.REMIND_WITH_COUNTING;

    public static UIConversation obtain(Conversation conversation) {
        UIConversation ui = new UIConversation();
        ui.conversationType = conversation.getConversationType();
        ui.targetId = conversation.getTargetId();
        UserInfo user = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
        ui.title = user != null && user.getName() != null ? user.getName() : conversation.getTargetId();
        ui.portrait = user != null ? user.getPortraitUri() : null;
        if (conversation.getLatestMessage() != null) {
            IContainerItemProvider.MessageProvider provider = RongContext.getInstance()
                    .getMessageTemplate(conversation.getLatestMessage().getClass());
            ui.content = provider == null ? null : provider.getContentSummary(conversation.getLatestMessage());
        }
        ui.time = conversation.getSentTime();
        ui.unreadCount = conversation.getUnreadMessageCount();
        ui.draft = conversation.getDraft();
        return ui;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public Uri getIconUrl() {
        return portrait;
    }

    public Spannable getConversationContent() {
        return content;
    }

    public long getUIConversationTime() {
        return time;
    }

    public int getUnReadMessageCount() {
        return unreadCount;
    }

    public String getDraft() {
        return draft;
    }

    public UnreadRemindType getUnReadType() {
        return unreadType;
    }

    public void setUnreadType(UnreadRemindType unreadType) {
        this.unreadType = unreadType;
    }

    public enum UnreadRemindType {
        /**
         * A dot without the count.
         */
        REMIND_ONLY,
        REMIND_WITH_COUNTING
    }
}
