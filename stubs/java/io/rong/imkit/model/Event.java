// Part of the replacement for the RongCloud IM SDK (io.rong.*): the events posted on the kit's EventBus.
// The replacement posts ConnectEvent, OnReceiveMessageEvent, OnMessageSendErrorEvent and
// MessagesClearEvent; screens post DraftEvent, MessageDeleteEvent and CSTerminateEvent. The others
// (receipts, recalls, file progress, public services) belong to parts the relay does not carry.
package io.rong.imkit.model;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RecallNotificationMessage;

public class Event {

    public static class ConnectEvent {
        private final boolean connected;

        public ConnectEvent(boolean connected) {
            this.connected = connected;
        }

        public boolean getConnectStatus() {
            return connected;
        }
    }

    public static class OnReceiveMessageEvent {
        private final Message message;
        private final int left;

        public OnReceiveMessageEvent(Message message, int left) {
            this.message = message;
            this.left = left;
        }

        public Message getMessage() {
            return message;
        }

        public int getLeft() {
            return left;
        }
    }

    public static class OnMessageSendErrorEvent {
        private final Message message;

        public OnMessageSendErrorEvent(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }
    }

    public static class MessagesClearEvent {
        private final Conversation.ConversationType type;
        private final String targetId;

        public MessagesClearEvent(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        public Conversation.ConversationType getType() {
            return type;
        }

        public String getTargetId() {
            return targetId;
        }
    }

    public static class MessageDeleteEvent {
        private final List<Integer> messageIds = new ArrayList<>();

        public MessageDeleteEvent(int... ids) {
            for (int id : ids) {
                messageIds.add(id);
            }
        }

        public List<Integer> getMessageIds() {
            return messageIds;
        }
    }

    public static class DraftEvent {
        private final Conversation.ConversationType conversationType;
        private final String targetId;
        private final String content;

        public DraftEvent(Conversation.ConversationType conversationType, String targetId, String content) {
            this.conversationType = conversationType;
            this.targetId = targetId;
            this.content = content;
        }
    }

    public static class CSTerminateEvent {
        private final Activity activity;
        private final String message;

        public CSTerminateEvent(Activity activity, String message) {
            this.activity = activity;
            this.message = message;
        }
    }

    public static class PlayAudioEvent {
        public int messageId;
        public boolean continuously;
    }

    public static class FileMessageEvent {
        private final Message message;
        private final int progress;

        public FileMessageEvent(Message message, int progress) {
            this.message = message;
            this.progress = progress;
        }

        public Message getMessage() {
            return message;
        }

        public int getProgress() {
            return progress;
        }
    }

    public static class OnReceiveMessageProgressEvent {
        private final Message message;
        private final int progress;

        public OnReceiveMessageProgressEvent(Message message, int progress) {
            this.message = message;
            this.progress = progress;
        }

        public Message getMessage() {
            return message;
        }

        public int getProgress() {
            return progress;
        }
    }

    public static class MessageRecallEvent {
        private final int messageId;
        private final boolean recallSuccess;
        private final RecallNotificationMessage recallNotificationMessage;

        public MessageRecallEvent(int messageId, boolean recallSuccess, RecallNotificationMessage recallNotificationMessage) {
            this.messageId = messageId;
            this.recallSuccess = recallSuccess;
            this.recallNotificationMessage = recallNotificationMessage;
        }

        public int getMessageId() {
            return messageId;
        }

        public boolean isRecallSuccess() {
            return recallSuccess;
        }

        public RecallNotificationMessage getRecallNotificationMessage() {
            return recallNotificationMessage;
        }
    }

    public static class RemoteMessageRecallEvent {
        private final int messageId;
        private final RecallNotificationMessage recallNotificationMessage;

        public RemoteMessageRecallEvent(int messageId, RecallNotificationMessage recallNotificationMessage) {
            this.messageId = messageId;
            this.recallNotificationMessage = recallNotificationMessage;
        }

        public int getMessageId() {
            return messageId;
        }

        public RecallNotificationMessage getRecallNotificationMessage() {
            return recallNotificationMessage;
        }
    }

    public static class ReadReceiptEvent {
        private final Message message;

        public ReadReceiptEvent(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }
    }

    public static class ReadReceiptRequestEvent {
        private final Conversation.ConversationType conversationType;
        private final String targetId;
        private final String messageUId;

        public ReadReceiptRequestEvent(Conversation.ConversationType conversationType, String targetId, String messageUId) {
            this.conversationType = conversationType;
            this.targetId = targetId;
            this.messageUId = messageUId;
        }

        public Conversation.ConversationType getConversationType() {
            return conversationType;
        }

        public String getTargetId() {
            return targetId;
        }

        public String getMessageUId() {
            return messageUId;
        }
    }

    public static class ReadReceiptResponseEvent {
        private final Conversation.ConversationType conversationType;
        private final String targetId;
        private final String messageUId;
        private final HashMap<String, Long> responseUserIdList;

        public ReadReceiptResponseEvent(Conversation.ConversationType conversationType, String targetId, String messageUId,
                                        HashMap<String, Long> responseUserIdList) {
            this.conversationType = conversationType;
            this.targetId = targetId;
            this.messageUId = messageUId;
            this.responseUserIdList = responseUserIdList;
        }

        public Conversation.ConversationType getConversationType() {
            return conversationType;
        }

        public String getTargetId() {
            return targetId;
        }

        public String getMessageUId() {
            return messageUId;
        }

        public HashMap<String, Long> getResponseUserIdList() {
            return responseUserIdList;
        }
    }

    public static class PublicServiceFollowableEvent {
        private final boolean follow;

        public PublicServiceFollowableEvent(boolean follow) {
            this.follow = follow;
        }

        public boolean isFollow() {
            return follow;
        }
    }
}
