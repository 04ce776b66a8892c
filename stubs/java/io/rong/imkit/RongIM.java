// Part of the replacement for the RongCloud IM SDK (io.rong.*): the kit's entry point over RongIMClient.
// What it adds to the client: it posts on the kit's EventBus what the screens listen for (a Message when it
// is stored, sent or inserted, OnMessageSendErrorEvent, OnReceiveMessageEvent, MessagesClearEvent,
// ConnectEvent, UserInfo), hands received messages to the app's listener and the extension modules, keeps
// the app's providers and listeners, and opens the conversation screen.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import io.rong.eventbus.EventBus;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    static ConversationBehaviorListener conversationBehaviorListener;
    static ConversationListBehaviorListener conversationListBehaviorListener;
    private static RongIMClient.OnReceiveMessageListener receiveMessageListener;
    private static GroupInfoProvider groupInfoProvider;
    private static LocationProvider locationProvider;

    boolean newMessageIconEnabled;
    boolean unreadMessageIconEnabled;
    List<Conversation.ConversationType> readReceiptConversationTypes = Arrays.asList();
    private IGroupMembersProvider groupMembersProvider;
    private UserInfo currentUserInfo;
    private String quietHoursStart;
    private int quietHoursSpanMinutes;

    static {
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                if (receiveMessageListener != null) {
                    receiveMessageListener.onReceived(message, left);
                }
                for (IMyExtensionModule module : MyRongExtensionManager.getInstance().getExtensionModules()) {
                    module.onReceivedMessage(message);
                }
                EventBus.getDefault().post(new Event.OnReceiveMessageEvent(message, left));
                return false;
            }
        });
    }

    /**
     * Called once when the application starts, before any IM screen.
     */
    public static void init(Context context) {
        RongContext.init(context);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(Object userId) {
                EventBus.getDefault().post(new Event.ConnectEvent(true));
                if (callback != null) {
                    callback.onSuccess(userId);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                EventBus.getDefault().post(new Event.ConnectEvent(false));
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }

            @Override
            public void onTokenIncorrect() {
                if (callback != null) {
                    callback.onTokenIncorrect();
                }
            }
        });
    }

    /**
     * The provider draws the message content classes its @ProviderTag names.
     */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        RongContext.registerMessageTemplate(provider);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    /**
     * User info the provider gives is kept in memory whatever isCacheUserInfo says.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongUserInfoManager.getInstance().setUserInfoProvider(provider);
    }

    /**
     * Kept only: the app has no groups.
     */
    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
    }

    /**
     * Kept only: the app sends no locations.
     */
    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public void setGroupMembersProvider(IGroupMembersProvider provider) {
        groupMembersProvider = provider;
    }

    public void enableNewComingMessageIcon(boolean enable) {
        newMessageIconEnabled = enable;
    }

    public void enableUnreadMessageIcon(boolean enable) {
        unreadMessageIconEnabled = enable;
    }

    public void setReadReceiptConversationTypeList(Conversation.ConversationType... types) {
        readReceiptConversationTypes = Arrays.asList(types);
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    /**
     * The user the relay named, else the one setCurrentUserInfo gave.
     */
    public String getCurrentUserId() {
        String id = RongIMClient.getInstance().getCurrentUserId();
        return id != null || currentUserInfo == null ? id : currentUserInfo.getUserId();
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
        refreshUserInfoCache(userInfo);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null) {
            RongUserInfoManager.getInstance().setUserInfo(userInfo);
            EventBus.getDefault().post(userInfo);
        }
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    /**
     * Opens rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..&amp;title=.. in this app.
     */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ---- sending ----

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, posting(callback));
    }

    public void sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        sendMessage(message, pushContent, pushData, callback);
    }

    public void sendLocationMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        sendMessage(message, pushContent, pushData, callback);
    }

    /**
     * There is no upload service behind the relay: the image goes with the url it already has.
     */
    public void sendImageMessage(Message message, String pushContent, String pushData,
                                 final RongIMClient.SendImageMessageCallback callback) {
        sendMessage(message, pushContent, pushData, callback == null ? null : new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message m) {
                callback.onAttached(m);
            }

            @Override
            public void onSuccess(Message m) {
                callback.onSuccess(m);
            }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode errorCode) {
                callback.onError(m, errorCode);
            }
        });
    }

    private static IRongCallback.ISendMessageCallback posting(final IRongCallback.ISendMessageCallback callback) {
        return new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                if (message.getMessageId() > 0) {
                    EventBus.getDefault().post(message);
                }
                if (callback != null) {
                    callback.onAttached(message);
                }
            }

            @Override
            public void onSuccess(Message message) {
                if (message.getMessageId() > 0) {
                    EventBus.getDefault().post(message);
                }
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                EventBus.getDefault().post(new Event.OnMessageSendErrorEvent(message));
                if (callback != null) {
                    callback.onError(message, errorCode);
                }
            }
        };
    }

    // ---- local store ----

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, RongIMClient.ResultCallback<Message> callback) {
        insertOutgoingMessage(type, targetId, sentStatus, content, System.currentTimeMillis(), callback);
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, long sentTime, RongIMClient.ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(getCurrentUserId());
        message.setSentStatus(sentStatus);
        message.setSentTime(sentTime);
        insert(message, callback);
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
                                      RongIMClient.ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSenderUserId(senderUserId);
        message.setReceivedStatus(receivedStatus);
        message.setSentStatus(Message.SentStatus.SENT);
        message.setSentTime(sentTime);
        insert(message, callback);
    }

    public void insertMessage(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content,
                              long sentTime, RongIMClient.ResultCallback<Message> callback) {
        if (senderUserId != null && senderUserId.equals(getCurrentUserId())) {
            insertOutgoingMessage(type, targetId, Message.SentStatus.SENT, content, sentTime, callback);
        } else {
            insertIncomingMessage(type, targetId, senderUserId, new Message.ReceivedStatus(0), content, sentTime, callback);
        }
    }

    private void insert(Message message, RongIMClient.ResultCallback<Message> callback) {
        RongIMClient.getInstance().insertMessage(message);
        EventBus.getDefault().post(message);
        RongIMClient.answer(callback, message);
    }

    public void clearMessages(final Conversation.ConversationType type, final String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessages(type, targetId);
        RongIMClient.later(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new Event.MessagesClearEvent(type, targetId));
            }
        });
        RongIMClient.answer(callback, true);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId);
        RongIMClient.answer(callback, true);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        boolean removed = RongIMClient.getInstance().removeConversation(type, targetId);
        RongIMClient.answer(callback, removed);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation.ConversationNotificationStatus status = RongIMClient.getInstance().getConversationNotificationStatus(type, targetId);
        RongIMClient.answer(callback, status);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, status);
        RongIMClient.answer(callback, status);
    }

    /**
     * Kept only: the replacement posts no notifications.
     */
    public void setNotificationQuietHours(String startTime, int spanMinutes, RongIMClient.OperationCallback callback) {
        quietHoursStart = startTime;
        quietHoursSpanMinutes = spanMinutes;
        RongIMClient.answer(callback);
    }

    public void removeNotificationQuietHours(RongIMClient.OperationCallback callback) {
        quietHoursStart = null;
        quietHoursSpanMinutes = 0;
        RongIMClient.answer(callback);
    }

    // ---- parts the relay does not carry ----

    public void getDiscussion(String discussionId, RongIMClient.ResultCallback<Discussion> callback) {
        RongIMClient.fail(callback, RongIMClient.ErrorCode.NOT_IN_DISCUSSION);
    }

    public void getPublicServiceProfile(Conversation.PublicServiceType type, String publicServiceId,
                                        RongIMClient.ResultCallback<PublicServiceProfile> callback) {
        RongIMClient.fail(callback, RongIMClient.ErrorCode.UNKNOWN);
    }

    public void quitChatRoom(String chatRoomId, RongIMClient.OperationCallback callback) {
        RongIMClient.answer(callback);
    }

    /**
     * Nothing is downloaded, so there is nothing to cancel.
     */
    public void cancelDownloadMediaMessage(Message message, RongIMClient.OperationCallback callback) {
        RongIMClient.answer(callback);
    }

    // ---- app-side providers and listeners ----

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface GroupUserInfoProvider {
        GroupUserInfo getGroupUserInfo(String groupId, String userId);
    }

    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    public interface IGroupMemberCallback {
        void onGetGroupMembersResult(List<UserInfo> members);
    }

    public interface LocationProvider {
        void onStartLocation(Context context, LocationCallback callback);

        interface LocationCallback {
            void onSuccess(LocationMessage message);

            void onFailure(String msg);
        }
    }

    /**
     * Each method returns true when it handled the click itself.
     */
    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    /**
     * Each method returns true when it handled the click itself.
     */
    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }
}
