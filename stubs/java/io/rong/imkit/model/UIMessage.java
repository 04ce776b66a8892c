// Part of the replacement for the RongCloud IM SDK (io.rong.*): a message as a row of the message list,
// with what the row keeps beside the message (sender's user info, progress, text with links).
package io.rong.imkit.model;

import android.text.SpannableStringBuilder;
import android.text.util.Linkify;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imlib.CustomServiceConfig;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReadReceiptInfo;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class UIMessage {
    private Message message;
    private UserInfo userInfo;
    private int progress;
    private boolean nickName;
    private CustomServiceConfig csConfig;
    private SpannableStringBuilder textMessageContent;
    /**
     * Set on a received voice message that is to start playing when its row is drawn next.
     */
    public boolean continuePlayAudio;

    public static UIMessage obtain(Message message) {
        UIMessage uiMessage = new UIMessage();
        uiMessage.setMessage(message);
        return uiMessage;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
        textMessageContent = null;
    }

    public MessageContent getContent() {
        return message.getContent();
    }

    public void setContent(MessageContent content) {
        message.setContent(content);
        textMessageContent = null;
    }

    /**
     * The text of a text message with emoji and web links marked, else null.
     */
    public SpannableStringBuilder getTextMessageContent() {
        if (textMessageContent == null && message.getContent() instanceof TextMessage) {
            String text = ((TextMessage) message.getContent()).getContent();
            textMessageContent = new SpannableStringBuilder(AndroidEmoji.ensure(text == null ? "" : text));
            Linkify.addLinks(textMessageContent, Linkify.WEB_URLS);
        }
        return textMessageContent;
    }

    public int getMessageId() {
        return message.getMessageId();
    }

    public String getUId() {
        return message.getUId();
    }

    public Conversation.ConversationType getConversationType() {
        return message.getConversationType();
    }

    public String getTargetId() {
        return message.getTargetId();
    }

    public String getSenderUserId() {
        return message.getSenderUserId();
    }

    public Message.MessageDirection getMessageDirection() {
        return message.getMessageDirection();
    }

    public Message.SentStatus getSentStatus() {
        return message.getSentStatus();
    }

    public void setSentStatus(Message.SentStatus sentStatus) {
        message.setSentStatus(sentStatus);
    }

    public Message.ReceivedStatus getReceivedStatus() {
        return message.getReceivedStatus();
    }

    public long getSentTime() {
        return message.getSentTime();
    }

    public ReadReceiptInfo getReadReceiptInfo() {
        return message.getReadReceiptInfo();
    }

    public void setReadReceiptInfo(ReadReceiptInfo readReceiptInfo) {
        message.setReadReceiptInfo(readReceiptInfo);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isNickName() {
        return nickName;
    }

    public void setNickName(boolean nickName) {
        this.nickName = nickName;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setCsConfig(CustomServiceConfig csConfig) {
        this.csConfig = csConfig;
    }
}
