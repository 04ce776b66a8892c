// Part of the replacement for the RongCloud IM SDK (io.rong.*): the IM client. It connects with the token
// that the backend stand-in issued, sends by relaying through the stand-in (POST im/send) and receives by
// pulling (GET im/pull, about once a second while connected). Messages live in a local in-memory store
// (MessageStore). Results, of local calls too, and received messages are delivered on the main thread after
// the current call.
package io.rong.imlib;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class RongIMClient {
    private static final String TAG = "RongIMClient";
    private static final long PULL_INTERVAL_MS = 1000;
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private static OnReceiveMessageListener receiveMessageListener;
    private static ConnectionStatusListener connectionStatusListener;
    private static TypingStatusListener typingStatusListener;

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(ImageMessage.class);
        registerMessageType(VoiceMessage.class);
        registerMessageType(LocationMessage.class);
    }

    private final MessageStore store = new MessageStore();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "im-relay");
            thread.setDaemon(true);
            return thread;
        }
    });
    private volatile String token;
    private volatile String baseUrl;
    private volatile String currentUserId;
    private volatile long cursor;
    private volatile ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    /**
     * Counts connects; a pull loop or answer of an older connect is dropped.
     */
    private volatile int generation;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Records the content class under its @MessageTag value, so that received messages of that object name
     * are rebuilt with the class's byte[] constructor.
     */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        synchronized (messageTypes) {
            messageTypes.put(tag.value(), type);
        }
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    /**
     * Kept only: the relay carries no typing state.
     */
    public static void setTypingStatusListener(TypingStatusListener listener) {
        typingStatusListener = listener;
    }

    /**
     * Checks the token with a first pull. Another token or server than the last connect's starts with an
     * empty store; the same one keeps the store and the pull cursor. The relay names no user for a token,
     * so the current user id is learnt from the first message pulled or sent (null until then).
     */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        INSTANCE.connectWith(token, callback);
        return INSTANCE;
    }

    private synchronized void connectWith(final String newToken, final ConnectCallback callback) {
        final String base = ImRelay.baseUrl();
        if (!(base + newToken).equals(baseUrl + token)) {
            store.reset();
            cursor = 0;
            currentUserId = null;
        }
        token = newToken;
        baseUrl = base;
        final int connect = ++generation;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final JsonObject data = ImRelay.pull(base, newToken, cursor);
                    cursor = data.has("cursor") ? data.get("cursor").getAsLong() : cursor;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (connect != generation) {
                                return;
                            }
                            setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                            deliver(data, connect);
                            if (callback != null) {
                                callback.onSuccess(currentUserId);
                            }
                        }
                    });
                    startPulling(connect);
                } catch (final ImRelay.RefusedException e) {
                    Log.w(TAG, "connect refused: " + e.getMessage());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
                            if (callback != null) {
                                callback.onTokenIncorrect();
                            }
                        }
                    });
                } catch (IOException e) {
                    Log.w(TAG, "connect failed: " + e);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
                            }
                        }
                    });
                }
            }
        });
    }

    private void startPulling(final int connect) {
        Thread puller = new Thread(new Runnable() {
            @Override
            public void run() {
                while (connect == generation) {
                    try {
                        Thread.sleep(PULL_INTERVAL_MS);
                        final JsonObject data = ImRelay.pull(baseUrl, token, cursor);
                        if (connect != generation) {
                            return;
                        }
                        cursor = data.has("cursor") ? data.get("cursor").getAsLong() : cursor;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                deliver(data, connect);
                            }
                        });
                    } catch (ImRelay.RefusedException e) {
                        // The token stopped being valid (for example another login): stop pulling.
                        Log.w(TAG, "pull refused: " + e.getMessage());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (connect == generation) {
                                    setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
                                }
                            }
                        });
                        return;
                    } catch (IOException e) {
                        Log.w(TAG, "pull failed, retrying: " + e);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "im-pull");
        puller.setDaemon(true);
        puller.start();
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(newStatus);
        }
    }

    /**
     * Rebuilds the pulled messages, stores those of a persisted type and hands each to the receive
     * listener with the number still to come in this batch.
     */
    private void deliver(JsonObject data, int connect) {
        if (connect != generation || !data.has("messages")) {
            return;
        }
        List<Message> received = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("messages")) {
            Message message = decode(element.getAsJsonObject());
            if (message != null) {
                received.add(message);
            }
        }
        for (int i = 0; i < received.size(); i++) {
            Message message = received.get(i);
            if (MessageStore.isPersisted(message.getContent())) {
                store.add(message);
            }
            if (receiveMessageListener != null) {
                receiveMessageListener.onReceived(message, received.size() - 1 - i);
            }
        }
    }

    private Message decode(JsonObject json) {
        String objectName = string(json, "objectName");
        Class<? extends MessageContent> type;
        synchronized (messageTypes) {
            type = messageTypes.get(objectName);
        }
        if (type == null) {
            Log.w(TAG, "unregistered message type " + objectName + ", dropped");
            return null;
        }
        MessageContent content;
        try {
            String body = string(json, "content");
            content = type.getConstructor(byte[].class).newInstance((Object) (body == null ? "" : body).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.w(TAG, "cannot decode " + objectName, e);
            return null;
        }
        Conversation.ConversationType conversationType = Conversation.ConversationType.setValue(json.get("conversationType").getAsInt());
        String sender = string(json, "senderUserId");
        String target = string(json, "targetId");
        if (currentUserId == null && conversationType == Conversation.ConversationType.PRIVATE) {
            currentUserId = target;
        }
        // A one-to-one conversation (private, system notices, signalling) is filed under the other side.
        boolean oneToOne = conversationType == Conversation.ConversationType.PRIVATE
                || conversationType == Conversation.ConversationType.SYSTEM || conversationType == Conversation.ConversationType.NONE;
        Message message = Message.obtain(oneToOne ? sender : target, conversationType, content);
        message.setObjectName(objectName);
        message.setUId(string(json, "messageUId"));
        message.setSenderUserId(sender);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSentStatus(Message.SentStatus.SENT);
        message.setSentTime(json.has("sentTime") ? json.get("sentTime").getAsLong() : System.currentTimeMillis());
        return message;
    }

    private static String string(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    /**
     * Local time minus server time; the stand-in runs on this machine.
     */
    public long getDeltaTime() {
        return 0;
    }

    // ---- sending ----

    /**
     * Gives the message its sender, direction, SENDING state and time, stores it when its type is
     * persisted (onAttached then sees its local id), and relays it. The relay's answer sets SENT with the
     * server's id and time, or FAILED.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        attach(message);
        if (callback != null) {
            callback.onAttached(message);
        }
        relay(message, pushContent, pushData, callback);
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, IRongCallback.ISendMessageCallback callback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    /**
     * The caller uploads the image itself and reports through the listener; success(remoteUri) relays the
     * message with that url.
     */
    public void sendImageMessage(Message message, String pushContent, String pushData,
                                 SendImageMessageWithUploadListenerCallback callback) {
        attach(message);
        callback.onAttached(message, new UploadImageStatusListener(message, pushContent, pushData, callback));
    }

    private void attach(Message message) {
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(currentUserId);
        message.setSentStatus(Message.SentStatus.SENDING);
        message.setSentTime(System.currentTimeMillis());
        if (MessageStore.isPersisted(message.getContent())) {
            store.add(message);
        }
    }

    private void relay(final Message message, final String pushContent, final String pushData,
                       final IRongCallback.ISendMessageCallback callback) {
        final String relayToken = token;
        final String base = baseUrl;
        final String content = new String(message.getContent().encode(), StandardCharsets.UTF_8);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                JsonObject answer = null;
                ErrorCode error = ErrorCode.RC_NET_UNAVAILABLE;
                try {
                    if (relayToken == null) {
                        throw new IOException("not connected");
                    }
                    answer = ImRelay.send(base, relayToken, message.getTargetId(), message.getConversationType().getValue(),
                            message.getObjectName(), content, pushContent, pushData);
                } catch (IOException e) {
                    Log.w(TAG, "send failed: " + e);
                } catch (ImRelay.RefusedException e) {
                    Log.w(TAG, "send refused: " + e.getMessage());
                    error = ErrorCode.UNKNOWN;
                }
                final JsonObject sent = answer;
                final ErrorCode failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (sent == null) {
                            message.setSentStatus(Message.SentStatus.FAILED);
                            store.update(message);
                            if (callback != null) {
                                callback.onError(message, failure);
                            }
                            return;
                        }
                        if (string(sent, "senderUserId") != null) {
                            message.setSenderUserId(string(sent, "senderUserId"));
                            if (currentUserId == null) {
                                currentUserId = message.getSenderUserId();
                            }
                        }
                        message.setUId(string(sent, "messageUId"));
                        if (sent.has("sentTime")) {
                            message.setSentTime(sent.get("sentTime").getAsLong());
                        }
                        message.setSentStatus(Message.SentStatus.SENT);
                        store.update(message);
                        if (callback != null) {
                            callback.onSuccess(message);
                        }
                    }
                });
            }
        });
    }

    // ---- local store ----

    /**
     * Stores a message that is not relayed, with its local id.
     */
    public Message insertMessage(Message message) {
        store.add(message);
        return message;
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        answer(callback, store.history(type, targetId, oldestMessageId, count));
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, long sentTime, int before, int after,
                                   ResultCallback<List<Message>> callback) {
        List<Message> messages = store.history(type, targetId, sentTime, before, after);
        answer(callback, messages);
    }

    /**
     * The relay keeps no history beyond what pull delivers, so there is none older than the local store.
     */
    public void getRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long dateTime, int count,
                                         ResultCallback<List<Message>> callback) {
        answer(callback, new ArrayList<Message>());
    }

    public void cleanRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime,
                                           OperationCallback callback) {
        answer(callback);
    }

    public void searchMessages(Conversation.ConversationType type, String targetId, String keyword, int count, long beginTime,
                               ResultCallback<List<Message>> callback) {
        List<Message> messages = store.search(type, targetId, keyword, count, beginTime);
        answer(callback, messages);
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        store.delete(messageIds);
        answer(callback, true);
    }

    public boolean clearMessages(Conversation.ConversationType type, String targetId) {
        store.clear(type, targetId);
        return true;
    }

    public boolean removeConversation(Conversation.ConversationType type, String targetId) {
        return store.remove(type, targetId);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        store.clearUnread(type, targetId);
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        Conversation conversation = store.conversation(type, targetId);
        answer(callback, conversation);
    }

    /**
     * Conversations of the given types (all when none is given), latest activity first.
     */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        List<Conversation> conversations = store.conversations(types);
        answer(callback, conversations);
    }

    public void getTextMessageDraft(Conversation.ConversationType type, String targetId, ResultCallback<String> callback) {
        String draft = store.getDraft(type, targetId);
        answer(callback, draft);
    }

    public void saveTextMessageDraft(Conversation.ConversationType type, String targetId, String content,
                                     ResultCallback<Boolean> callback) {
        store.saveDraft(type, targetId, content);
        answer(callback, true);
    }

    public void setMessageSentStatus(int messageId, Message.SentStatus sentStatus, ResultCallback<Boolean> callback) {
        boolean found = store.setSentStatus(messageId, sentStatus);
        answer(callback, found);
    }

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus receivedStatus, ResultCallback<Boolean> callback) {
        boolean found = store.setReceivedStatus(messageId, receivedStatus);
        answer(callback, found);
    }

    public Conversation.ConversationNotificationStatus getConversationNotificationStatus(Conversation.ConversationType type, String targetId) {
        return store.getNotificationStatus(type, targetId);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status) {
        store.setNotificationStatus(type, targetId, status);
    }

    /**
     * One device per user here, so there is no read state to carry to other devices.
     */
    public void syncConversationReadStatus(Conversation.ConversationType type, String targetId, long timestamp,
                                           OperationCallback callback) {
        answer(callback);
    }

    // ---- parts the relay does not carry (mentions, read receipts, typing, chat rooms, customer service) ----

    public void getUnreadMentionedMessages(Conversation.ConversationType type, String targetId, ResultCallback<List<Message>> callback) {
        answer(callback, Collections.<Message>emptyList());
    }

    public void sendReadReceiptMessage(Conversation.ConversationType type, String targetId, long timestamp) {
    }

    public void sendReadReceiptResponse(Conversation.ConversationType type, String targetId, List<Message> messages,
                                        OperationCallback callback) {
        answer(callback);
    }

    public void sendTypingStatus(Conversation.ConversationType type, String targetId, String typingContentType) {
    }

    public void joinChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        answer(callback);
    }

    public void joinExistChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        answer(callback);
    }

    public void startCustomService(String kefuId, ICustomServiceListener listener, CSCustomServiceInfo customServiceInfo) {
    }

    public void stopCustomService(String kefuId) {
    }

    public void switchToHumanMode(String kefuId) {
    }

    public void selectCustomServiceGroup(String kefuId, String groupId) {
    }

    // ---- answers ----

    /**
     * Runs the task on the main thread after the current call, as the SDK answers: the app calls some of
     * these methods while a list lays out a row, and what it does on the answer changes that list. Every
     * answer of a local call, here and in RongIM, goes through here (relay answers are posted to the main
     * thread where they arrive).
     */
    public static void later(Runnable task) {
        INSTANCE.mainHandler.post(task);
    }

    public static <T> void answer(final ResultCallback<T> callback, final T result) {
        if (callback != null) {
            later(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }

    public static void answer(final OperationCallback callback) {
        if (callback != null) {
            later(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    public static void fail(final ResultCallback<?> callback, final ErrorCode errorCode) {
        if (callback != null) {
            later(new Runnable() {
                @Override
                public void run() {
                    callback.onError(errorCode);
                }
            });
        }
    }

    // ---- callback and listener types ----

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    /**
     * onSuccess receives the current user id (null while the relay has not named it yet).
     */
    public abstract static class ConnectCallback extends ResultCallback<Object> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public abstract static class SendImageMessageWithUploadListenerCallback {
        public abstract void onAttached(Message message, UploadImageStatusListener listener);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    /**
     * How the caller of sendImageMessage reports its own upload.
     */
    public class UploadImageStatusListener {
        private final Message message;
        private final String pushContent;
        private final String pushData;
        private final SendImageMessageWithUploadListenerCallback callback;

        UploadImageStatusListener(Message message, String pushContent, String pushData,
                                  SendImageMessageWithUploadListenerCallback callback) {
            this.message = message;
            this.pushContent = pushContent;
            this.pushData = pushData;
            this.callback = callback;
        }

        public void update(int progress) {
            callback.onProgress(message, progress);
        }

        public void success(Uri remoteUri) {
            ((ImageMessage) message.getContent()).setRemoteUri(remoteUri);
            store.update(message);
            relay(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message m) {
                }

                @Override
                public void onSuccess(Message m) {
                    callback.onSuccess(m);
                }

                @Override
                public void onError(Message m, ErrorCode errorCode) {
                    callback.onError(m, errorCode);
                }
            });
        }
    }

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        NOT_IN_DISCUSSION(21406, "not in discussion"),
        RC_NET_CHANNEL_INVALID(30001, "socket does not exist"),
        RC_NET_UNAVAILABLE(30002, "network unavailable");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            CONNECTED(0, "connected"),
            DISCONNECTED(2, "disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "kicked offline by another client");

            private final int code;
            private final String msg;

            ConnectionStatus(int code, String msg) {
                this.code = code;
                this.msg = msg;
            }

            public int getValue() {
                return code;
            }

            public String getMessage() {
                return msg;
            }
        }
    }

    public interface OnReceiveMessageListener {
        /**
         * left: how many messages of the same pull follow this one.
         */
        boolean onReceived(Message message, int left);
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingMessage.TypingStatus> typingStatusSet);
    }
}
