/*
 * Acts as the single hub between the RongIM chat SDK and the app. One shared instance registers
 * the custom message types and their item providers, installs itself as the SDK's listener and
 * provider, and then receives the SDK's callbacks. Incoming messages are routed in onReceived by
 * content type: call signals are forwarded over RxBus, answered with automatic replies or turned
 * into a call screen, while other types start services or post alerts. User profiles come from the
 * SDK cache, an in-memory map or the local database, and ids found in none of them are queued in a
 * shared set and fetched from the server in batches that refresh the SDK cache. init must run
 * before getInstance returns a non-null object.
 */
package com.ms.flowerlive.ui.msg.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixdetec.bqmmplugin.rc.BMEmojiMessageItemProvider;
import com.ixdetec.bqmmplugin.rc.BMGifMessageItemProvider;
import com.ixdetec.bqmmplugin.rc.EmojiMessage;
import com.ixdetec.bqmmplugin.rc.GifMessage;
import com.ixdetec.bqmmplugin.rc.MyEmojiMessage;
import com.ixdetec.bqmmplugin.rc.MyEmojiMessageItemProvider;
import com.ixdetec.bqmmplugin.rc.MyGifMessage;
import com.ixdetec.bqmmplugin.rc.MyGifMessageItemProvider;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.module.bean.AlertMsgBean;
import com.ms.flowerlive.module.bean.IMUserBean;
import com.ms.flowerlive.module.bean.SystemExtraBean;
import com.ms.flowerlive.module.bean.UpdateBean;
import com.ms.flowerlive.module.bean.UserIMBeanOut;
import com.ms.flowerlive.module.db.MarkName;
import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.module.http.exception.RetryWithDelay;
import com.ms.flowerlive.service.PatchService;
import com.ms.flowerlive.service.VideoLogServer;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity;
import com.ms.flowerlive.ui.msg.im.msg.CallMessage;
import com.ms.flowerlive.ui.msg.im.msg.DynamicMessage;
import com.ms.flowerlive.ui.msg.im.msg.DynamicProvider;
import com.ms.flowerlive.ui.msg.im.msg.GiftMessage;
import com.ms.flowerlive.ui.msg.im.msg.GiftMessageItemProvider;
import com.ms.flowerlive.ui.msg.im.msg.IMTipMessage;
import com.ms.flowerlive.ui.msg.im.msg.IMTipProvider;
import com.ms.flowerlive.ui.msg.im.msg.LiveMessage;
import com.ms.flowerlive.ui.msg.im.msg.MyImageMessageItemProvider;
import com.ms.flowerlive.ui.msg.im.msg.MyTextMessageItemProvider;
import com.ms.flowerlive.ui.msg.im.msg.MyVoiceMessageItemProvider;
import com.ms.flowerlive.ui.msg.im.msg.PatchMessage;
import com.ms.flowerlive.ui.msg.im.msg.SystemLogMessage;
import com.ms.flowerlive.ui.msg.im.msg.SystemLogProvider;
import com.ms.flowerlive.ui.msg.im.msg.SystemMessage;
import com.ms.flowerlive.ui.msg.im.msg.SystemMessageItemProvider;
import com.ms.flowerlive.ui.msg.im.msg.VideoLogMessage;
import com.ms.flowerlive.ui.video.activity.CallLiveActivity;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.PreferenceHelper;
import com.ms.flowerlive.util.RxUtils.RxBus;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.MyRongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements each RongIM callback interface that initListener registers, plus location and group
 * member providers; several of these only return null or false, or do nothing.
 */
public class SealAppContext implements RongIM.ConversationBehaviorListener, RongIM.LocationProvider,
        RongIM.GroupInfoProvider, RongIM.UserInfoProvider, RongIM.GroupUserInfoProvider,
        RongIM.ConversationListBehaviorListener,
        RongIM.IGroupMembersProvider,
        RongIMClient.ConnectionStatusListener, RongIMClient.OnReceiveMessageListener {

    /**
     * Assigned only by init; getInstance returns null until then.
     */
    private static SealAppContext mRongCloudInstance;
    private Context mContext;
    /**
     * Profiles built by getUserInfo and getCustomerInfoList, keyed by user id, consulted after the
     * SDK's own cache and before the database.
     */
    LinkedHashMap<String, UserInfo> mUserInfoCache;
    private LocationCallback mLastLocationCallback;
    /**
     * Static, yet every constructor call reassigns it to an empty list, so init with refresh true
     * forgets activities pushed earlier.
     */
    private static ArrayList<Activity> mActivities;
    private final ApiService2 mRetrofitHelper;
    /**
     * Call ids of incoming invitations accepted in onReceived; isCanCelCall reports whether an id
     * is absent, and removeCall drops it when a later signal for that call arrives.
     */
    private final List<String> mInCallId;
    /**
     * User ids whose profiles were not found locally and are waiting for a server batch; access is
     * synchronized on the set itself because getUserInfo and the IO-thread batch both touch it.
     */
    private final HashSet<String> mCustomerSet;
    /**
     * True while a batch fetch is scheduled or running, so repeated misses only add ids instead of
     * starting more requests; cleared on success or error.
     */
    private boolean isAdding;
    private RealmHelper mRealImmHelper;
    //线程名字
    private String mThreadName;

    public SealAppContext(Context mContext) {
        // Keeps the application context, so the shared instance does not hold on to whichever
        // activity or service created it.
        this.mContext = mContext.getApplicationContext();
        mUserInfoCache = new LinkedHashMap<>();

        initListener();
        mActivities = new ArrayList<>();
        mRetrofitHelper = MsApplication.getAppComponent().getApiService2();
        // All registrations share one try block, so if one type fails to register, the types after
        // it in the block are skipped, while the item templates below are still registered.
        try {
            RongIMClient.registerMessageType(CallMessage.class);
            RongIMClient.registerMessageType(GiftMessage.class);
            RongIMClient.registerMessageType(LiveMessage.class);
            RongIMClient.registerMessageType(SystemMessage.class);
            //视频日志打包
            RongIMClient.registerMessageType(VideoLogMessage.class);
            RongIMClient.registerMessageType(SystemLogMessage.class);
            RongIMClient.registerMessageType(DynamicMessage.class);
            RongIMClient.registerMessageType(IMTipMessage.class);
            RongIMClient.registerMessageType(PatchMessage.class);
            //表情
            RongIMClient.registerMessageType(EmojiMessage.class);
            RongIMClient.registerMessageType(MyEmojiMessage.class);
            //动画表情
            RongIMClient.registerMessageType(GifMessage.class);
            RongIMClient.registerMessageType(MyGifMessage.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Item providers control how each message type is drawn in the conversation view; they are
        // registered whether or not the type registration above succeeded.
        RongIM.registerMessageTemplate(new MyEmojiMessageItemProvider());
        RongIM.registerMessageTemplate(new MyGifMessageItemProvider());
        //动画表情
        RongIM.registerMessageTemplate(new BMGifMessageItemProvider());
        //表情
        RongIM.registerMessageTemplate(new BMEmojiMessageItemProvider());

        RongIM.registerMessageTemplate(new GiftMessageItemProvider());

        RongIM.registerMessageTemplate(new MyTextMessageItemProvider());
        RongIM.registerMessageTemplate(new MyImageMessageItemProvider());
        RongIM.registerMessageTemplate(new SystemMessageItemProvider());
        RongIM.registerMessageTemplate(new SystemLogProvider());
        RongIM.registerMessageTemplate(new DynamicProvider());
        RongIM.registerMessageTemplate(new IMTipProvider());
        RongIM.registerMessageTemplate(new MyVoiceMessageItemProvider(mContext));
        mInCallId = new ArrayList<>();
        mCustomerSet = new HashSet<>();
        MyRongExtensionManager.getInstance().registerExtensionModule(new SealExtensionModule());
    }

    /**
     * With refresh true a new instance is always built, which re-registers every listener,
     * provider and message type and replaces the old instance; with refresh false one is created
     * only when none exists yet. Example: init(ctx, false) twice builds one instance, while
     * init(ctx, false) followed by init(ctx, true) builds two.
     */
    public static synchronized void init(Context context, boolean refresh) {
        if (refresh) {
            synchronized (SealAppContext.class) {
                mRongCloudInstance = new SealAppContext(context);
            }
        } else if (mRongCloudInstance == null) {
            synchronized (SealAppContext.class) {
                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new SealAppContext(context);
                }
            }
        }
    }

    public static SealAppContext getInstance() {
        return mRongCloudInstance;
    }

    public Context getContext() {
        return this.mContext;
    }

    /**
     * Returns true when the id is not among the accepted incoming calls, so false means the call
     * opened from onReceived is still recorded and removeCall has not yet run for it.
     */
    public boolean isCanCelCall(String id) {
        if (mInCallId == null) {
            return true;
        }
        return !mInCallId.contains(id);
    }

    /**
     * Empty or null ids are ignored; List.remove drops only the first occurrence, and an id that
     * was never added leaves the list unchanged.
     */
    public void removeCall(String id) {
        if (!TextUtils.isEmpty(id) && mInCallId != null) {
            mInCallId.remove(id);
        }
    }

    /**
     * Registers this instance for conversation clicks, conversation list clicks, connection
     * changes, user and group info, location, group members and incoming messages; the true flags
     * ask the SDK to cache the info the providers return.
     */
    private void initListener() {
        RongIM.setConversationBehaviorListener(this);
        //设置会话列表界面操作的监听器。
        RongIM.setConversationListBehaviorListener(this);
        RongIM.setConnectionStatusListener(this);

        RongIM.setUserInfoProvider(this, true);
        RongIM.setGroupInfoProvider(this, true);
        RongIM.setLocationProvider(this);

        setInputProvider();
        setReadReceiptConversationType();

        RongIM.getInstance().enableNewComingMessageIcon(true);
        RongIM.getInstance().enableUnreadMessageIcon(true);

        RongIM.getInstance().setGroupMembersProvider(this);
    }

    //设置需要显示已读回执的会话类型
    private void setReadReceiptConversationType() {
        Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP, Conversation.ConversationType.DISCUSSION};
        RongIM.getInstance().setReadReceiptConversationTypeList(conversationTypes);
    }


    private void setInputProvider() {
        // This is the registration that routes every incoming message to onReceived; no input
        // provider is set here.
        RongIM.setOnReceiveMessageListener(this);

    }


    /**
     * Dispatches by content type and returns false on every path; types without a branch are
     * ignored. For CallMessage the isInvite value picks the action: 0 may open the call screen or
     * send a busy reply, 1 and 2 clear the call id, 3 sends a reply unless the call id matches
     * hostName, and 4 or 5 are only forwarded.
     */
    @Override
    public boolean onReceived(Message message, int i) {
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof CallMessage) {
            CallMessage callMessage = (CallMessage) messageContent;
            LogUtils2.d("CallMessage   " + callMessage);
            long sentTime = message.getSentTime();
            int isInvite = callMessage.isInvite;
            if (isInvite == 0) {
                // An invitation older than 60 seconds by server time is dropped without any reply,
                // so a late delivery opens no call screen.
                long deltaTime = getDeltaTime(sentTime);
                if (deltaTime < 60 * 1000) {
                    // With no hostName the call is recorded and opened at once; with hostName "1"
                    // it is also announced over RxBus and opened a second later; any other
                    // hostName gets an automatic busy reply and nothing opens.
                    if (!TextUtils.isEmpty(MsApplication.hostName)) {
                        if ("1".equals(MsApplication.hostName)) {
                            // The sender is set as targetId before posting, so RxBus subscribers
                            // receive the caller's id with the message.
                            callMessage.targetId = message.getSenderUserId();
                            RxBus.getInstance().post(callMessage);
                            // Recording the id here makes isCanCelCall return false for this call
                            // from now on.
                            mInCallId.add(callMessage.callId);
                            // The activity starts one second after the RxBus post, on the Android
                            // main thread.
                            Observable.just(1).delay(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                                @Override
                                public void accept(Integer integer) throws Exception {
                                    openVideo(message, callMessage);
                                }
                            });
                        } else {//发一条忙音
                            CallMessage mCallMessage = new CallMessage();
                            mCallMessage.callId = callMessage.callId;
                            mCallMessage.channelKey = callMessage.channelKey;
                            mCallMessage.channelName = callMessage.channelName;
                            mCallMessage.isInvite = 2;
                            mCallMessage.isBusy = 1;//忙音
                            // The reply goes as a private message to the sender, with no push
                            // content, no push data and no send callback.
                            Message mMessage = Message.obtain(message.getSenderUserId(),
                                    Conversation.ConversationType.PRIVATE, mCallMessage);
                            RongIMClient.getInstance().sendMessage(mMessage, null, null, (IRongCallback.ISendMessageCallback) null);
                        }
                    } else {
                        mInCallId.add(callMessage.callId);
                        openVideo(message, callMessage);
                    }
                }
            } else if (isInvite == 1) {
                // The record is cleared before the hostName check, so isCanCelCall turns true for
                // this id even when nothing is forwarded.
                removeCall(callMessage.callId);
                // Forwarded only when hostName equals this call's id; cases 2 to 5 use the same
                // test.
                if (!TextUtils.isEmpty(MsApplication.hostName) && MsApplication.hostName.equals(callMessage.callId)) {
                    RxBus.getInstance().post(callMessage);
                }
            } else if (isInvite == 2) {
                if (!TextUtils.isEmpty(MsApplication.hostName) && MsApplication.hostName.equals(callMessage.callId)) {
                    RxBus.getInstance().post(callMessage);
                }
                // In this case the id is cleared after posting, the reverse of the order used for
                // case 1.
                removeCall(callMessage.callId);
            } else if (isInvite == 3) {
                if (!TextUtils.isEmpty(MsApplication.hostName) && MsApplication.hostName.equals(callMessage.callId)) {
                    RxBus.getInstance().post(callMessage);
                } else {
                    // Unlike the busy reply, this reply also copies sessionToken and isVideo, and
                    // sets isInvite 1 with isBusy 0.
                    CallMessage mCallMessage = new CallMessage();
                    mCallMessage.callId = callMessage.callId;
                    mCallMessage.channelKey = callMessage.channelKey;
                    mCallMessage.channelName = callMessage.channelName;
                    mCallMessage.sessionToken = callMessage.sessionToken;
                    mCallMessage.isVideo = callMessage.isVideo;
                    mCallMessage.isInvite = 1;
                    mCallMessage.isBusy = 0;
                    Message mMessage = Message.obtain(message.getSenderUserId(),
                            Conversation.ConversationType.PRIVATE, mCallMessage);
                    RongIMClient.getInstance().sendMessage(mMessage, null, null, (IRongCallback.ISendMessageCallback) null);
                }
            } else if (isInvite == 4 || isInvite == 5) {
                if (!TextUtils.isEmpty(MsApplication.hostName) && MsApplication.hostName.equals(callMessage.callId)) {
                    RxBus.getInstance().post(callMessage);
                }
            }

        } else if (messageContent instanceof LiveMessage) {
            LogUtils2.log("LiveMessage");
            // Posted as is; RxBus subscribers decide how to react.
            RxBus.getInstance().post(messageContent);
        } else if (messageContent instanceof SystemMessage) {
            LogUtils2.log("SystemMessage");
            SystemMessage systemMsg = (SystemMessage) messageContent;
            String extra = systemMsg.getExtra();
            try {
                // HTML escaping is turned off; malformed JSON in extra throws and is caught below,
                // and a null extra gives a null bean, which the check below skips.
                Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
                SystemExtraBean mSystemExtraBean = mGson.fromJson(extra, SystemExtraBean.class);
                // An alert is posted only when isAlert is "1" and the stored home_pop_first flag
                // is false; while the flag has never been stored, its default of true suppresses
                // the alert.
                if (mSystemExtraBean != null && "1".equals(mSystemExtraBean.isAlert) && !(PreferenceHelper.getInstance(mContext).getBoolean("home_pop_first", true))) {
                    AlertMsgBean alertMsgBean = new AlertMsgBean(mSystemExtraBean.title, mSystemExtraBean.content, mSystemExtraBean.androidClassName, mSystemExtraBean.type);
                    // androidParams is set separately because the AlertMsgBean constructor takes
                    // only title, content, class name and type.
                    alertMsgBean.params = mSystemExtraBean.androidParams;
                    RxBus.getInstance().post(alertMsgBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (messageContent instanceof VideoLogMessage) {
            LogUtils2.log("VideoLogMessage");
            VideoLogMessage vLogMessage = (VideoLogMessage) messageContent;
            String targetId = vLogMessage.getTargetId();
            int logDay = vLogMessage.getAgorgLogDay();

            // Hands the work to VideoLogServer, passing the target id, the log day value and the
            // sender's id; nothing is replied from here.
            Intent intent = new Intent(mContext, VideoLogServer.class);
            intent.putExtra("targetId", targetId);
            intent.putExtra("logDay", logDay);
            intent.putExtra("sendId", message.getSenderUserId());
            mContext.startService(intent);


        } else if (messageContent instanceof PatchMessage) {
            PatchMessage mPatchMessage = (PatchMessage) messageContent;
            // A non-empty patchUrl takes priority and starts PatchService; updateUrl is checked
            // only when patchUrl is empty.
            if (TextUtils.isEmpty(mPatchMessage.patchUrl)) {
                String updateUrl = mPatchMessage.updateUrl;
                if (TextUtils.isEmpty(updateUrl)) {
                    return false;
                } else {
                    LogUtils2.log("PatchMessage    PatchMessage");

                    long sentTime = message.getSentTime();
                    long deltaTime = getDeltaTime(sentTime);
                    // An update prompt needs a message under 60 seconds old and a URL longer than
                    // ten characters; for example, a 9-character URL or a message 90000 ms old
                    // posts nothing.
                    if (deltaTime < 60000 && updateUrl.length() > 10) {
                        UpdateBean updateMsg = new UpdateBean();
                        updateMsg.apkUrl = updateUrl;
                        // The update log shown is a fixed string resource, not text taken from the
                        // message.
                        updateMsg.updateLog = mContext.getString(R.string.im_tx_update);
                        RxBus.getInstance().post(updateMsg);
                    }

                }
            } else {
                PatchService.start(mContext, mPatchMessage.patchUrl, message.getSenderUserId(), 0);
            }
        }
        return false;
    }

    /**
     * Starts CallLiveActivity for an incoming call; FLAG_ACTIVITY_NEW_TASK is required because
     * mContext is the application context, not an activity. The extras carry the call's channel
     * data, with isInCall true and the sender as target.
     */
    private void openVideo(Message message, CallMessage callMessage) {
        Intent intent = new Intent(mContext, CallLiveActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("callId", callMessage.callId);
        intent.putExtra("channelKey", callMessage.channelKey);
        intent.putExtra("channelName", callMessage.channelName);
        intent.putExtra("sessionToken", callMessage.sessionToken);
        intent.putExtra("isInCall", true);
        intent.putExtra("isVideo", callMessage.isVideo);
        intent.putExtra("targetId", message.getSenderUserId());
        mContext.startActivity(intent);

    }

    /**
     * Age of a message in milliseconds: local time corrected by the SDK's server offset, minus the
     * send time. Example: local time 1000000, offset 2000 and sentTime 950000 give 48000, which
     * passes the 60-second checks.
     */
    private long getDeltaTime(long sentTime) {
        long deltaTime = RongIMClient.getInstance().getDeltaTime();
        long times = System.currentTimeMillis() - deltaTime - sentTime;
        return times;
    }


    /**
     * Returns null for every group id, so this provider supplies no group name or portrait.
     */
    @Override
    public Group getGroupInfo(String s) {
        return null;
    }

    @Override
    public GroupUserInfo getGroupUserInfo(String s, String s1) {
        return null;
    }

    /**
     * Lookup order is the SDK's cache, then mUserInfoCache, then the local database. A database
     * hit builds a UserInfo, pushes it to the SDK and caches it; a miss queues the id and returns
     * null, and the profile arrives later through refreshUserInfoCache once the batch completes.
     */
    @Override
    public UserInfo getUserInfo(String userID) {
        UserInfo userInfo = io.rong.imkit.userInfoCache.RongUserInfoManager.getInstance().getUserInfo(userID);
        if (userInfo != null) {
            return userInfo;
        }

        userInfo = mUserInfoCache.get(userID);
        if (userInfo != null) {
            return userInfo;
        }

        IMUserBean imUserBean = GreenDaoManager.getInstance().getIMUser(userID);
        // A stored remark, when non-empty, replaces the nickname in the built profile.
        MarkName markName = GreenDaoManager.getInstance().getMarkName(userID);
        // The ids 10000 and 10001 always get a fixed built-in profile that overrides any database
        // row, and its customerId equals the requested id.
        if ("10000".equals(userID) || "10001".equals(userID)) {
            String newid = "10001";
            if ("10000".equals(userID)) {
                newid = "10000";
            }
            imUserBean = new IMUserBean(newid, "http://cdn.app.example/ic_app_logo20180622.png", "系统通知", "0");
        }
        if (imUserBean != null) {
            if (markName != null && !TextUtils.isEmpty(markName.remark)) {
                imUserBean.nickName = markName.remark;
            }
            // Falls back to the customer id when the nickname is empty and to a default portrait
            // when the photo is empty; stored photos pass through ImageUrlUtils first.
            UserInfo userInfo1 = new UserInfo(imUserBean.customerId, TextUtils.isEmpty(imUserBean.nickName) ? imUserBean.customerId : imUserBean.nickName, Uri.parse(!TextUtils.isEmpty(imUserBean.photo) ? ImageUrlUtils.getImageUrl(imUserBean.photo) : ("http://images.app.example/ic_default_boy.png")));
            RongIM.getInstance().refreshUserInfoCache(userInfo1);
            mUserInfoCache.put(userID, userInfo1);
            return userInfo1;
        } else {
            // Same lock as in getCustomerInfoList, which copies and prunes the set on an IO
            // thread.
            synchronized (mCustomerSet) {
                mCustomerSet.add(userID);
            }
            getCustomerInfoList();
        }
        return null;
    }

    /**
     * Fetches profiles for the queued ids from the server in batches of at most 100. Only one
     * batch is in flight at a time because of isAdding; after a successful batch the sent ids
     * leave the queue and, if others are still waiting, the next batch starts. On error the queue
     * is kept, and the next getUserInfo miss starts a new attempt.
     */
    private void getCustomerInfoList() {
        if (isAdding) {
            return;
        }
        isAdding = true;
        final List<String> requested = new ArrayList<>();
        // The one-second delay lets ids from several getUserInfo misses gather into the same
        // request.
        Flowable.just(1).delay(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Flowable<UserIMBeanOut>>() {
                    @Override
                    public Flowable<UserIMBeanOut> apply(Integer integer) throws Exception {
                        // 最多拼接前100个用户id
                        StringBuilder sb = new StringBuilder();
                        int temp = 0;
                        List<String> customers;
                        synchronized (mCustomerSet) {
                            // Copying under the lock lets the loop run while other threads keep
                            // adding ids.
                            customers = new ArrayList<>(mCustomerSet);
                        }
                        requested.clear();
                        // Records exactly the ids placed in the request, in the loop's order, so
                        // onNext removes only those and ids added after the copy stay queued.
                        requested.addAll(customers.subList(0, Math.min(100, customers.size())));
                        // Joins the first 100 ids with commas; later ids are counted but not
                        // appended. Example: 150 queued ids send 100 now, and the remaining 50 go
                        // in the follow-up batch.
                        for (String customer : customers) {
                            if (temp == 0) {
                                sb.append(customer);
                            } else {
                                if (temp < 100) {
                                    sb.append(",");
                                    sb.append(customer);
                                }
                            }
                            temp++;
                        }
                        return mRetrofitHelper.getUserIMs(sb.toString()).retryWhen(new RetryWithDelay(1, 800));
                    }
                })
                .subscribeWith(new ApiSubscriber<UserIMBeanOut>() {
                    @Override
                    public void onNext(UserIMBeanOut userIMBeanOut) {
                        List<IMUserBean> imUserBeans = userIMBeanOut.infos;
                        // Server results replace local rows in one transaction, so later
                        // getUserInfo calls find them in the database.
                        GreenDaoManager.getInstance().getIMUserDao().insertOrReplaceInTx(imUserBeans);
                        boolean hasPending;
                        synchronized (mCustomerSet) {
                            mCustomerSet.removeAll(requested);
                            hasPending = !mCustomerSet.isEmpty();
                        }
                        // Cleared before the recursive call, since getCustomerInfoList returns at
                        // once while isAdding is true.
                        isAdding = false;
                        if (hasPending) {
                            getCustomerInfoList();
                        }
                        // Each returned user is cached and pushed to the SDK; when the photo is
                        // empty, sex "1" picks one default portrait and any other value picks the
                        // other.
                        for (IMUserBean re : imUserBeans) {
                            String image = "http://images.app.example/ic_default_girl.png";
                            if ("1".equals(re.sex)) {
                                image = "http://images.app.example/ic_default_boy.png";
                            }

                            // Remarks override server nicknames here, as they do in getUserInfo.
                            MarkName markName = GreenDaoManager.getInstance().getMarkName(re.customerId);
                            if (markName != null && !TextUtils.isEmpty(markName.remark)) {
                                re.nickName = markName.remark;
                            }
                            UserInfo userInfo = new UserInfo(re.customerId, TextUtils.isEmpty(re.nickName) ? re.customerId : re.nickName, Uri.parse(!TextUtils.isEmpty(re.photo) ? ImageUrlUtils.getImageUrl(re.photo) : image));
                            mUserInfoCache.put(re.customerId, userInfo);
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        // Clearing the flag without retrying leaves the ids queued for the next
                        // miss to request.
                        isAdding = false;
                    }
                });
    }

    @Override
    public void getGroupMembers(String s, RongIM.IGroupMemberCallback iGroupMemberCallback) {

    }

    /**
     * Service conversation types return false so the SDK handles the tap; any other type consumes
     * it, and CustomerInfoActivity opens only when name and portrait are both present.
     */
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        if (conversationType == Conversation.ConversationType.CUSTOMER_SERVICE || conversationType == Conversation.ConversationType.PUBLIC_SERVICE || conversationType == Conversation.ConversationType.APP_PUBLIC_SERVICE) {
            return false;
        }

        if (userInfo != null && userInfo.getName() != null && userInfo.getPortraitUri() != null) {
            CustomerInfoActivity.start(context, userInfo.getUserId(), true);
        }

        return true;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        boolean isContentGift = message.getContent() instanceof GiftMessage;

        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        // Returning true for gift messages marks the long press as handled by the app, so the
        // SDK's default long-press action does not run for them.
        if (message.getContent() instanceof GiftMessage) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        return false;
    }

    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        if (connectionStatus.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) {
        }
    }

    @Override
    public void onStartLocation(Context context, LocationCallback locationCallback) {

    }

    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    /**
     * Tracks an activity so that popActivity can finish it later.
     */
    public void pushActivity(Activity activity) {
        mActivities.add(activity);
    }

    /**
     * Only activities pushed earlier are finished; an unknown one is left running. Each is
     * finished first and then removed from the list.
     */
    public void popActivity(Activity activity) {
        if (mActivities.contains(activity)) {
            activity.finish();
            mActivities.remove(activity);
        }
    }
}
