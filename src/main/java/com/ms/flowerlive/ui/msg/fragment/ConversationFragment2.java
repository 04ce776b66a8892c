/*
 * Runs a chat conversation screen on the Rong IM kit. History is read from local and remote stores
 * into one MessageListAdapter, and kit events arriving at the onEventMainThread methods add,
 * update, recall or delete rows of that same adapter. Text, emoji, GIF, voice and picked
 * image-file sends first call apiService.tapeChat; its answer supplies the trade extra and decides
 * whether the IM message goes out, and handleTapeError handles refusals. initFragment reads
 * inputBar and msgListView, so onCreateView must have run first. leaveConversation releases
 * registrations and saves the draft, and customer-service chats add tip timers and an evaluation
 * dialog.
 */
package com.ms.flowerlive.ui.msg.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdetec.bqmmplugin.rc.MyEmojiMessage;
import com.ixdetec.bqmmplugin.rc.MyGifMessage;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.BQMMGif;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk.BQMM;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk.BQMMMessageHelper;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk.e;
import com.ms.baselibrary.widget.dialog.CommonDialog;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.module.bean.ChannelKeyBean;
import com.ms.flowerlive.module.bean.ChatDynamicBean;
import com.ms.flowerlive.module.bean.CheckInnerUrl;
import com.ms.flowerlive.module.bean.DoReportBean;
import com.ms.flowerlive.module.bean.GiftBean;
import com.ms.flowerlive.module.bean.GiftChatBean;
import com.ms.flowerlive.module.bean.HttpResponse;
import com.ms.flowerlive.module.bean.TapeChatBean;
import com.ms.flowerlive.module.bean.VideoCallEvent;
import com.ms.flowerlive.module.bean.VideoStatus;
import com.ms.flowerlive.module.db.IMImageInfoBean;
import com.ms.flowerlive.module.event.IMRelogIn;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.service.XunFeiService;
import com.ms.flowerlive.ui.mine.activity.ImageSelectActivity;
import com.ms.flowerlive.ui.msg.activity.BillNoticeActivity;
import com.ms.flowerlive.ui.msg.activity.ConversationActivity;
import com.ms.flowerlive.ui.msg.activity.SystemNoticeActivity;
import com.ms.flowerlive.ui.msg.adapter.GifEmojiAdapter;
import com.ms.flowerlive.ui.msg.fragment.audio.AudioRecordManager;
import com.ms.flowerlive.ui.msg.im.SealAppContext;
import com.ms.flowerlive.ui.msg.im.msg.DynamicMessage;
import com.ms.flowerlive.ui.msg.im.msg.GiftMessage;
import com.ms.flowerlive.ui.msg.im.msg.IMTipMessage;
import com.ms.flowerlive.ui.msg.im.msg.MySendImageManager;
import com.ms.flowerlive.ui.msg.im.msg.MyTextMessageItemProvider;
import com.ms.flowerlive.ui.video.activity.CallLiveActivity;
import com.ms.flowerlive.util.AppUtils2;
import com.ms.flowerlive.util.BitmapUtils;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.DialogUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.PreferenceHelper;
import com.ms.flowerlive.util.SpUtils;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;
import com.ms.flowerlive.util.rx.RxBus;
import com.ms.flowerlive.util.rx.RxUtils;
import com.ms.flowerlive.util.upload.ImageUploader;
import com.ms.flowerlive.widget.GiftPopupWindow;
import com.ms.flowerlive.widget.IMBottomView;
import com.ms.flowerlive.widget.framework.util.ConvertUtils;
import com.ms.flowerlive.widget.framework.util.LogUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.rong.common.RLog;
import io.rong.eventbus.EventBus;
import io.rong.imkit.IPublicServiceMenuClickListener;
import io.rong.imkit.InputMenu;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongKitReceiver;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.manager.InternalModuleManager;
import io.rong.imkit.manager.SendImageManager;
import io.rong.imkit.manager.UnReadMessageManager;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.model.ConversationInfo;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.location.IUserInfoProvider;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utilities.PromptPopupDialog;
import io.rong.imkit.widget.AutoRefreshListView;
import io.rong.imkit.widget.AutoRefreshListView.Mode;
import io.rong.imkit.widget.CSEvaluateDialog;
import io.rong.imkit.widget.SingleChoiceDialog;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.CustomServiceConfig;
import io.rong.imlib.ICustomServiceListener;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.common.WeakValueHashMap;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.CSGroupItem;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.CustomServiceMode;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.PublicServiceMenu;
import io.rong.imlib.model.PublicServiceMenuItem;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.ReadReceiptInfo;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CSPullLeaveMessage;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.MediaMessageContent;
import io.rong.message.PublicServiceCommandMessage;
import io.rong.message.ReadReceiptMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.push.RongPushClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * The fragment is its own list scroll listener, audio-record listener, input-bar click listener,
 * user-info provider and evaluation-dialog listener. Each of those callbacks lands on a method of
 * this class and shares its fields.
 */
public class ConversationFragment2 extends UriFragment implements AbsListView.OnScrollListener, AudioRecordManager.AudioRecordListener, IMBottomView.IExtensionClickListener, IUserInfoProvider, CSEvaluateDialog.EvaluateClickListener {
    private static final String TAG = "ConversationFragment2";
    /**
     * Ids of the last deleteMessages call in refreshChatTips. Each delete callback posts the ids
     * captured at its own call.
     */
    private int[] deleteMessageIds;

    /**
     * Sent time the screen is anchored on, read from the intent extra "indexMessageTime" and 0
     * when that extra is absent. While it is above 0 the first load runs downward around it.
     * loadHistoryMessages moves it to the first returned message's time or back to 0, and
     * onExtensionExpanded drops it to 0 and reloads from the latest message.
     */
    private long indexMessageTime;
    /**
     * Counts incoming messages that arrive while the user sits more than two rows above the
     * bottom. newMessageCountView shows it, as "99+" above 99. It is reset to 0 when the
     * new-message button is tapped or when the list settles on its last row.
     */
    private int unreadCount;
    /**
     * Read from R.bool.rc_enable_mentioned_message in onCreate and left false if the resource is
     * absent. leaveConversation destroys the mention state of group and discussion chats only
     * while it is true.
     */
    private boolean mentionedEnabled;
    private AutoRefreshListView messageList;
    private TextView newMessageCountView;
    private ImageButton newMessageButton;
    private TextView unreadCountView;
    /**
     * Set from the conversation uri in initFragment. EventBus registration happens at the end of
     * initFragment, after this field and targetId are set, because the event handlers compare
     * every incoming message against this pair.
     */
    private Conversation.ConversationType conversationType;
    /**
     * Built as "" plus the targetId query parameter, so a uri without that parameter yields the
     * four-letter string "null" rather than a null reference.
     */
    private String targetId;
    /**
     * Draft text as loaded from the kit when the screen opened. saveDraft compares the current
     * input against it to decide whether the stored draft must change.
     */
    private String draftText;
    /**
     * Registered with RongContext in initFragment and unregistered in leaveConversation.
     */
    private ConversationInfo conversationInfo;
    /**
     * Kept only when the fetched profile has menu items. onMenuClick reads its menu and does
     * nothing while this field is null.
     */
    private PublicServiceProfile publicServiceProfile;

    /**
     * This flag and sendReadReceipt come from R.bool resources in onCreate and stay false if the
     * read fails. syncReadStatus enables the read-status sync calls, and sendReadReceipt enables
     * read-receipt messages and receipt responses.
     */
    private boolean syncReadStatus;
    private boolean sendReadReceipt;
    /**
     * Sent time of the latest message received while syncReadStatus is on. When it is above 0,
     * leaveConversation syncs group and discussion read status up to this time.
     */
    private long lastSyncedTime;

    /**
     * Holds the banner views added with addNotification. It is hidden whenever its last child is
     * removed.
     */
    private LinearLayout notificationContainer;

    /**
     * Becomes false once an upward local page returns fewer rows than were asked for. After that,
     * pulls from the top go to the remote history instead of the local store.
     */
    private boolean hasMoreAtStart = true;
    /**
     * Becomes false once a downward page returns at most one row. Pulls from the bottom then end
     * at once.
     */
    private boolean hasMoreAtEnd = true;
    /**
     * Single list model shared by loading, sending and every kit event handler. Rows are UIMessage
     * wrappers, located by message id with findPosition.
     */
    private MessageListAdapter messageAdapter;
    /**
     * Container found in onCreateView that holds the list, the unread banner and the notification
     * container.
     */
    private View msgListView;
    /**
     * Read from the launching intent for customer-service chats and passed to startCustomService.
     */
    private CSCustomServiceInfo customServiceInfo;
    /**
     * Whether leaving the screen stops the customer service. customServiceListener.onSuccess sets
     * it from the quit-suspend type.
     */
    private boolean stopServiceOnQuit = false;
    /**
     * Delivered by customServiceListener.onSuccess and null until then. Several customer-service
     * paths read its fields directly, so they rely on that callback having run.
     */
    private CustomServiceConfig customServiceConfig;
    /**
     * Id of the first unread mention whose row was not yet in the list. loadLocalMessages scrolls
     * to it after the next page that brings new rows, then resets it to 0.
     */
    private int lastMentionedMessageId;

    /**
     * onDestroy calls leaveConversation only while this is false.
     */
    private boolean isLeaving = false;
    /**
     * Turns false once the service enters a human mode. After that, onSwitchToggleClick stops
     * asking for human mode, and incoming and outgoing messages restart the idle-tip timers.
     */
    private boolean canEvaluate = true;
    /**
     * Decides whether showEvaluation shows anything. Robot sessions without evaluation and
     * no-service mode clear it, and human mode sets it.
     */
    private boolean shouldEvaluate = true;
    /**
     * The open evaluation dialog, or null. onQuit and onPullEvaluation check it so that a second
     * dialog is not opened.
     */
    private CSEvaluateDialog evaluateDialog;
    /**
     * Receiver for phone-state and outgoing-call broadcasts, registered in onCreate and
     * unregistered in leaveConversation.
     */
    private RongKitReceiver connectionReceiver;
    /**
     * Set by startCustomService2. showEvaluation leaves without a dialog when fewer than the
     * configured seconds have passed since this time.
     */
    private long lastServiceStartTime;
    /**
     * Bottom input view found in onCreateView. saveDraft destroys it and sets this field to null,
     * so code that runs after leaveConversation has to check it for null.
     */
    private IMBottomView inputBar;
    /**
     * Text of the onSendToggleClick request whose error is being handled. The 6005 branch of
     * handleTapeError attaches the trade extra to this object. It is null outside that handling.
     */
    private TextMessage pendingTextMessage;
    /**
     * Y of the ACTION_DOWN that started a voice recording; later moves in onVoiceInputToggleTouch
     * are measured against it.
     */
    private float touchStartY;
    /**
     * True while the recorder is in its will-cancel state. Because of it, each crossing of the
     * cancel threshold calls the recorder only once.
     */
    private boolean isVoiceCanceling;
    /**
     * 70 density-independent pixels converted to screen pixels in onCreateView; a density of 3
     * gives 210.
     */
    private float voiceCancelDistance;
    /**
     * Filled in initData2 and masked out of outgoing text by maskSensitiveWords; the list is empty
     * until then.
     */
    List<String> sensitiveWords = new ArrayList<>(); //敏感词

    /**
     * Created on the first gift send and reused afterwards. giftView is its content and is rebound
     * for every gift shown.
     */
    private PopupWindow giftPopupWindow; //礼物弹窗
    private View giftView;
    /**
     * Animated guardian badge. Tapping it asks the host activity to show its gift dialog.
     */
    private GifImageView guardianView; //守护

    /**
     * Receives customer-service session callbacks after startCustomService2. Each callback reads
     * or changes customServiceConfig and the evaluation flags that the rest of the class shares.
     */
    ICustomServiceListener customServiceListener = new ICustomServiceListener() {
        @Override
        public void onSuccess(CustomServiceConfig customServiceConfig) {
            // Stored first, so that handleMessage, showEvaluation and the evaluation callbacks,
            // which all read this config, see the current one.
            ConversationFragment2.this.customServiceConfig = customServiceConfig;
            if (customServiceConfig.isBlack) {
                showWarning(getString(R.string.rc_blacklist_prompt), false, canEvaluate);
            }

            // Robot sessions with evaluation switched off get no evaluation dialog, and the
            // adapter is flagged for robot evaluation.
            if (customServiceConfig.robotSessionNoEva) {
                shouldEvaluate = false;
                messageAdapter.setEvaluateForRobot(true);
            }

            // With a NONE quit type the app resource rc_stop_custom_service_when_quit decides, and
            // the flag keeps false if that resource is absent. Otherwise only the SUSPEND type
            // stops the service on leaving.
            if (customServiceConfig.quitSuspendType.equals(CustomServiceConfig.CSQuitSuspendType.NONE)) {
                try {
                    ConversationFragment2.this.stopServiceOnQuit = RongContext.getInstance().getResources().getBoolean(R.bool.rc_stop_custom_service_when_quit);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                ConversationFragment2.this.stopServiceOnQuit = customServiceConfig.quitSuspendType.equals(CustomServiceConfig.CSQuitSuspendType.SUSPEND);
            }

            // Rows loaded before this config arrived receive it now, so leave-message rows carry
            // their settings. One notifyDataSetChanged then redraws all rows.
            for (int i = 0; i < ConversationFragment2.this.messageAdapter.getCount(); ++i) {
                UIMessage uiMessage = (UIMessage) ConversationFragment2.this.messageAdapter.getItem(i);
                if (uiMessage.getContent() instanceof CSPullLeaveMessage) {
                    uiMessage.setCsConfig(customServiceConfig);
                }
            }

            ConversationFragment2.this.messageAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(int i, String s) {
            showWarning(s, false, canEvaluate);
        }

        @Override
        public void onModeChanged(CustomServiceMode customServiceMode) {
            if (inputBar != null) {
                // Entering a human mode schedules the user and admin idle tips, converting minutes
                // to milliseconds: a userTipTime of 2 gives 2 * 60 * 1000 = 120000 ms. A tip is
                // scheduled only when both its time and its word are set.
                if (customServiceMode.equals(CustomServiceMode.CUSTOM_SERVICE_MODE_HUMAN) || customServiceMode.equals(CustomServiceMode.CUSTOM_SERVICE_MODE_HUMAN_FIRST)) {
                    if (customServiceConfig.userTipTime > 0 && !TextUtils.isEmpty(customServiceConfig.userTipWord)) {
                        sendDelayed(0, customServiceConfig.userTipTime * 60 * 1000);
                    }
                    if (customServiceConfig.adminTipTime > 0 && !TextUtils.isEmpty(customServiceConfig.adminTipWord)) {
                        sendDelayed(1, customServiceConfig.adminTipTime * 60 * 1000);
                    }
                    // Human mode stops further human-switch requests and turns evaluation on for
                    // later.
                    canEvaluate = false;
                    shouldEvaluate = true;
                } else if (customServiceMode.equals(CustomServiceMode.CUSTOM_SERVICE_MODE_NO_SERVICE)) {
                    // No-service mode turns the evaluation dialog off.
                    shouldEvaluate = false;
                }
            }
        }

        @Override
        public void onQuit(String s) {
            RLog.i("ConversationFragment", "CustomService onQuit.");
            // Drops pending tip messages so that no tip is inserted after the session ended.
            if (getHandler() != null) {
                getHandler().removeCallbacksAndMessages(null);
            }

            // Without an open evaluation dialog a warning is shown; only with a NONE quit type
            // does confirming it go on to evaluation. An open dialog is destroyed instead of
            // showing the warning.
            if (evaluateDialog == null) {
                showWarning(s, customServiceConfig.quitSuspendType == CustomServiceConfig.CSQuitSuspendType.NONE, canEvaluate);
            } else {
                evaluateDialog.destroy();
            }

            // For quit types other than NONE, a CSTerminateEvent carrying the quit text is posted
            // on RongContext's event bus.
            if (!ConversationFragment2.this.customServiceConfig.quitSuspendType.equals(CustomServiceConfig.CSQuitSuspendType.NONE)) {
                RongContext.getInstance().getEventBus().post(new Event.CSTerminateEvent(getActivity(), s));
            }
        }

        @Override
        public void onPullEvaluation(String s) {
            // A request to pull evaluation is ignored while a dialog is already open.
            if (evaluateDialog == null) {
                showEvaluation(true, s, canEvaluate, shouldEvaluate);
            }
        }

        @Override
        public void onSelectGroup(List<CSGroupItem> list) {
            showCustomServiceGroups(list);
        }
    };

    private Dialog sendingDialog;
    private CommonDialog guideDialog;
    private boolean isResending;
    private boolean emojiSearchEnabled;
    private RecyclerView emojiSearchList;
    private List<BQMMGif> gifList;
    private GifEmojiAdapter gifAdapter;
    int searchPage = 0;
    String searchKeyword = "";
    private boolean isKefuUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom text provider is missing: reset the cached templates and register the app's providers again
        if (!(RongContext.getInstance().getMessageTemplate(TextMessage.class) instanceof MyTextMessageItemProvider)) {
            try {
                RongContext rongContext = RongContext.getInstance();
                // Reflection on the private field mWeakTemplateMap replaces the cached template
                // map with an empty one. A failure here is only printed, and SealAppContext.init
                // still runs.
                Field templateMapField = rongContext.getClass().getDeclaredField("mWeakTemplateMap");
                templateMapField.setAccessible(true);
                templateMapField.set(rongContext, new WeakValueHashMap());
            } catch (Exception e) {
                e.printStackTrace();
            }
            SealAppContext.init(context.getApplicationContext(), true);
        }
        RLog.i(TAG, "onCreate");
        InternalModuleManager.getInstance().onLoaded();
        try {
            mentionedEnabled = getActivity().getResources().getBoolean(R.bool.rc_enable_mentioned_message);
        } catch (Resources.NotFoundException e) {
            RLog.e(TAG, "rc_enable_mentioned_message not found in rc_config.xml");
        }
        try {
            // Both flags are read in one try block, so an absent rc_read_receipt also leaves
            // syncReadStatus at its default false.
            sendReadReceipt = getResources().getBoolean(R.bool.rc_read_receipt);
            syncReadStatus = getResources().getBoolean(R.bool.rc_enable_sync_read_status);
        } catch (Resources.NotFoundException e) {
            RLog.e(TAG, "rc_read_receipt not found in rc_config.xml");
            e.printStackTrace();
        }
        // A registration failure is only printed. leaveConversation unregisters inside its own try
        // block, so a receiver that never registered does not stop the teardown.
        connectionReceiver = new RongKitReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PHONE_STATE");
        filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        try {
            getActivity().registerReceiver(connectionReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the screen from rc_fr_conversation2. getLayoutResId returns 0 because this method
        // inflates the layout itself.
        View view = inflater.inflate(R.layout.rc_fr_conversation2, container, false);

        inputBar = view.findViewById(R.id.rc_extension);
        inputBar.setAtyContext(getActivity());
        voiceCancelDistance = getActivity().getResources().getDisplayMetrics().density * 70;
        msgListView = findView(view, R.id.rc_layout_msg_list);
        guardianView = view.findViewById(R.id.iv_guardian);
        emojiSearchList = view.findViewById(R.id.rcv_emoji_list);
        // The click casts the fragment context to ConversationActivity. The badge therefore works
        // only when that activity hosts this fragment; any other host throws ClassCastException on
        // a tap.
        guardianView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ConversationActivity) context).showGiftDialog();
            }
        });
        try {
            // Plays the raw GIF with a loop count of 65535. Any failure while decoding falls back
            // to a static drawable.
            InputStream inputStream = getResources().openRawResource(R.raw.ic_guardian_gif);
            GifDrawable drawable = new GifDrawable(inputStream);
            drawable.setLoopCount(65535);
            guardianView.setImageDrawable(drawable);
            if (!drawable.isPlaying()) {
                drawable.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            guardianView.setImageResource(R.drawable.ic_guardian_png);
        }
        messageList = (AutoRefreshListView) findView(msgListView, R.id.rc_list);
        // Stops parent views from intercepting touches and allows pulls at both ends. Transcript
        // mode 2 (always scroll) keeps the list following new rows until onScrollStateChanged or a
        // load changes it.
        messageList.requestDisallowInterceptTouchEvent(true);
        messageList.setMode(AutoRefreshListView.Mode.BOTH);
        messageList.setTranscriptMode(2);
        messageAdapter = createAdapter(getActivity());
        messageList.setAdapter(messageAdapter);
        messageList.setOnRefreshListener(new AutoRefreshListView.OnRefreshListener() {
            // A pull from the top reads 30 more local messages while hasMoreAtStart holds. Once
            // local pages run out, it asks the remote history for 10.
            public void onRefreshFromStart() {
                if (ConversationFragment2.this.hasMoreAtStart) {
                    ConversationFragment2.this.loadLocalMessages(ConversationFragment2.this.conversationType,
                            ConversationFragment2.this.targetId, 30, AutoRefreshListView.Mode.START, 1);
                } else {
                    ConversationFragment2.this.loadRemoteMessages(ConversationFragment2.this.conversationType, ConversationFragment2.this.targetId, 10);
                }

            }

            public void onRefreshFromEnd() {
                // A pull from the bottom loads only when the screen is anchored on
                // indexMessageTime and more rows may follow. Otherwise the refresh ends at once
                // with nothing added.
                if (ConversationFragment2.this.hasMoreAtEnd && ConversationFragment2.this.indexMessageTime > 0L) {
                    ConversationFragment2.this.loadLocalMessages(ConversationFragment2.this.conversationType, ConversationFragment2.this.targetId,
                            30, AutoRefreshListView.Mode.END, 1);
                } else {
                    ConversationFragment2.this.messageList.onRefreshComplete(0, 0, false);
                }

            }
        });

        messageList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list hides the GIF search results.
                clearGifResults();
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // With no data rows (total count minus header and footer views is 0), a drag
                    // starts a load and consumes the event. The remote load is skipped while a
                    // refresh is running; the local load is not checked this way.
                    if (ConversationFragment2.this.messageList.getCount() - ConversationFragment2.this.messageList.getHeaderViewsCount() - ConversationFragment2.this.messageList.getFooterViewsCount() == 0) {
                        if (ConversationFragment2.this.hasMoreAtStart) {
                            ConversationFragment2.this.loadLocalMessages(ConversationFragment2.this.conversationType,
                                    ConversationFragment2.this.targetId, 30, AutoRefreshListView.Mode.START, 1);
                        } else if (ConversationFragment2.this.messageList.getRefreshState() != AutoRefreshListView.State.REFRESHING) {
                            ConversationFragment2.this.loadRemoteMessages(ConversationFragment2.this.conversationType, ConversationFragment2.this.targetId, 10);
                        }
                        return true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Lifting the finger collapses an expanded extension board.
                    if (ConversationFragment2.this.inputBar != null && ConversationFragment2.this.inputBar.isExtensionExpanded()) {
                        ConversationFragment2.this.inputBar.collapseExtension();
                    }
                }
                return false;
            }
        });

        // The new-message button and its count exist only when the kit enables new-message state,
        // so code that uses them checks newMessageButton for null.
        if (RongContext.getInstance().getNewMessageState()) {
            newMessageCountView = (TextView) findView(view, R.id.rc_new_message_number);
            newMessageButton = (ImageButton) findView(view, R.id.rc_new_message_count);
            newMessageButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Scrolls to the last adapter row and clears the counter together with its
                    // views.
                    ConversationFragment2.this.messageList.smoothScrollToPosition(ConversationFragment2.this.messageAdapter.getCount());
                    ConversationFragment2.this.newMessageButton.setVisibility(View.GONE);
                    ConversationFragment2.this.newMessageCountView.setVisibility(View.GONE);
                    ConversationFragment2.this.unreadCount = 0;
                }
            });
        }

        // The unread banner exists only with the kit's unread-message state. Otherwise it stays
        // null and the banner code in initFragment is skipped.
        if (RongContext.getInstance().getUnreadMessageState()) {
            unreadCountView = (TextView) findView(msgListView, R.id.rc_unread_message_count);
        }

        messageList.addOnScrollListener(this);
        messageAdapter.setOnItemHandlerListener(new MessageListAdapter.OnItemHandlerListener() {
            // Tapping a failed message's warning icon resends it. The old local record is deleted
            // first; on success its row is removed, and the message is sent again with id 0.
            public boolean onWarningViewClick(final int position, final Message message, View v) {
                if (ConversationFragment2.this.shouldInterceptMessage(message)) {
                    return true;
                } else {
                    // The sent status is changed on the message object before the isResending
                    // check, so it is changed even when the tap is then ignored.
                    message.setSentStatus(Message.SentStatus.SENT);
                    // Blocks a second resend while a delete is in flight. The flag is cleared once
                    // the delete answers.
                    if (ConversationFragment2.this.isResending) {
                        return true;
                    } else {
                        ConversationFragment2.this.isResending = true;
                        RongIMClient.getInstance().deleteMessages(new int[]{message.getMessageId()},
                                new RongIMClient.ResultCallback() {
                                    public void onSuccess(Object s) {
                                        handleDeleteResult((Boolean) s);
                                    }

                                    public void onError(RongIMClient.ErrorCode e) {
                                        ConversationFragment2.this.isResending = false;
                                    }

                                    public void handleDeleteResult(Boolean deleteRslt) {
                                        ConversationFragment2.this.isResending = false;
                                        if (deleteRslt) {
                                            ConversationFragment2.this.messageAdapter.remove(position);
                                            message.setMessageId(0);
                                            // The type checks run in order and the first match
                                            // picks the call. Images and locations use their own
                                            // send methods, other media use the media send, gifts
                                            // are only written back locally as SENT, and
                                            // everything else goes through sendMessage. A false
                                            // delete result leaves the row and sends nothing.
                                            if (message.getContent() instanceof ImageMessage) {
                                                RongIM.getInstance()
                                                        .sendImageMessage(message, (String) null, (String) null, (RongIMClient.SendImageMessageCallback) null);
                                            } else if (message.getContent() instanceof LocationMessage) {
                                                RongIM.getInstance()
                                                        .sendLocationMessage(message,
                                                                (String) null,
                                                                (String) null,
                                                                (IRongCallback.ISendMessageCallback) null);
                                            } else if (message.getContent() instanceof MediaMessageContent) {
                                                RongIM.getInstance().sendMediaMessage(message, (String) null, (String) null, (IRongCallback.ISendMediaMessageCallback) null);
                                            } else if (message.getContent() instanceof GiftMessage) {
                                                RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE,
                                                        message.getTargetId(), Message.SentStatus.SENT, message.getContent(), null);
                                            } else {
                                                RongIM.getInstance().sendMessage(message, (String) null, (String) null, (IRongCallback.ISendMessageCallback) null);
                                            }
                                            ConversationFragment2.this.isResending = false;
                                        }

                                    }
                                });
                        return true;
                    }
                }
            }

            public void onReadReceiptStateClick(Message message) {
                ConversationFragment2.this.onReadReceiptClick(message);
            }
        });

        // Turns on GIF search from typed text. The value is read from the app preferences once per
        // view creation.
        emojiSearchEnabled = MsApplication.getPreferences().getBoolean("emoji_search", false);
        // Users listed in R.array.kefu_list skip both the link report and sensitive-word masking
        // in onSendToggleClick.
        isKefuUser = Arrays.asList(getResources().getStringArray(R.array.kefu_list)).contains(MsApplication.customerId);
        return view;
    }

    @Override
    protected int getLayoutResId() {
        // Returns 0; onCreateView inflates the layout instead.
        return 0;
    }

    @Override
    protected void initData2() {

        // Makes this fragment the recorder's listener.
        AudioRecordManager.getInstance().setAudioRecordListener(this);

        try {
            // Prefers a word file whose path is stored under "im_check_file". Otherwise it falls
            // back to the bundled asset filttext.txt and clears the "im_check_file_name" key.
            String fileName = SpUtils.get("im_check_file", "");
            String[] sensitiveWordArray;
            if (!TextUtils.isEmpty(fileName) && new File(fileName).exists()) {
                FileInputStream in = new FileInputStream(new File(fileName));
                // Words are separated by commas, so "abc,de" gives ["abc", "de"]. String.split
                // drops trailing empty parts, so a file of only commas yields an empty array and
                // the list stays empty, as it does after an IOException.
                sensitiveWordArray = ConvertUtils.toString(in).split(",");
            } else {
                SpUtils.put("im_check_file_name", "");
                InputStream in = context.getAssets().open("filttext.txt");
                sensitiveWordArray = ConvertUtils.toString(in).split(",");
            }
            if (sensitiveWordArray.length > 0) {
                sensitiveWords = Arrays.asList(sensitiveWordArray);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Uses inputBar, so this has to run after onCreateView.
        showEmojiGuide();

        // A VideoCallEvent posted on RxBus starts the same call flow as the call button, handled
        // on the main thread.
        addSubscribe(RxBus.getDefault().toObservable(VideoCallEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleVideoCallEvent((VideoCallEvent) o);
                    }

                    public void handleVideoCallEvent(VideoCallEvent event) {
                        onCall();
                    }

                }));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 1 is SCROLL_STATE_TOUCH_SCROLL: dragging the list collapses the input extension.
        if (scrollState == 1) {
            if (this.inputBar != null) {
                this.inputBar.collapseExtension();
            }
        } else if (scrollState == 0) {
            int lastVisiblePosition = this.messageList.getLastVisiblePosition();
            if (this.messageList.getCount() - lastVisiblePosition > 2) {
                this.messageList.setTranscriptMode(1);
            } else {
                this.messageList.setTranscriptMode(2);
            }

            // Reaching the last row counts as having seen the new messages.
            if (this.newMessageButton != null && lastVisiblePosition == this.messageList.getCount() - 1) {
                this.unreadCount = 0;
                this.newMessageButton.setVisibility(View.GONE);
                this.newMessageCountView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onResume() {
        // Clears the app's push notifications every time the screen resumes.
        RongPushClient.clearAllPushNotifications(getActivity());
        super.onResume();
    }

    @Override
    public final void getUserInfo(String userId, IUserInfoProvider.UserInfoCallback callback) {
        // Answers only from the kit's user-info cache. When nothing is cached for the id, the
        // callback is not called at all.
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(userId);
        if (userInfo != null) {
            callback.onGotUserInfo(userInfo);
        }
    }

    /**
     * Public factory, so a subclass can supply another adapter class by overriding it.
     */
    public MessageListAdapter createAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    @Override
    protected void initFragment(Uri uri) {
        indexMessageTime = getActivity().getIntent().getLongExtra("indexMessageTime", 0l);
        RLog.d(TAG, "initFragment : " + uri + ",this=" + this + ", time = " + indexMessageTime);

        if (uri != null) {
            // The last path segment names the conversation type: ".../private" gives PRIVATE after
            // upper-casing with Locale.US, which makes the result independent of the device
            // language. An unknown name makes valueOf throw IllegalArgumentException.
            conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
            targetId = "" + uri.getQueryParameter("targetId");
            inputBar.setTargetId(targetId);

            // These two fixed target ids open their own notice activities and finish this one. The
            // method returns before any draft, history or EventBus setup.
            if ("10000".equals(targetId)) {
                Intent intent = new Intent(context, SystemNoticeActivity.class);
                intent.putExtra("targetId", "10000");
                startActivity(intent);
                getActivity().finish();
                return;
            }

            if ("10001".equals(targetId)) {
                Intent intent = new Intent(context, BillNoticeActivity.class);
                intent.putExtra("targetId", "10001");
                startActivity(intent);
                getActivity().finish();
                return;
            }
            // The input bar's click listener is attached in both the success and the error path.
            // Its actions therefore reach this fragment only after the draft request has answered.
            RongIMClient.getInstance().getTextMessageDraft(conversationType, targetId, new RongIMClient.ResultCallback() {
                public void onSuccess(Object s) {
                    handleDraft((String) s);
                }

                public void onError(RongIMClient.ErrorCode e) {
                    if (ConversationFragment2.this.inputBar != null) {
                        ConversationFragment2.this.inputBar.setExtensionClickListener(ConversationFragment2.this);
                    }
                }

                void handleDraft(String content) {
                    ConversationFragment2.this.draftText = content;
                    if (ConversationFragment2.this.inputBar != null) {
                        EditText editText = ConversationFragment2.this.inputBar.getInputEditText();
                        // The cursor is placed after the restored draft.
                        editText.setText(content);
                        editText.setSelection(editText.length());
                        ConversationFragment2.this.inputBar.setExtensionClickListener(ConversationFragment2.this);
                    }

                }
            });
            // Registered with RongContext as the conversation on screen; leaveConversation
            // unregisters it.
            conversationInfo = ConversationInfo.obtain(conversationType, targetId);
            RongContext.getInstance().registerConversationInfo(conversationInfo);
            notificationContainer = msgListView.findViewById(R.id.rc_notification_container);
            // Customer-service info is read only when the activity intent also carries a data uri.
            if (conversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE) && this.getActivity() != null && this.getActivity().getIntent() != null && this.getActivity().getIntent().getData() != null) {
                customServiceInfo = getActivity().getIntent().getParcelableExtra("customServiceInfo");
            }

            boolean createIfNotExist;
            int defaultCount;
            if (conversationType.equals(Conversation.ConversationType.CHATROOM)) {
                // Chat rooms are joined on opening, pulling
                // R.integer.rc_chatroom_first_pull_message_count messages. The "createIfNotExist"
                // extra, true by default, picks joinChatRoom over joinExistChatRoom.
                createIfNotExist = getActivity() != null && getActivity().getIntent().getBooleanExtra("createIfNotExist", true);

                defaultCount = getResources().getInteger(R.integer.rc_chatroom_first_pull_message_count);
                if (createIfNotExist) {
                    RongIMClient.getInstance().joinChatRoom(targetId, defaultCount, new RongIMClient.OperationCallback() {
                        public void onSuccess() {
                            RLog.i(TAG, "joinChatRoom onSuccess : " + targetId);
                        }

                        public void onError(RongIMClient.ErrorCode e) {
                            RLog.e(TAG, "joinChatRoom onError : " + e);
                            if (getActivity() != null) {
                                // Network errors show the network message, and other errors the
                                // join-failure message. Either alert ends the screen when
                                // confirmed.
                                if (e != RongIMClient.ErrorCode.RC_NET_UNAVAILABLE && e != RongIMClient.ErrorCode.RC_NET_CHANNEL_INVALID) {
                                    showAlert(getString(R.string.rc_join_chatroom_failure));
                                } else {
                                    showAlert(getString(R.string.rc_notice_network_unavailable));
                                }
                            }

                        }
                    });
                } else {
                    RongIMClient.getInstance().joinExistChatRoom(targetId, defaultCount, new RongIMClient.OperationCallback() {
                        public void onSuccess() {
                            RLog.i(TAG, "joinExistChatRoom onSuccess : " + targetId);
                        }

                        public void onError(RongIMClient.ErrorCode e) {
                            RLog.e(TAG, "joinExistChatRoom onError : " + e);
                            if (getActivity() != null) {
                                if (e != RongIMClient.ErrorCode.RC_NET_UNAVAILABLE && e != RongIMClient.ErrorCode.RC_NET_CHANNEL_INVALID) {
                                    showAlert(getString(R.string.rc_join_chatroom_failure));
                                } else {
                                    showAlert(getString(R.string.rc_notice_network_unavailable));
                                }
                            }

                        }
                    });
                }
            } else if (conversationType == Conversation.ConversationType.APP_PUBLIC_SERVICE ||
                    conversationType == Conversation.ConversationType.PUBLIC_SERVICE) {
                // Public-service chats send the Entry command message on opening, then fetch the
                // profile that carries the input menu.
                PublicServiceCommandMessage publicServiceCommandMessage = new PublicServiceCommandMessage();
                publicServiceCommandMessage.setCommand(PublicServiceMenu.PublicServiceMenuItemType.Entry.getMessage());
                Message message = Message.obtain(targetId, conversationType, publicServiceCommandMessage);
                RongIMClient.getInstance().sendMessage(message, (String) null, (String) null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {

                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                    }
                });
                // The profile type follows the conversation type.
                Conversation.PublicServiceType publicServiceType = conversationType == Conversation.ConversationType.PUBLIC_SERVICE ? Conversation.PublicServiceType.PUBLIC_SERVICE : Conversation.PublicServiceType.APP_PUBLIC_SERVICE;
                RongIM.getInstance().getPublicServiceProfile(publicServiceType, targetId, new RongIMClient.ResultCallback<PublicServiceProfile>() {
                    public void onSuccess(PublicServiceProfile o) {
                        handleProfile(o);
                    }

                    public void onError(RongIMClient.ErrorCode e) {
                    }

                    void handleProfile(PublicServiceProfile s) {
                        List<InputMenu> inputMenus = new ArrayList();
                        PublicServiceMenu serviceMenu = s.getMenu();
                        ArrayList<PublicServiceMenuItem> mMenuItems = null;
                        if (serviceMenu != null) {
                            mMenuItems = serviceMenu.getMenuItems();
                        }

                        // The profile is kept only when it has menu items; that is what lets
                        // onMenuClick act.
                        if (mMenuItems != null) {
                            publicServiceProfile = s;
                            Iterator menuItemIterator = mMenuItems.iterator();

                            while (menuItemIterator.hasNext()) {
                                PublicServiceMenuItem mMenuItem = (PublicServiceMenuItem) menuItemIterator.next();
                                InputMenu inputMenu = new InputMenu();
                                inputMenu.title = mMenuItem.getName();
                                inputMenu.subMenuList = new ArrayList();
                                Iterator subMenuIterator = mMenuItem.getSubMenuItems().iterator();

                                while (subMenuIterator.hasNext()) {
                                    PublicServiceMenuItem subMenuItem = (PublicServiceMenuItem) subMenuIterator.next();
                                    inputMenu.subMenuList.add(subMenuItem.getName());
                                }

                                inputMenus.add(inputMenu);
                            }

                        }
                    }
                });
            } else if (conversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {
                // Customer-service chats start the service here, which also records the start
                // time.
                startCustomService2(targetId);
            } else if (mentionedEnabled && !conversationType.equals(Conversation.ConversationType.DISCUSSION)) {
                conversationType.equals(Conversation.ConversationType.GROUP);
            }
        }

        // This request runs for every conversation type that reaches this point, including those
        // that matched none of the branches above.
        RongIMClient.getInstance().getConversation(conversationType, targetId, new RongIMClient.ResultCallback<Conversation>() {
            public void onSuccess(Conversation conversation) {
                handleConversation(conversation);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }

            void handleConversation(final Conversation conversation) {
                if (conversation != null && ConversationFragment2.this.getActivity() != null) {
                    final int unreadCount = conversation.getUnreadMessageCount();
                    // A read receipt up to the conversation's sent time goes out only for private
                    // chats that have unread messages and have receipts enabled.
                    if (unreadCount > 0 && ConversationFragment2.this.sendReadReceipt && ConversationFragment2.this.conversationType == Conversation.ConversationType.PRIVATE &&
                            RongContext.getInstance().isReadReceiptConversationType(Conversation.ConversationType.PRIVATE)) {
                        RongIMClient.getInstance().sendReadReceiptMessage(ConversationFragment2.this.conversationType, ConversationFragment2.this.targetId, conversation.getSentTime());
                    }

                    // Private chats also sync their read status up to that time, whatever the
                    // flags say.
                    if (ConversationFragment2.this.conversationType == Conversation.ConversationType.PRIVATE) {
                        RongIMClient.getInstance()
                                .syncConversationReadStatus(ConversationFragment2.this.conversationType, ConversationFragment2.this.targetId, conversation.getSentTime(), (RongIMClient.OperationCallback) null);
                    }

                    // With unread mentions, loadMentionedMessages scrolls to the first one and
                    // clears the unread state itself. Otherwise the unread state is cleared here.
                    if (conversation.getMentionedCount() > 0) {
                        ConversationFragment2.this.loadMentionedMessages(ConversationFragment2.this.conversationType, ConversationFragment2.this.targetId);
                    } else {
                        RongIM.getInstance().clearMessagesUnreadStatus(ConversationFragment2.this.conversationType, ConversationFragment2.this.targetId, (RongIMClient.ResultCallback) null);
                    }

                    // The banner appears only above 10 unread messages and caps its number at
                    // "150+". For example, 42 unread shows 42 followed by the rc_new_messages
                    // text, and 200 shows 150+.
                    if (unreadCount > 10 && ConversationFragment2.this.unreadCountView != null) {
                        if (unreadCount > 150) {
                            ConversationFragment2.this.unreadCountView.setText(String.format("%s%s", new Object[]{"150+", ConversationFragment2.this.getActivity().getResources().getString(R.string.rc_new_messages)}));
                        } else {
                            ConversationFragment2.this.unreadCountView.setText(String.format("%s%s", new Object[]{unreadCount, ConversationFragment2.this.getActivity().getResources().getString(R.string.rc_new_messages)}));
                        }

                        ConversationFragment2.this.unreadCountView.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                ConversationFragment2.this.unreadCountView.setClickable(false);
                                TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, 500.0F, 0.0F, 0.0F);
                                translateAnimation.setDuration(500L);
                                ConversationFragment2.this.unreadCountView.startAnimation(translateAnimation);
                                translateAnimation.setFillAfter(true);
                                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    public void onAnimationEnd(Animation animation) {
                                        ConversationFragment2.this.unreadCountView.setVisibility(View.GONE);
                                        if (unreadCount <= 30) {
                                            // After the banner slides out with up to 30 unread,
                                            // the list scrolls toward the first unread row. It
                                            // goes to adapter count minus unread when fewer than
                                            // 30 rows are listed, and to 30 minus unread
                                            // otherwise; 20 unread on a full list scrolls to row
                                            // 10.
                                            if (ConversationFragment2.this.messageList.getCount() < 30) {
                                                ConversationFragment2.this.messageList.smoothScrollToPosition(ConversationFragment2.this.messageAdapter.getCount() - unreadCount);
                                            } else {
                                                ConversationFragment2.this.messageList.smoothScrollToPosition(30 - unreadCount);
                                            }
                                        } else if (unreadCount > 30) {
                                            // More than 30 unread loads older local rows with
                                            // initFlag 2, which selects the top row afterwards.
                                            // For 45 unread the count is 45 - 30 - 1 = 14
                                            // messages.
                                            int lastVisiblePosition = unreadCount - 30;
                                            ConversationFragment2.this.loadLocalMessages(ConversationFragment2.this.conversationType, ConversationFragment2.this.targetId, lastVisiblePosition - 1, AutoRefreshListView.Mode.START, 2);
                                        }

                                    }

                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });
                            }
                        });
                        // The banner slides in from 300 px over 1 s while fading in over 2 s. When
                        // that ends it waits 4 s and slides 700 px away, staying there because of
                        // setFillAfter.
                        TranslateAnimation translateAnimation = new TranslateAnimation(300.0F, 0.0F, 0.0F, 0.0F);
                        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
                        translateAnimation.setDuration(1000L);
                        alphaAnimation.setDuration(2000L);
                        AnimationSet animationSet = new AnimationSet(true);
                        animationSet.addAnimation(translateAnimation);
                        animationSet.addAnimation(alphaAnimation);
                        ConversationFragment2.this.unreadCountView.setVisibility(View.VISIBLE);
                        ConversationFragment2.this.unreadCountView.startAnimation(animationSet);
                        animationSet.setAnimationListener(new Animation.AnimationListener() {
                            public void onAnimationStart(Animation animation) {
                            }

                            public void onAnimationEnd(Animation animation) {
                                ConversationFragment2.this.getHandler().postDelayed(new Runnable() {
                                    public void run() {
                                        TranslateAnimation translateAnimation1 = new TranslateAnimation(0.0F, 700.0F, 0.0F, 0.0F);
                                        translateAnimation1.setDuration(700L);
                                        translateAnimation1.setFillAfter(true);
                                        ConversationFragment2.this.unreadCountView.startAnimation(translateAnimation1);
                                    }
                                }, 4000L);
                            }

                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                    }

                }
            }
        });

        // First page: an anchored screen reads downward around indexMessageTime with initFlag 1.
        // Otherwise the latest 30 are read with initFlag 3, which jumps to the bottom.
        Mode mode = indexMessageTime > 0 ? Mode.END : Mode.START;
        int initFlag = indexMessageTime > 0 ? 1 : 3;
        loadLocalMessages(conversationType, targetId, 30, mode, initFlag);

        // Registered only once. leaveConversation unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Matches by view id, so the argument only has to carry the same id as the added view. The
     * container hides when its last child goes, and initFragment must have found the container
     * first.
     */
    public void removeNotification(View view) {
        if (view != null) {
            View saveView = this.notificationContainer.findViewById(view.getId());
            if (saveView != null) {
                this.notificationContainer.removeView(saveView);
                if (this.notificationContainer.getChildCount() == 0) {
                    this.notificationContainer.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * A view whose id is already in the container is not added again.
     */
    public void addNotification(View view) {
        if (view != null) {
            View saveView = this.notificationContainer.findViewById(view.getId());
            if (saveView == null) {
                this.notificationContainer.addView(view);
                this.notificationContainer.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Inflated with the container as parent only to get layout params; the view is not attached
     * until addNotification.
     */
    public View inflateNotification(@LayoutRes int layoutResource) {
        return LayoutInflater.from(this.getActivity()).inflate(layoutResource, this.notificationContainer, false);
    }

    /**
     * Only online groups are offered. itemList and onlineGroups are filled in the same order, so
     * the dialog's selected index maps straight into onlineGroups. With no online group, or on
     * cancel, a null group is selected.
     */
    public void showCustomServiceGroups(final List<CSGroupItem> groups) {
        if (getActivity() != null) {
            List<String> itemList = new ArrayList();
            itemList.clear();
            final List<CSGroupItem> onlineGroups = new ArrayList<>();

            for (int i = 0; i < groups.size(); ++i) {
                if ((groups.get(i)).getOnline()) {
                    onlineGroups.add(groups.get(i));
                    itemList.add(((CSGroupItem) groups.get(i)).getName());
                }
            }

            if (itemList.size() == 0) {
                RongIMClient.getInstance().selectCustomServiceGroup(targetId, (String) null);
            } else {

                final SingleChoiceDialog dialog = new SingleChoiceDialog(getActivity(), itemList);
                dialog.setTitle(this.getActivity().getResources().getString(R.string.rc_cs_select_group));
                dialog.setOnOKButtonListener(new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogx, int i) {
                        int position = dialog.getSelectItem();
                        RongIMClient.getInstance().selectCustomServiceGroup(targetId, (onlineGroups.get(position)).getId());
                    }
                });
                dialog.setOnCancelButtonListener(new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogx, int i) {
                        RongIMClient.getInstance().selectCustomServiceGroup(targetId, (String) null);
                    }
                });
                dialog.show();
            }

        }
    }

    /**
     * Order matters at the end: saveDraft comes last because it destroys inputBar and sets it to
     * null.
     */
    public void leaveConversation() {
        // Marks the conversation read and cancels pending tip messages before the rest of the
        // teardown.
        RongIM.getInstance().clearMessagesUnreadStatus(conversationType, targetId, (RongIMClient.ResultCallback) null);
        if (getHandler() != null) {
            getHandler().removeCallbacksAndMessages(null);
        }

        if (this.mentionedEnabled && (conversationType.equals(Conversation.ConversationType.DISCUSSION) || conversationType.equals(Conversation.ConversationType.GROUP))) {
            RongMentionManager.getInstance().destroyInstance(conversationType, targetId);
        }

        // Leaving a chat room cancels its image sends and quits the room.
        if (conversationType.equals(Conversation.ConversationType.CHATROOM)) {
            SendImageManager.getInstance().cancelSendingImages(conversationType, targetId);
            RongIM.getInstance().quitChatRoom(targetId, (RongIMClient.OperationCallback) null);
        }

        if (conversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE) && this.stopServiceOnQuit) {
            stopCustomService2(targetId);
        }

        // Group and discussion read status is synced once here, up to the last message received
        // while the screen was open.
        if (this.syncReadStatus && this.lastSyncedTime > 0L && (this.conversationType.equals(Conversation.ConversationType.DISCUSSION) ||
                this.conversationType.equals(Conversation.ConversationType.GROUP))) {
            RongIMClient.getInstance().syncConversationReadStatus(this.conversationType, this.targetId, this.lastSyncedTime, (RongIMClient.OperationCallback) null);
        }

        // Stops event delivery, audio playback and recording for this screen.
        EventBus.getDefault().unregister(this);
        AudioPlayManager.getInstance().stopPlay();
        AudioRecordManager.getInstance().destroyRecord();

        try {
            if (this.connectionReceiver != null) {
                this.getActivity().unregisterReceiver(this.connectionReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        RongContext.getInstance().unregisterConversationInfo(this.conversationInfo);
        saveDraft();
    }

    private void saveDraft() {

        if (inputBar == null) {
            return;
        }

        String draft = inputBar.getInputEditText().getText().toString();
        // A draft is saved when the text's emptiness differs from the loaded draft, or when both
        // are non-empty and differ. Loaded "hi" and now "" saves an empty draft; both empty saves
        // nothing. A DraftEvent on RongContext's event bus carries the change.
        if ((TextUtils.isEmpty(draft) && !TextUtils.isEmpty(this.draftText))
                || (!TextUtils.isEmpty(draft) && TextUtils.isEmpty(this.draftText))
                || (!TextUtils.isEmpty(draft) && !TextUtils.isEmpty(this.draftText) && !draft.equals(this.draftText))) {
            RongIMClient.getInstance().saveTextMessageDraft(this.conversationType, targetId, draft,
                    (RongIMClient.ResultCallback) null);
            Event.DraftEvent draftEvent = new Event.DraftEvent(this.conversationType,
                    targetId,
                    draft);
            RongContext.getInstance().getEventBus().post(draftEvent);
        }

        // After this the input bar is gone, and later calls here return early on the null check.
        inputBar.onDestroy();
        inputBar = null;
    }

    @Override
    public void onDestroy() {
        // A screen closed while isLeaving is false runs the leave steps here.
        if (!this.isLeaving) {
            this.leaveConversation();
        }

        AudioRecordManager.getInstance().release();
        super.onDestroy();
    }

    public void showExitPrompt(final Activity activity) {
        // Asks for confirmation and finishes the given activity only on the positive button.
        PromptPopupDialog.newInstance(activity, this.getString(R.string.rc_ext_warning), this.getString(R.string.rc_real_time_exit_notification),
                this.getString(R.string.rc_action_bar_ok)).setPromptButtonClickedListener(new PromptPopupDialog.OnPromptButtonClickedListener() {
            public void onPositiveButtonClicked() {
                activity.finish();
            }
        }).show();
    }

    @Override
    public boolean onBackPressed() {
        // Back first collapses the extension board and consumes the press. Only with a collapsed
        // bar does the base class handle it.
        if (this.inputBar != null && this.inputBar.isExtensionExpanded()) {
            this.inputBar.collapseExtension();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public boolean handleMessage(android.os.Message msg) {
        // what 0 inserts the user tip word and what 1 the admin tip word as information notices
        // from the target; these are the codes sendDelayed schedules. Both codes report handled
        // even when the fragment or config is gone and nothing is inserted, and other codes return
        // false.
        boolean t = false;
        switch (msg.what) {
            case 0:
                t = true;
                if (this.getActivity() != null && customServiceConfig != null) {
                    InformationNotificationMessage iMsg;
                    iMsg = new InformationNotificationMessage(customServiceConfig.userTipWord);
                    RongIM.getInstance().insertMessage(Conversation.ConversationType.CUSTOMER_SERVICE,
                            targetId, targetId, iMsg, System.currentTimeMillis(), (RongIMClient.ResultCallback) null);
                }
                break;
            case 1:
                t = true;
                if (this.getActivity() != null && customServiceConfig != null) {
                    InformationNotificationMessage iMsg;
                    iMsg = new InformationNotificationMessage(customServiceConfig.adminTipWord);
                    RongIM.getInstance().insertMessage(Conversation.ConversationType.CUSTOMER_SERVICE,
                            targetId, targetId, iMsg, System.currentTimeMillis(), (RongIMClient.ResultCallback) null);
                }
                break;
        }
        return t;
    }

    public void showAlert(String msg) {
        // Non-cancelable alert whose window content is replaced after show(). OK dismisses it,
        // then pops the child back stack, or finishes the activity when that stack is empty.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.rc_cs_alert_warning);
        TextView textView = (TextView) window.findViewById(R.id.rc_cs_msg);
        textView.setText(msg);
        window.findViewById(R.id.rc_btn_ok).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

                FragmentManager fm = ConversationFragment2.this.getChildFragmentManager();
                if (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStack();
                } else {
                    ConversationFragment2.this.getActivity().finish();
                }

            }
        });
    }

    /**
     * finish true means the service ended: OK hides the keyboard and goes on to showEvaluation,
     * passing finish as shouldEvaluate. With finish false, OK leaves the screen the way showAlert
     * does. Nothing is shown when the fragment has no activity.
     */
    public void showWarning(String msg, final boolean finish, final boolean canEvaluate) {
        if (this.getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
            builder.setCancelable(false);
            final AlertDialog dialog = builder.create();
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.rc_cs_alert_warning);
            TextView textView = (TextView) window.findViewById(R.id.rc_cs_msg);
            textView.setText(msg);
            window.findViewById(R.id.rc_btn_ok).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                    dialog.dismiss();
                    if (finish) {
                        showEvaluation(false, "", canEvaluate, finish);
                    } else {
                        FragmentManager fm = ConversationFragment2.this.getChildFragmentManager();
                        if (fm.getBackStackEntryCount() > 0) {
                            fm.popBackStack();
                        } else {
                            ConversationFragment2.this.getActivity().finish();
                        }
                    }

                }
            });
        }

    }

    /**
     * Returns false only when it left the screen because the session was too young. It returns
     * true otherwise, including when shouldEvaluate is false and nothing was shown.
     */
    public boolean showEvaluation(boolean isManual, String warning, boolean canEvaluate, boolean shouldEvaluate) {
        if (shouldEvaluate && this.getActivity() != null) {
            long t = System.currentTimeMillis();
            // Defaults to 60 seconds, replaced by rc_custom_service_evaluation_interval when that
            // resource exists.
            int evaluationInterval = 60;

            try {
                evaluationInterval = this.getActivity().getResources().getInteger(R.integer.rc_custom_service_evaluation_interval);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

            // A session younger than the interval skips evaluation unless evaluation was requested
            // manually. Started 20 s ago with a 60 s interval gives 20000 < 60000, so the keyboard
            // is hidden and the screen is left.
            if (t - this.lastServiceStartTime < (long) (evaluationInterval * 1000) && !isManual) {
                InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && imm.isActive() && this.getActivity().getCurrentFocus() != null && this.getActivity().getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(this.getActivity().getCurrentFocus().getWindowToken(), 2);
                }

                FragmentManager fm = this.getChildFragmentManager();
                if (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStack();
                } else {
                    this.getActivity().finish();
                }

                return false;
            }

            this.evaluateDialog = new CSEvaluateDialog(this.getContext(), this.targetId);
            this.evaluateDialog.setClickListener(this);
            // Canceling drops the reference, so a later quit or pull can open a new dialog.
            this.evaluateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    if (ConversationFragment2.this.evaluateDialog != null) {
                        evaluateDialog = null;
                    }

                }
            });
            // A unified evaluation type shows the star form with the resolve-status flag.
            // Otherwise canEvaluate selects the robot form, and after human mode the star form
            // shows the warning text.
            if (this.customServiceConfig.evaluateType.equals(CustomServiceConfig.CSEvaType.EVA_UNIFIED)) {
                this.evaluateDialog.showStarMessage(this.customServiceConfig.isReportResolveStatus);
            } else if (canEvaluate) {
                this.evaluateDialog.showRobot(true);
            } else {
                this.evaluateDialog.showStar(warning);
            }
        }

        return true;
    }

    @Override
    public void onSendToggleClick(View v, String contentStr) {
        // Empty or whitespace-only text is not sent, only logged.
        if (!TextUtils.isEmpty(contentStr) && !TextUtils.isEmpty(contentStr.trim())) {
            // Text containing "http" in any letter case, from a user not in the list, is reported
            // through doReport, whose answer is ignored, and is kept unmasked. Other text is
            // masked first.
            if (contentStr.toLowerCase().contains("http") && !isKefuUser) {
                addSubscribe(apiService.doReport(new DoReportBean(MsApplication.customerId, "IM 举报", "发送链接: " + contentStr, "0", new CheckInnerUrl("", "")))
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(new ApiSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                handleReportResponse((HttpResponse) o);
                            }

                            public void handleReportResponse(HttpResponse<Object> data) {

                            }
                        }));
            } else {
                contentStr = maskSensitiveWords(contentStr);
            }

            // The message object is created now but sent only after tapeChat answers.
            final TextMessage textMessage = TextMessage.obtain(contentStr);

            MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
            if (mentionedInfo != null) {
                textMessage.setMentionedInfo(mentionedInfo);
            }
            // tapeChat receives the same, possibly masked, text that the message carries.
            addSubscribe(apiService.tapeChat(targetId, contentStr).
                    compose(RxUtils.rxSchedulerHelper())
                    .compose(RxUtils.handleResult())
                    .subscribeWith(new ApiSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleTapeChat((TapeChatBean) o);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                            // handleTapeError sees this text message only during this call; the
                            // field is cleared right after it.
                            pendingTextMessage = textMessage;
                            handleTapeError(e.getCode(), e.getDisplayMessage(), (TapeChatBean) e.getData());
                            pendingTextMessage = null;
                        }

                        public void handleTapeChat(TapeChatBean data) {
                            // A response without trade data still sends the text; emoji and GIF
                            // sends instead require trade data.
                            if (data != null) {
                                TapeChatBean.TapeTradeBean tapeTrade = data.tapechatTrade;
                                if (tapeTrade != null) {
                                    textMessage.setExtra(buildTradeExtra(tapeTrade));
                                    if (tapeTrade.tradeNum != 0) {
                                        showTapeTips(data);
                                    }
                                }

                                Message myMessage = Message.obtain(targetId, conversationType, textMessage);

                                // Link text from a user not in the list is only inserted locally
                                // as an outgoing message with RECEIVED status, so the peer does
                                // not get it. Other text is sent normally.
                                if (textMessage.getContent().toLowerCase().contains("http") && !isKefuUser) {
                                    RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE,
                                            targetId, Message.SentStatus.RECEIVED, textMessage, new Date().getTime(), null);
                                } else {
                                    sendMessageWithCallback(myMessage, null);
                                }
                            }
                        }
                    }));
        } else {
            RLog.e(TAG, "text content must not be null");
        }
    }

    private String maskSensitiveWords(String contentStr) {
        try {
            // Listed users get their text back unchanged, spaces included.
            if (isKefuUser) {
                return contentStr;
            }
            // All spaces are removed before matching, so spaced-out words still match: with the
            // word "abc", "a bc" becomes "abc" and then " * * * ".
            contentStr = contentStr.replaceAll(" ", "");
            for (String sWord : sensitiveWords) {
                if (!TextUtils.isEmpty(sWord)) {
                    // One star per character, up to five: length 2 gives " * * ", and length 5 or
                    // more gives five stars.
                    int length = sWord.length();
                    String strReplace = " * ";
                    if (length == 2) {
                        strReplace = " * * ";
                    } else if (length == 3) {
                        strReplace = " * * * ";
                    } else if (length == 4) {
                        strReplace = " * * * * ";
                    } else if (length >= 5) {
                        strReplace = " * * * * * ";
                    }
                    // replaceAll treats each word as a regular expression. A word that is not a
                    // valid pattern throws, and the catch below handles it.
                    contentStr = contentStr.replaceAll(sWord, strReplace);
                }
            }
        } catch (Exception e) {
            // On any failure the stored word-file keys are cleared, the error text is shown as a
            // toast, and the text masked so far is returned.
            e.printStackTrace();
            SpUtils.put("im_check_file_name", "");
            SpUtils.put("im_check_file", "");
            ToastUtils.show(e.getMessage());
        }
        return contentStr;
    }

    @Override
    public void onImageResult(String action, List<Uri> uris, boolean origin) {
        // Picked images go to the app's image send manager without tapeChat; private chats also
        // send an image typing status.
        MySendImageManager.getInstance()
                .sendImages(action, this.conversationType, this.targetId, uris, origin);
        if (this.conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            RongIMClient.getInstance().sendTypingStatus(this.conversationType, this.targetId, "RC:ImgMsg");
        }

    }

    @Override
    public void onGiftSend(View view, GiftBean gift) {
        showGiftPopup(view, gift);
    }

    /**
     * Counts 30001 send errors from gift sends and sendMessageWithCallback together. It is only
     * ever incremented, and the third such error kills the app process.
     */
    int errorRetryCount;

    private void showGiftPopup(View view, final GiftBean gift) {
        // The popup is sized at 1.3 times the anchor on first use and keeps that size for later
        // gifts.
        if (giftPopupWindow == null) {
            giftView = LayoutInflater.from(context).inflate(R.layout.item_pp_gift_send, null);
            giftPopupWindow = new GiftPopupWindow(giftView, (int) (view.getWidth() * 1.3), (int) (view.getHeight() * 1.3));
        }
        giftPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        TextView tv_gift_name = giftView.findViewById(R.id.tv_gift_price);
        TextView tv_gift_price = giftView.findViewById(R.id.tv_gift_name);
        ImageView iv_gift_show = giftView.findViewById(R.id.iv_gift_show);
        TextView tv_send_gift = giftView.findViewById(R.id.tv_send_gift);
        tv_gift_name.setText(gift.giftName);
        // Gift id "38" gets its own button label; every other gift uses the send label.
        if (gift.getGiftId().equals("38")) {
            tv_send_gift.setText("守护ta");
        } else {
            tv_send_gift.setText("赠送礼物");
        }
        // The price string is parsed and truncated, so "9.90" shows 9. A non-numeric price throws
        // NumberFormatException.
        tv_gift_price.setText((int) Float.parseFloat(gift.giftPrice) + hostContext.getString(R.string.petal));
        ImageLoader.load(hostContext, ImageUrlUtils.getImageUrl(gift.giftUrl), R.drawable.ic_gift_preload, iv_gift_show);
        // The click listener is replaced on every show, so it sends the gift currently displayed.
        giftView.findViewById(R.id.tv_send_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSubscribe(apiService.sendGift(targetId, gift.getGiftId())
                        .compose(RxUtils.rxSchedulerHelper())
                        .compose(RxUtils.handleResult())
                        .subscribeWith(new ApiSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                handleGiftChat((GiftChatBean) o);
                            }

                            public void handleGiftChat(GiftChatBean data) {

                                GiftMessage giftMessage = new GiftMessage();
                                giftMessage.giftId = gift.giftId;
                                giftMessage.giftName = gift.giftName;
                                giftMessage.giftPrice = gift.giftPrice;
                                giftMessage.giftUrl = gift.giftUrl;
                                giftMessage.giftStatus = "1";

                                JSONObject extra = new JSONObject();
                                // The extra gets tradeType 1 with recCnt, and sendCnt when a price
                                // is set, only when the trade amount is set. Every ".00" is
                                // removed, so "20.00" becomes "20"; without trade data the extra
                                // is an empty JSON object.
                                if (data != null && data.giftTrade != null) {
                                    GiftChatBean.GiftTradeBean giftTrade = data.giftTrade;
                                    if (!TextUtils.isEmpty(giftTrade.amt)) {
                                        extra.fluentPut("tradeType", 1);
                                        giftTrade.amt = giftTrade.amt.replace(".00", "");
                                        extra.fluentPut("recCnt", giftTrade.amt);
                                        if (!TextUtils.isEmpty(giftTrade.giftPrice)) {
                                            giftTrade.giftPrice = giftTrade.giftPrice.replace(".00", "");
                                            extra.fluentPut("sendCnt", giftTrade.giftPrice);
                                        }
                                    }
                                }
                                giftMessage.setExtra(extra.toJSONString());
                                Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, giftMessage);
                                // The push text is the fixed gift label, and the popup is
                                // dismissed right after the send is queued, without waiting for
                                // its result.
                                RongIM.getInstance().sendMessage(message, "礼物", (String) null, new IRongCallback.ISendMediaMessageCallback() {
                                    @Override
                                    public void onProgress(Message message, int progress) {

                                    }

                                    @Override
                                    public void onCanceled(Message message) {
                                    }

                                    @Override
                                    public void onAttached(Message message) {
                                    }

                                    @Override
                                    public void onSuccess(Message message) {
                                        LogUtils2.i("message", "       onSuccess                ");
                                    }

                                    @Override
                                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                        // A failed gift send is saved as a status record, posts
                                        // IMRelogIn on RxBus and counts toward errorRetryCount.
                                        GreenDaoManager.getInstance().getVideoStatusDao().insertOrReplace(new VideoStatus(MsApplication.customerId, "000", errorCode.getValue() + "IM 发送消息错误" + errorCode.getMessage(), "" + new Date().getTime(), "" + new Date().getTime(), new Date().getTime(), "", 0l, "", 0l, "", ""));
                                        RxBus.getDefault().post(new IMRelogIn());
                                        LogUtils2.i("message", errorCode.getValue() + "       onError                " + errorCode.getMessage());
                                        if (errorCode.getValue() == 30001) {
                                            errorRetryCount++;
                                            if (errorRetryCount > 2) {
                                                android.os.Process.killProcess(android.os.Process.myPid());
                                            }
                                        }
                                    }
                                });

                                giftPopupWindow.dismiss();
                            }

                            @Override
                            protected void onError(ApiException e) {
                                super.onError(e);
                                // Code 5001 offers a recharge dialog; other codes show the server
                                // message as a toast.
                                if (e.getCode() == 5001) {
                                    DialogUtils.showConfirmDialog(context, e.getDisplayMessage(),
                                            getString(R.string.txt_to_pay), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    AppUtils2.jumpToRecharge((Activity) context);
                                                    dialog.dismiss();
                                                }
                                            }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                } else {
                                    ToastUtils.show(e.getDisplayMessage());
                                }
                            }
                        }));

            }
        });
        // A background drawable is set so that outside touches reach the popup. It is then shown
        // over its anchor: for a 100 x 100 anchor, the 130 x 130 popup is offset by -16 px and
        // -130 px from the anchor's bottom-left.
        giftPopupWindow.setBackgroundDrawable(new ColorDrawable());
        giftPopupWindow.setTouchable(true);
        giftPopupWindow.setFocusable(true);
        giftPopupWindow.setOutsideTouchable(true);
        view.getWidth();
        giftPopupWindow.showAsDropDown(view, -(int) (view.getWidth() * 0.16), -(int) (view.getHeight() * 1.3));
        giftPopupWindow.setSplitTouchEnabled(true);
    }

    @Override
    public void onVideoLive() {
        // Male users go straight to the camera and microphone request. Others first confirm a
        // prompt and then get the same request.
        if (MsApplication.isMale) {
            addSubscribe(new RxPermissions(hostContext).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(new Consumer() {
                @Override
                public void accept(Object aBoolean) throws Exception {
                    handlePermission((Boolean) aBoolean);
                }

                public void handlePermission(Boolean granted) {
                    if (granted) {
                        startVideoCall();
                    } else {
                        ToastUtils.show(getString(R.string.tx_request_per_failed));
                    }
                }
            }));
        } else {
            DialogUtils.showConfirmDialog(context, getString(R.string.tx_female_video_to_male), getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    addSubscribe(new RxPermissions(hostContext)
                            .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                            .subscribe(new Consumer() {
                                @Override
                                public void accept(Object aBoolean) throws Exception {
                                    handlePermission((Boolean) aBoolean);
                                }

                                public void handlePermission(Boolean granted) {
                                    if (granted) {
                                        startVideoCall();
                                    } else {
                                        ToastUtils.show(getString(R.string.tx_request_per_failed));
                                    }
                                }
                            }));
                }
            }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onCall() {
        // Asks only for the microphone, then starts the same call flow as onVideoLive.
        addSubscribe(new RxPermissions(hostContext)
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object aBoolean) throws Exception {
                        handlePermission((Boolean) aBoolean);
                    }

                    public void handlePermission(Boolean granted) {
                        if (granted) {
                            startVideoCall();
                        } else {
                            ToastUtils.show(getString(R.string.tx_request_per_failed));
                        }
                    }
                }));

    }

    /**
     * Requests a channel key for this target and opens CallLiveActivity with the returned session
     * fields. Error 5001 offers a recharge, and other errors show a toast.
     */
    private void startVideoCall() {
        addSubscribe(MsApplication.getAppComponent().getApiService()
                .getChannelKey(MsApplication.customerId, targetId, "", "")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleChannelKey((ChannelKeyBean) o);
                    }

                    public void handleChannelKey(ChannelKeyBean data) {
                        ChannelKeyBean.VideoSession videoSessionHistory = data.videoSessionHistory;
                        CallLiveActivity.start(hostContext, targetId, videoSessionHistory.agoraChannelKey, videoSessionHistory.agoraChannel
                                , videoSessionHistory.sessionNo, videoSessionHistory.sessionToken, 1, false);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        if (e.getCode() == 5001) {
                            DialogUtils.showConfirmDialog(context, e.getDisplayMessage(),
                                    getString(R.string.txt_to_pay), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            AppUtils2.jumpToRecharge((Activity) context);
                                            dialog.dismiss();
                                        }
                                    }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                        } else {
                            ToastUtils.show(e.getDisplayMessage());
                        }
                    }
                }));


    }

    @Override
    public void onSendImg() {
        // Granted storage permission opens ImageSelectActivity with request code 88; its result
        // reaches onActivityResult and then sendImageFile.
        addSubscribe(new RxPermissions(hostContext)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object aBoolean) throws Exception {
                        handlePermission((Boolean) aBoolean);
                    }

                    public void handlePermission(Boolean granted) {

                        if (granted) {
                            ImageSelectActivity.ImageSelectConfig mImageSelectConfig = new ImageSelectActivity.ImageSelectConfig(false, 1);
                            ImageSelectActivity.startForResult(getActivity(), mImageSelectConfig, 88);
                        } else {
                            ToastUtils.show(getString(R.string.tx_request_per_failed));
                        }
                    }
                }));
    }

    @Override
    public void sendEmoji(final Emoji emoji) {
        // Sends "##emoji##" plus the emoji text to tapeChat. The emoji message is built only after
        // a response with trade data and a non-empty face string.
        addSubscribe(apiService.tapeChat(targetId, "##emoji##" + emoji.getEmoText())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleTapeChat((TapeChatBean) o);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        handleTapeError(e.getCode(), e.getDisplayMessage(), (TapeChatBean) e.getData());
                    }

                    public void handleTapeChat(TapeChatBean data) {
                        if (data != null) {
                            TapeChatBean.TapeTradeBean tapeTrade = data.tapechatTrade;
                            if (tapeTrade != null) {
                                if (tapeTrade.tradeNum != 0) {
                                    showTapeTips(data);
                                }
                                JSONArray faceData = BQMMMessageHelper.getFaceMessageData(emoji);
                                String emojiRepText = BQMMMessageHelper.getFaceMessageString(emoji);
                                if (emojiRepText.length() > 0) {
                                    MyEmojiMessage myemoji = MyEmojiMessage.obtain(emojiRepText);
                                    // The extra holds the face data plus the same trade fields
                                    // that buildTradeExtra writes. A JSON error leaves only the
                                    // fields added before it.
                                    org.json.JSONObject dataObject = new org.json.JSONObject();
                                    try {
                                        dataObject.put("txt_msgType", "facetype");
                                        dataObject.put("msg_data", faceData);
                                        if (tapeTrade.tradeCoin != 0) {
                                            dataObject.put("tradeType", 1);
                                            dataObject.put("payCnt", tapeTrade.tradeCoin);
                                            dataObject.put("sendCnt", tapeTrade.tradeCoin);
                                            dataObject.put("recCnt", tapeTrade.receiveTradeCoin);
                                        } else if (tapeTrade.tradeNum != 0) {
                                            dataObject.put("tradeType", 0);
                                            dataObject.put("payCnt", tapeTrade.tradeNum);
                                            dataObject.put("sendCnt", tapeTrade.tradeNum);
                                            dataObject.put("recCnt", tapeTrade.receiveTradeNum);
                                        } else {
                                            dataObject.put("tradeType", -1);
                                            dataObject.put("payCnt", 0);
                                            dataObject.put("sendCnt", 0);
                                            dataObject.put("recCnt", 0);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    myemoji.setBqmmExtra(dataObject.toString());
                                    //显示消息并发送消息
                                    Message myMessage = Message.obtain(targetId, conversationType, myemoji);
                                    // The face string is also used as the push text.
                                    sendMessageWithCallback(myMessage, emojiRepText);
                                }
                            }
                        }
                    }
                }));

    }

    public void sendGifEmoji(final BQMMGif gif) {
        // Same flow as sendEmoji for a searched GIF. The text is wrapped in brackets, so "hi"
        // becomes "[hi]", and the sticker id, height, width, url and gif flag go into msg_data.
        addSubscribe(apiService.tapeChat(targetId, "##emoji##" + gif.getText())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleTapeChat((TapeChatBean) o);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        handleTapeError(e.getCode(), e.getDisplayMessage(), (TapeChatBean) e.getData());
                    }

                    public void handleTapeChat(TapeChatBean data) {
                        if (data != null) {
                            TapeChatBean.TapeTradeBean tapeTrade = data.tapechatTrade;
                            if (tapeTrade != null) {
                                if (tapeTrade.tradeNum != 0) {
                                    showTapeTips(data);
                                }
                                String text = "[" + gif.getText() + "]";
                                MyGifMessage gifMessage = MyGifMessage.obtain(text);
                                org.json.JSONObject data_ext = new org.json.JSONObject();
                                try {
                                    data_ext.put("data_id", gif.getSticker_id());
                                    data_ext.put("h", gif.getSticker_height());
                                    data_ext.put("w", gif.getSticker_width());
                                    data_ext.put("sticker_url", gif.getSticker_url());
                                    data_ext.put("is_gif", gif.getIs_gif());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                org.json.JSONObject dataObject = new org.json.JSONObject();
                                try {
                                    dataObject.put("txt_msgType", "webtype");
                                    dataObject.put("msg_data", data_ext);
                                    if (tapeTrade.tradeCoin != 0) {
                                        dataObject.put("tradeType", 1);
                                        dataObject.put("payCnt", tapeTrade.tradeCoin);
                                        dataObject.put("sendCnt", tapeTrade.tradeCoin);
                                        dataObject.put("recCnt", tapeTrade.receiveTradeCoin);
                                    } else if (tapeTrade.tradeNum != 0) {
                                        dataObject.put("tradeType", 0);
                                        dataObject.put("payCnt", tapeTrade.tradeNum);
                                        dataObject.put("sendCnt", tapeTrade.tradeNum);
                                        dataObject.put("recCnt", tapeTrade.receiveTradeNum);
                                    } else {
                                        dataObject.put("tradeType", -1);
                                        dataObject.put("payCnt", 0);
                                        dataObject.put("sendCnt", 0);
                                        dataObject.put("recCnt", 0);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                gifMessage.setBqmmExtra(dataObject.toString());
                                //显示消息并发送消息
                                Message msg = Message.obtain(targetId, conversationType, gifMessage);
                                sendMessageWithCallback(msg, text);
                            }
                        }
                    }
                }));
    }

    @Override
    public List<GiftBean> getGiftList() {
        // Returns the stored list when it has entries. Otherwise it starts a fetch and returns
        // null at once; when the answer arrives it is stored and inputBar.initGift reloads the
        // bar.
        List<GiftBean> gifts = GreenDaoManager.getInstance().getGiftList();
        if (gifts == null || gifts.size() == 0) {
            addSubscribe(apiService.getGiftList().
                    compose(RxUtils.rxSchedulerHelper())
                    .subscribeWith(new ApiSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleGifList((List<GiftBean>) o);
                        }

                        public void handleGifList(List<GiftBean> data) {
                            if (data != null && data.size() > 0) {
                                GreenDaoManager.getInstance().saveGiftList(data);
                                inputBar.initGift();
                            }
                        }
                    }));
        } else {
            return gifts;
        }

        return null;
    }

    @Override
    public void onLocationResult(double lat, double lng, String poi, Uri thumb) {
        // Location results are sent directly, without tapeChat; private chats also send a location
        // typing status.
        LocationMessage locationMessage = LocationMessage.obtain(lat, lng, poi, thumb);
        Message message = Message.obtain(this.targetId, this.conversationType, locationMessage);
        RongIM.getInstance().sendLocationMessage(message, (String) null, (String) null, (IRongCallback.ISendMessageCallback) null);
        if (this.conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            RongIMClient.getInstance().sendTypingStatus(this.conversationType, this.targetId, "RC:LBSMsg");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every change of the input text runs a GIF search while the feature is on.
        if (emojiSearchEnabled) {
            searchGifs(s.toString(), false);
        }
    }

    public void searchGifs(String content, boolean isLoadMore) {
        // Empty text, or text of 6 or more characters, hides the results: "hello" is searched,
        // "hello!" is not.
        if (TextUtils.isEmpty(content) || content.length() >= 6) {
            clearGifResults();
            return;
        }
        searchKeyword = content;
        // A new search starts at page 1. Loading more advances the page and stops past page 10,
        // with 10 results requested per page.
        if (!isLoadMore) {
            searchPage = 1;
        } else {
            searchPage++;
            if (searchPage > 10) {
                return;
            }
        }

        BQMM.searchGifsWithKey(content, searchPage, 10, new e<BQMMGif>() {
            @Override
            public void a(final List<BQMMGif> list) {
                // Results are dropped once the fragment has no activity; otherwise they are moved
                // to the UI thread before any view is touched.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null list, or an empty first page, hides the results; a later page is
                        // appended. searchPage is read when the results arrive, not when they were
                        // requested.
                        if (list == null || (list.size() == 0 && searchPage == 1)) {
                            clearGifResults();
                            return;
                        }
                        showGifResults(list, searchPage > 1);
                    }
                });
            }

            @Override
            public void a(String content) {
                LogUtils2.d(content.toString());
            }
        });
    }

    private void clearGifResults() {
        // Does nothing until showGifResults has built the adapter.
        if (gifAdapter != null) {
            gifList.clear();
            gifAdapter.notifyDataSetChanged();
            emojiSearchList.setVisibility(View.GONE);
        }
    }

    private void showGifResults(List<BQMMGif> list, boolean isLoadMore) {
        emojiSearchList.setVisibility(View.VISIBLE);
        // The first results build the list, its horizontal layout and its listeners once. Later
        // calls only replace or extend gifList.
        if (gifList == null) {
            gifList = new ArrayList<>();
            gifList.addAll(list);
            gifAdapter = new GifEmojiAdapter(gifList);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            emojiSearchList.setLayoutManager(layoutManager);
            emojiSearchList.setAdapter(gifAdapter);
            gifAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    LogUtils2.d("   position  " + position);
                    // Tapping a GIF sends it, hides the results and empties the input. The emptied
                    // text then runs a search on "", which only hides the results again.
                    if (gifList != null && gifList.size() > position) {
                        sendGifEmoji(gifList.get(position));
                        clearGifResults();
                        inputBar.getEdt().setText("");
                    }
                }
            });
            emojiSearchList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Loads the next page when the last visible item is within two of the end: 10
                    // items with item 8 visible gives 10 <= 10.
                    super.onScrolled(recyclerView, dx, dy);
                    // near the end of the results: load the next page
                    if (layoutManager.getItemCount() <= layoutManager.findLastVisibleItemPosition() + 2) {
                        searchGifs(searchKeyword, true);
                    }
                }
            });
        } else {
            if (!isLoadMore) {
                gifList.clear();
            }
            gifList.addAll(list);
            gifAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The delete key's down event passes the cursor position to the mention manager. Returning
        // false lets the edit text still delete.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            EditText editText = (EditText) v;
            int start = editText.getSelectionStart();
            RongMentionManager.getInstance().onDeleteClick(this.conversationType, this.targetId, editText, start);
        }

        return false;
    }

    @Override
    public void onMenuClick(int root, int sub) {
        if (publicServiceProfile != null) {
            // root indexes the profile's menu, and a sub below 0 means the root item itself. A
            // View item opens the kit's webview action unless a registered listener handles it; a
            // command message for the item is sent in every case.
            PublicServiceMenuItem item = (PublicServiceMenuItem) publicServiceProfile.getMenu().getMenuItems().get(root);
            if (sub >= 0) {
                item = (PublicServiceMenuItem) item.getSubMenuItems().get(sub);
            }
            if (item.getType().equals(PublicServiceMenu.PublicServiceMenuItemType.View)) {
                IPublicServiceMenuClickListener menuClickListener = RongContext.getInstance().getPublicServiceMenuClickListener();
                if (menuClickListener == null || !menuClickListener.onClick(conversationType, targetId, item)) {
                    Intent intent = new Intent("io.rong.imkit.intent.action.webview");
                    intent.setPackage(getActivity().getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", item.getUrl());
                    getActivity().startActivity(intent);
                }
            }
            PublicServiceCommandMessage commandMessage = PublicServiceCommandMessage.obtain(item);
            RongIMClient.getInstance().sendMessage(conversationType, targetId, commandMessage, (String) null, (String) null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                }

                @Override
                public void onSuccess(Message message) {
                }
            });
        }
    }

    @Override
    public void onPluginClicked(IPluginModule pluginModule, int position) {

    }

    @Override
    public void onSwitchToggleClick(View v, ViewGroup bottomBar) {
        // Asks the service for a human agent only while canEvaluate is true, that is, before human
        // mode began.
        if (canEvaluate) {
            RongIMClient.getInstance().switchToHumanMode(this.targetId);
        }
    }

    @Override
    public void onVoiceInputToggleTouch(View v, MotionEvent event) {
        // The actions are MotionEvent codes: 0 (down) starts recording, 2 (move) tracks the
        // finger, and 1 (up) or 3 (cancel) stops.
        if (event.getAction() == 0) {
            LogUtils.debug("      ACTION_DOWN    ");
            AudioRecordManager.getInstance().startRecord(v.getRootView(), this.conversationType, this.targetId);
            this.touchStartY = event.getY();
            this.isVoiceCanceling = false;
        } else if (event.getAction() == 2) {
            // Moving up more than voiceCancelDistance enters the cancel state, and coming back
            // within it resumes. With 210 px and a start at y 1000, y 750 cancels and y 850
            // resumes.
            if (this.touchStartY - event.getY() > this.voiceCancelDistance && !this.isVoiceCanceling) {
                AudioRecordManager.getInstance().willCancelRecord();
                this.isVoiceCanceling = true;
            } else if (event.getY() - this.touchStartY > -this.voiceCancelDistance && this.isVoiceCanceling) {
                AudioRecordManager.getInstance().continueRecord();
                this.isVoiceCanceling = false;
            }
        } else if (event.getAction() == 1 || event.getAction() == 3) {
            AudioRecordManager.getInstance().stopRecord();
            LogUtils.debug("      ACTION_UP    ");
        }

    }

    @Override
    public void onEditTextClick(EditText editText) {

    }

    @Override
    public void onEmoticonToggleClick(View v, ViewGroup extensionBoard) {

    }

    @Override
    public void onExtensionExpanded(int height) {
        // Opening the board returns an anchored screen to the latest messages: the list is
        // cleared, the anchor dropped and the top page reloaded. Otherwise the list just scrolls
        // to the end.
        this.messageList.setTranscriptMode(2);
        if (this.indexMessageTime > 0L) {
            this.messageAdapter.clear();
            this.indexMessageTime = 0L;
            this.loadLocalMessages(this.conversationType, this.targetId, 30, Mode.START, 1);
        } else {
            this.messageList.smoothScrollToPosition(this.messageAdapter.getCount());
        }

    }

    @Override
    public void onExtensionCollapsed() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only a denied request 100 shows the grant-needed toast, since a first result of 0 is
        // PERMISSION_GRANTED. Everything else goes to the base class.
        if (requestCode != 100 || grantResults[0] == 0) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            Toast.makeText(this.getActivity(), this.getResources().getString(R.string.rc_permission_grant_needed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result for request 102 closes the screen. A successful request 88 that returns a path
        // sends that image file.
        if (requestCode == 102) {
            getActivity().finish();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 88 && data != null) {
            final String path = data.getStringExtra("path");
            if (!TextUtils.isEmpty(path)) {
                sendImageFile(path);
            }
        }
    }

    private void sendImageFile(final String path) {
        // The loading dialog is built once and shown again for later sends; each failure path
        // below dismisses it.
        if (sendingDialog == null) {
            sendingDialog = DialogUtils.showLoadingDialog(context, "正在发送...", true);
        } else {
            sendingDialog.show();
        }
        // The uploader's list is mapped into an HttpResponse whose code steers the next step. It
        // is 0 when the image passed its check, -2 when the image holds a QR code, and otherwise
        // the check value or -1 with a message.
        addSubscribe(new ImageUploader().uploadImage(path, 4, true).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return buildUploadResponse((List) o);
            }

            public HttpResponse<IMImageInfoBean> buildUploadResponse(List<IMImageInfoBean> list) throws Exception {
                HttpResponse response = new HttpResponse<>();
                if (list != null && list.size() != 0) {
                    IMImageInfoBean bean = list.get(0);
                    // An entry with isCheck -100 counts as a failed upload.
                    if (bean != null && bean.isCheck != -100) {
                        response.setData(bean);
                        if (TextUtils.isEmpty(bean.qrCode)) {
                            if (!TextUtils.isEmpty(bean.imageUrl)) {
                                // With a url, isCheck 1 passes. Any other value becomes the code,
                                // with the server message or the R.string.tx_sex_image_tips text.
                                if (bean.isCheck == 1) {
                                    response.setCode(0);
                                } else {
                                    response.setCode(bean.isCheck);
                                    response.setMessage(TextUtils.isEmpty(bean.errorMsg)
                                            ? getString(R.string.tx_sex_image_tips)
                                            : bean.errorMsg);
                                }
                            } else {
                                response.setCode(-1);
                                response.setMessage("发送失败,请重试!" + bean.getErrorMsg());
                            }
                        } else {
                            // the image contains a QR code
                            response.setCode(-2);
                            response.setMessage(bean.qrCode);
                        }
                    } else {
                        response.setCode(-1);
                        response.setMessage("发送失败,请重试!" + bean.getErrorMsg());
                    }
                    return response;
                }
                response.setCode(-1);
                response.setMessage("发送失败,请重试!");
                return response;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleUploadResponse((HttpResponse) o);
            }

            public void handleUploadResponse(HttpResponse<IMImageInfoBean> response) throws Exception {
                int code = response.getCode();
                final IMImageInfoBean data = response.getData();
                // Only codes 0 and -2 continue. Others dismiss the dialog and show the message as
                // a long toast.
                if (code != 0 && code != -2) {
                    if (sendingDialog != null) {
                        sendingDialog.dismiss();
                    }
                    ToastUtils.showLong("" + response.getMessage());
                } else {
                    final String imageUrl = data.imageUrl;
                    // tapeChat receives "##img##" plus the url, or the QR text when there is no
                    // url.
                    addSubscribe(apiService.tapeChat(targetId, "##img##" + (TextUtils.isEmpty(imageUrl) ? data.qrCode : imageUrl))
                            .compose(RxUtils.rxSchedulerHelper())
                            .compose(RxUtils.handleResult())
                            .subscribeWith(new ApiSubscriber() {
                                @Override
                                public void onNext(Object o) {
                                    handleTapeChat((TapeChatBean) o);
                                }

                                @Override
                                protected void onError(ApiException e) {
                                    super.onError(e);
                                    handleTapeError(e.getCode(), e.getDisplayMessage(), (TapeChatBean) e.getData());
                                    if (sendingDialog != null) {
                                        sendingDialog.dismiss();
                                    }
                                }

                                public void handleTapeChat(TapeChatBean bean) {
                                    if (sendingDialog != null) {
                                        sendingDialog.dismiss();
                                    }
                                    String extra = "";
                                    if (bean != null) {
                                        TapeChatBean.TapeTradeBean tapeTrade = bean.tapechatTrade;
                                        if (tapeTrade != null) {
                                            extra = buildTradeExtra(tapeTrade);
                                            if (tapeTrade.tradeNum != 0) {
                                                showTapeTips(bean);
                                            }
                                        }
                                        // Without a QR code the image is sent with the small
                                        // picture as its local file, or the original local path
                                        // when the small picture does not exist.
                                        if (TextUtils.isEmpty(data.qrCode)) {
                                            ImageMessage imageMessage = new ImageMessage();
                                            File file = new File(data.smallPic);
                                            Uri uri = Uri.fromFile(!file.exists() ? new File(data.imageLocalPath) : file);
                                            imageMessage.setThumUri(uri);
                                            imageMessage.setLocalUri(uri);
                                            imageMessage.setExtra(extra);
                                            Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, imageMessage);
                                            final String messageExtra = extra;
                                            // the image is already uploaded: report the upload as finished with its remote url
                                            RongIMClient.getInstance().sendImageMessage(message, "", "",
                                                    new RongIMClient.SendImageMessageWithUploadListenerCallback() {
                                                        @Override
                                                        public void onAttached(Message attachedMessage, RongIMClient.UploadImageStatusListener listener) {
                                                            // The attached message also gets the extra. It is
                                                            // then marked SENT and posted on RongContext's event
                                                            // bus.
                                                            listener.update(100);
                                                            attachedMessage.setExtra(messageExtra);
                                                            listener.success(Uri.parse(imageUrl));
                                                            RongIMClient.getInstance().setMessageSentStatus(attachedMessage.getMessageId(),
                                                                    Message.SentStatus.SENT, (RongIMClient.ResultCallback) null);
                                                            RongContext.getInstance().getEventBus().post(attachedMessage);
                                                        }

                                                        @Override
                                                        public void onSuccess(Message sentMessage) {
                                                            RongIMClient.getInstance().setMessageSentStatus(sentMessage.getMessageId(),
                                                                    Message.SentStatus.SENT, (RongIMClient.ResultCallback) null);
                                                            RongContext.getInstance().getEventBus().post(sentMessage);
                                                        }

                                                        @Override
                                                        public void onError(Message errorMessage, RongIMClient.ErrorCode errorCode) {
                                                        }

                                                        @Override
                                                        public void onProgress(Message progressMessage, int progress) {
                                                        }
                                                    });
                                        } else {
                                            // A QR image is only stored locally and reported, not
                                            // sent.
                                            showQrCodeImage(extra, path, data.qrCode);
                                        }
                                    }
                                }
                            }));
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleUploadError((Throwable) o);
            }

            // Upload errors only dismiss the dialog.
            public void handleUploadError(Throwable throwable) throws Exception {
                if (sendingDialog != null) {
                    sendingDialog.dismiss();
                }
            }
        }));
        LogUtils2.d("  path  " + path);
    }

    /**
     * Stores the image locally as an outgoing message with RECEIVED status, so it is not sent to
     * the peer. It reports the QR text only when the host is ConversationActivity.
     */
    private void showQrCodeImage(String extra, String path, String qrCode) {
        ImageMessage imageMessage = new ImageMessage();
        Uri uri = Uri.fromFile(new File(BitmapUtils.getImagePath(path)));
        imageMessage.setThumUri(uri);
        imageMessage.setLocalUri(uri);
        imageMessage.setExtra(extra);
        RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, targetId, Message.SentStatus.RECEIVED,
                imageMessage, new Date().getTime(), null);
        if (getActivity() instanceof ConversationActivity) {
            addSubscribe(apiService.doReport(new DoReportBean(MsApplication.customerId, "IM 举报", "二维码图片: " + qrCode, "0", new CheckInnerUrl("", "")))
                    .compose(RxUtils.rxSchedulerHelper())
                    .subscribeWith(new ApiSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleReportResponse((HttpResponse) o);
                        }

                        public void handleReportResponse(HttpResponse<Object> data) {

                        }
                    }));
        }
    }

    private String getUserNameFromCache(String userId) {
        UserInfo userInfo = RongContext.getInstance().getUserInfoFromCache(userId);
        // Falls back to the id itself when the cache has no such user.
        return userInfo != null ? userInfo.getName() : userId;
    }

    public MessageListAdapter getMessageAdapter() {
        return this.messageAdapter;
    }

    public Conversation.ConversationType getConversationType2() {
        return conversationType;
    }

    public String getTargetId2() {
        return targetId;
    }

    /**
     * UP reads count messages older than oldestMessageId. DOWN ignores oldestMessageId and count
     * and reads around indexMessageTime: 0 before and 30 after when rows exist, 10 and 10 on an
     * empty list. Errors pass null to the callback.
     */
    public void loadHistoryMessages(Conversation.ConversationType conversationType, String targetId,
                                    int oldestMessageId, int count, LoadMessageDirection direction, final IHistoryDataResultCallback<List<Message>> callback) {
        if (direction == LoadMessageDirection.UP) {
            RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, oldestMessageId, count, new RongIMClient.ResultCallback() {
                public void onSuccess(Object o) {
                    handleHistory((List) o);
                }

                public void onError(RongIMClient.ErrorCode ec) {
                    RLog.e(TAG, "getHistoryMessages " + ec);
                    if (callback != null) {
                        callback.onResult((List) null);
                    }

                }

                void handleHistory(List<Message> messages) {
                    if (callback != null) {
                        callback.onResult(messages);
                    }

                }
            });
        } else {
            int histroyCount;
            int currentCount;
            if (messageAdapter.getCount() > 0) {
                histroyCount = 0;
                currentCount = 30;
            } else {
                histroyCount = 10;
                currentCount = 10;
            }

            // After the callback has run, the anchor moves to the first returned message's time
            // while more rows may follow, and to 0 otherwise or on error. The callback therefore
            // still sees the old anchor.
            RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, indexMessageTime, histroyCount, currentCount, new RongIMClient.ResultCallback() {
                public void onSuccess(Object o) {
                    handleHistory((List) o);
                }

                public void onError(RongIMClient.ErrorCode ec) {
                    RLog.e(TAG, "getHistoryMessages " + ec);
                    if (callback != null) {
                        callback.onResult((List) null);
                    }

                    indexMessageTime = 0L;
                }

                void handleHistory(List<Message> messages) {
                    if (callback != null) {
                        callback.onResult(messages);
                    }

                    if (messages != null && messages.size() > 0 && hasMoreAtEnd) {
                        indexMessageTime = ((Message) messages.get(0)).getSentTime();
                    } else {
                        indexMessageTime = 0L;
                    }

                }
            });
        }

    }

    private void loadLocalMessages(Conversation.ConversationType conversationType, String targetId, final int count,
                                   final Mode mode, final int initFlag) {
        // Starts the refresh indicator for the given mode. Chat rooms keep no local history, so
        // their refresh ends at once.
        messageList.onRefreshStart(mode);
        if (conversationType.equals(Conversation.ConversationType.CHATROOM)) {
            messageList.onRefreshComplete(0, 0, false);
            RLog.w(TAG, "Should not get local message in chatroom");
        } else {
            // Pages upward from the oldest listed message's id, or from -1 when the list is empty.
            int id = messageAdapter.getCount() == 0 ? -1 : messageAdapter.getItem(0).getMessageId();
            final LoadMessageDirection direction = mode == Mode.START ? LoadMessageDirection.UP : LoadMessageDirection.DOWN;
            loadHistoryMessages(conversationType, targetId, id, count, direction, new IHistoryDataResultCallback<List<Message>>() {
                public void onResult(List<Message> data) {
                    handleLocalResult(data);
                }

                public void onError() {
                    messageList.onRefreshComplete(count, count, false);
                }

                void handleLocalResult(List<Message> data) {
                    int size = data == null ? 0 : data.size();
                    RLog.i(TAG, "getHistoryMessage " + size);
                    boolean hasNewMessages = false;
                    if (direction == LoadMessageDirection.DOWN) {
                        // Downward, one row or none clears hasMoreAtEnd. Upward, only a full page
                        // keeps hasMoreAtStart: 30 asked and 30 returned keeps it, while 12 clears
                        // it, so the next top pull goes remote.
                        messageList.onRefreshComplete(size > 1 ? size : 0, size, false);
                        hasMoreAtEnd = size > 1;
                    } else {
                        messageList.onRefreshComplete(size, count, false);
                        hasMoreAtStart = size == count;
                    }

                    if (data != null && data.size() > 0) {
                        // Every new message goes to insertPos, which stays fixed during the loop:
                        // 0 upward, and the old row count downward on a non-empty list. Each later
                        // message lands above the earlier ones, so [m3, m2, m1] inserted at 0
                        // reads m1, m2, m3 from the top.
                        int insertPos = 0;
                        if (direction == LoadMessageDirection.DOWN && messageAdapter.getCount() != 0) {
                            insertPos = messageAdapter.getCount();
                        }

                        Iterator messageIterator = data.iterator();

                        while (messageIterator.hasNext()) {
                            Message message = (Message) messageIterator.next();
                            boolean exists = false;

                            // Rows whose message id is already listed are skipped, so repeated
                            // loads do not duplicate rows.
                            for (int i = 0; i < messageAdapter.getCount(); ++i) {
                                if (((UIMessage) messageAdapter.getItem(i)).getMessageId() == message.getMessageId()) {
                                    exists = true;
                                } else {
                                    exists = false;
                                }

                                if (exists) {
                                    break;
                                }
                            }

                            if (!exists) {
                                hasNewMessages = true;
                                UIMessage uiMessage2 = UIMessage.obtain(message);
                                if (message.getContent() instanceof CSPullLeaveMessage) {
                                    uiMessage2.setCsConfig(customServiceConfig);
                                }

                                messageAdapter.add(uiMessage2, insertPos);
                            }
                        }

                        if (hasNewMessages) {
                            // initFlag 3 keeps following the bottom. Other loads disable
                            // transcript scrolling, so rows added above do not pull the view.
                            if (initFlag == 3) {
                                messageList.setTranscriptMode(2);
                            } else {
                                messageList.setTranscriptMode(0);
                            }

                            messageAdapter.notifyDataSetChanged();
                            int position;
                            // Selection priority: a pending mention; then initFlag 2 (top); then
                            // initFlag 3 (bottom); then downward loads, which select the anchor's
                            // row by sent time when nothing is selected, or count minus
                            // data.size() otherwise. Upward loads select data.size() + 1, keeping
                            // the former top row in view below the header.
                            if (lastMentionedMessageId > 0) {
                                position = messageAdapter.findPosition(lastMentionedMessageId);
                                messageList.smoothScrollToPosition(position);
                                lastMentionedMessageId = 0;
                            } else if (2 == initFlag) {
                                messageList.setSelection(0);
                            } else if (initFlag == 3) {
                                messageList.setSelection(messageList.getCount());
                            } else if (direction == LoadMessageDirection.DOWN) {
                                if (messageList.getSelectedItemPosition() <= 0) {
                                    for (position = 0; position < messageAdapter.getCount(); ++position) {
                                        if (messageAdapter.getItem(position).getSentTime() == indexMessageTime) {
                                            messageList.setSelection(position);
                                            break;
                                        }
                                    }
                                } else {
                                    messageList.setSelection(messageAdapter.getCount() - data.size());
                                }
                            } else {
                                messageList.setSelection(data.size() + 1);
                            }

                            // Receipts are answered for this page's group or discussion messages.
                            sendReadReceipts(data);
                        }
                    }

                }
            });
        }

    }

    public void loadRemoteHistory(Conversation.ConversationType conversationType, String targetId, long time, final int count,
                                  final IHistoryDataResultCallback<List<Message>> callback) {
        // Thin wrapper over the kit call; errors reach the callback as null.
        RongIMClient.getInstance().getRemoteHistoryMessages(conversationType, targetId, time, count, new RongIMClient.ResultCallback() {
            public void onSuccess(Object o) {
                handleRemoteHistory((List) o);
            }

            public void onError(RongIMClient.ErrorCode ec) {
                RLog.e(TAG, "getRemoteHistoryMessages " + ec);
                if (callback != null) {
                    callback.onResult((List) null);
                }

            }

            void handleRemoteHistory(List<Message> messages) {
                if (callback != null) {
                    callback.onResult(messages);
                }

            }
        });
    }

    private void loadRemoteMessages(Conversation.ConversationType conversationType, String targetId, final int count) {
        final int loadMessageCount = count;
        messageList.onRefreshStart(Mode.START);
        if (this.conversationType.equals(Conversation.ConversationType.CHATROOM)) {
            messageList.onRefreshComplete(0, 0, false);
            RLog.w(TAG, "Should not get remote message in chatroom");
        } else {
            // Asks the server for messages before the oldest listed one, or from time 0 when the
            // list is empty.
            long time = messageAdapter.getCount() == 0 ? 0L : messageAdapter.getItem(0).getSentTime();
            loadRemoteHistory(conversationType, targetId, time, count, new IHistoryDataResultCallback<List<Message>>() {
                public void onResult(List<Message> data) {
                    handleRemoteResult(data);
                }

                public void onError() {
                    messageList.onRefreshComplete(0, loadMessageCount, false);
                }

                void handleRemoteResult(List<Message> data) {
                    RLog.i(TAG, "getRemoteHistoryMessages " + (data == null ? 0 : data.size()));
                    Message oldMessage = null;
                    // When the list was empty, the first remote message is posted on RongContext's
                    // event bus after the rows are inserted.
                    if (data != null && data.size() > 0) {
                        if (messageAdapter.getCount() == 0) {
                            oldMessage = (Message) data.get(0);
                        }

                        List<UIMessage> uiMessages = new ArrayList();
                        Iterator messageIterator = data.iterator();

                        while (messageIterator.hasNext()) {
                            Message message = (Message) messageIterator.next();
                            // Only messages with a local id above 0 are kept.
                            if (message.getMessageId() > 0) {
                                UIMessage uiMessage = UIMessage.obtain(message);
                                if (message.getContent() instanceof CSPullLeaveMessage) {
                                    uiMessage.setCsConfig(customServiceConfig);
                                }

                                uiMessages.add(uiMessage);
                            }
                        }

                        // Messages already listed are dropped, and the rest are inserted at 0 one
                        // by one, so each later one lands above the earlier ones. Selecting
                        // data.size() + 1 keeps the former top row in view.
                        uiMessages = filterNewMessages(uiMessages);
                        if (uiMessages != null && uiMessages.size() > 0) {
                            Iterator uiMessageIterator = uiMessages.iterator();

                            while (uiMessageIterator.hasNext()) {
                                UIMessage uiMessage = (UIMessage) uiMessageIterator.next();
                                messageAdapter.add(uiMessage, 0);
                            }

                            messageList.setTranscriptMode(0);
                            messageAdapter.notifyDataSetChanged();
                            messageList.setSelection(data.size() + 1);
                            sendReadReceipts(data);
                            messageList.onRefreshComplete(data.size(), count, false);
                            if (oldMessage != null) {
                                RongContext.getInstance().getEventBus().post(oldMessage);
                            }
                        }
                    } else {
                        // An empty answer ends the refresh with nothing added.
                        messageList.onRefreshComplete(0, count, false);
                    }

                }
            });
        }

    }

    /**
     * With an empty adapter the input list is returned as it is. Otherwise ids already listed and
     * repeated entries are dropped, and input order is kept.
     */
    private List<UIMessage> filterNewMessages(List<UIMessage> remoteMessages) {
        if (messageAdapter.getCount() > 0) {
            List<UIMessage> cleanRemoteMessages = new ArrayList();

            for (int i = 0; i < messageAdapter.getCount(); ++i) {
                Iterator messageIterator = remoteMessages.iterator();

                while (messageIterator.hasNext()) {
                    UIMessage msg = (UIMessage) messageIterator.next();
                    if (!cleanRemoteMessages.contains(msg) && messageAdapter.findPosition(msg.getMessageId()) < 0) {
                        cleanRemoteMessages.add(msg);
                    }
                }
            }

            remoteMessages = cleanRemoteMessages;
        }

        return (List) remoteMessages;
    }

    private void loadMentionedMessages(Conversation.ConversationType conversationType, String targetId) {
        RongIMClient.getInstance().getUnreadMentionedMessages(conversationType, targetId, new RongIMClient.ResultCallback() {
            public void onSuccess(Object o) {
                handleMentioned((List) o);
            }

            public void onError(RongIMClient.ErrorCode ec) {
                RongIM.getInstance().clearMessagesUnreadStatus(ConversationFragment2.this.conversationType, ConversationFragment2.this.targetId, (RongIMClient.ResultCallback) null);
            }

            void handleMentioned(List<Message> messages) {
                if (messages != null && messages.size() > 0) {
                    // The first unread mention is scrolled to when its row is listed. If it is
                    // not, its id stays in lastMentionedMessageId for the next load. The unread
                    // state is cleared either way, including on error.
                    lastMentionedMessageId = ((Message) messages.get(0)).getMessageId();
                    int position = messageAdapter.findPosition(lastMentionedMessageId);
                    RLog.i(TAG, "getLastMentionedMessageId " + lastMentionedMessageId + " " + position);
                    if (lastMentionedMessageId > 0 && position >= 0) {
                        messageList.smoothScrollToPosition(position);
                        lastMentionedMessageId = 0;
                    }
                }

                RongIM.getInstance().clearMessagesUnreadStatus(ConversationFragment2.this.conversationType, ConversationFragment2.this.targetId, (RongIMClient.ResultCallback) null);
            }
        });
    }

    private void sendReadReceipts(List<Message> messages) {
        // Only group and discussion chats with receipts enabled answer, and only for messages that
        // request a receipt and have not been answered yet.
        if (this.sendReadReceipt && (this.conversationType.equals(Conversation.ConversationType.GROUP) ||
                this.conversationType.equals(Conversation.ConversationType.DISCUSSION)) &&
                RongContext.getInstance().isReadReceiptConversationType(this.conversationType)) {
            List<Message> receiptMessages = new ArrayList();
            Iterator messageIterator = messages.iterator();

            while (messageIterator.hasNext()) {
                Message message = (Message) messageIterator.next();
                ReadReceiptInfo readReceiptInfo = message.getReadReceiptInfo();
                if (readReceiptInfo != null && readReceiptInfo.isReadReceiptMessage() && !readReceiptInfo.hasRespond()) {
                    receiptMessages.add(message);
                }
            }

            if (receiptMessages.size() > 0) {
                RongIMClient.getInstance().sendReadReceiptResponse(this.conversationType, this.targetId, receiptMessages, (RongIMClient.OperationCallback) null);
            }
        }

    }

    /**
     * Hook for subclasses: returning true makes a warning-icon tap do nothing. This class
     * intercepts no message.
     */
    public boolean shouldInterceptMessage(Message message) {
        return false;
    }

    /**
     * Hook for subclasses to hide received messages; this class shows every one.
     */
    public boolean shouldShowMessage(Message message, int left) {
        return true;
    }

    public void startCustomService2(String targetId) {
        // The start time lets showEvaluation skip evaluation for sessions shorter than the
        // configured interval.
        lastServiceStartTime = System.currentTimeMillis();
        RongIMClient.getInstance().startCustomService(targetId, customServiceListener, customServiceInfo);
    }

    public void stopCustomService2(String targetId) {
        RongIMClient.getInstance().stopCustomService(targetId);
    }

    @Override
    public final void onEvaluateSubmit() {
        if (this.evaluateDialog != null) {
            this.evaluateDialog.destroy();
            this.evaluateDialog = null;
        }

        if (this.customServiceConfig.quitSuspendType.equals(CustomServiceConfig.CSQuitSuspendType.NONE)) {
            this.getActivity().finish();
        }

    }

    public void onReadReceiptClick(Message message) {
    }

    @Override
    public final void onEvaluateCanceled() {
        if (this.evaluateDialog != null) {
            this.evaluateDialog.destroy();
            this.evaluateDialog = null;
        }

        if (this.customServiceConfig.quitSuspendType.equals(CustomServiceConfig.CSQuitSuspendType.NONE)) {
            this.getActivity().finish();
        }

    }

    private void sendDelayed(int message, int milliseconds) {
        // Removes a pending message with the same code first, so each code has at most one timer
        // and each call restarts it.
        this.getHandler().removeMessages(message);
        this.getHandler().sendEmptyMessageDelayed(message, (long) milliseconds);
    }

    private void cancelDelayed(int message) {
        this.getHandler().removeMessages(message);
    }

    /**
     * For group and discussion chats, answers a read-receipt request for a listed message once. A
     * row that was already answered is left alone, and the answered flag is set only after the
     * send succeeds.
     */
    public final void onEventMainThread(Event.ReadReceiptRequestEvent event) {
        RLog.d(TAG, "ReadReceiptRequestEvent");
        if ((this.conversationType.equals(Conversation.ConversationType.GROUP) || this.conversationType.equals(Conversation.ConversationType.DISCUSSION)) &&
                RongContext.getInstance().isReadReceiptConversationType(event.getConversationType()) &&
                event.getConversationType().equals(this.conversationType) &&
                event.getTargetId().equals(this.targetId)) {
            for (int i = 0; i < this.messageAdapter.getCount(); ++i) {
                if (this.messageAdapter.getItem(i).getUId().equals(event.getMessageUId())) {
                    final UIMessage uiMessage = this.messageAdapter.getItem(i);
                    ReadReceiptInfo readReceiptInfo = uiMessage.getReadReceiptInfo();
                    if (readReceiptInfo == null) {
                        readReceiptInfo = new ReadReceiptInfo();
                        uiMessage.setReadReceiptInfo(readReceiptInfo);
                    }

                    if (readReceiptInfo.isReadReceiptMessage() && readReceiptInfo.hasRespond()) {
                        return;
                    }

                    readReceiptInfo.setIsReadReceiptMessage(true);
                    readReceiptInfo.setHasRespond(false);
                    List<Message> messages = new ArrayList();
                    messages.add(this.messageAdapter.getItem(i).getMessage());
                    RongIMClient.getInstance()
                            .sendReadReceiptResponse(event.getConversationType(), event.getTargetId(), messages, new RongIMClient.OperationCallback() {
                                public void onSuccess() {
                                    uiMessage.getReadReceiptInfo().setHasRespond(true);
                                }

                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    RLog.e(TAG, "sendReadReceiptResponse failed, errorCode = " + errorCode);
                                }
                            });
                    return;
                }
            }

        }
    }

    /**
     * Stores who responded to a listed message and redraws its row when visible, reusing the child
     * view on screen.
     */
    public final void onEventMainThread(Event.ReadReceiptResponseEvent event) {
        RLog.d(TAG, "ReadReceiptResponseEvent");
        if ((this.conversationType.equals(Conversation.ConversationType.GROUP) || this.conversationType.equals(Conversation.ConversationType.DISCUSSION)) &&
                RongContext.getInstance().isReadReceiptConversationType(event.getConversationType()) &&
                event.getConversationType().equals(this.conversationType) &&
                event.getTargetId().equals(this.targetId)) {
            for (int i = 0; i < this.messageAdapter.getCount(); ++i) {
                if (this.messageAdapter.getItem(i).getUId().equals(event.getMessageUId())) {
                    UIMessage uiMessage = this.messageAdapter.getItem(i);
                    ReadReceiptInfo readReceiptInfo = uiMessage.getReadReceiptInfo();
                    if (readReceiptInfo == null) {
                        readReceiptInfo = new ReadReceiptInfo();
                        readReceiptInfo.setIsReadReceiptMessage(true);
                        uiMessage.setReadReceiptInfo(readReceiptInfo);
                    }

                    readReceiptInfo.setRespondUserIdList(event.getResponseUserIdList());
                    int firstVisiblePosition = this.messageList.getFirstVisiblePosition();
                    int lastVisiblePosition = this.messageList.getLastVisiblePosition();
                    int position = this.toListPosition(i);
                    if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
                        // List positions include header views, so the child index is the list
                        // position minus the first visible position.
                        View v = this.messageList.getChildAt(position - firstVisiblePosition);
                        this.messageAdapter.getView(i, v, this.messageList);
                    }

                    return;
                }
            }

        }
    }

    /**
     * Ids arrive as Integer and are compared as long. Ids that are not listed are ignored, and one
     * notifyDataSetChanged covers all removals.
     */
    public final void onEventMainThread(Event.MessageDeleteEvent event) {
        RLog.d(TAG, "MessageDeleteEvent");
        if (event.getMessageIds() != null) {
            Iterator idIterator = event.getMessageIds().iterator();

            while (idIterator.hasNext()) {
                long id = (Integer) idIterator.next();
                int position = this.messageAdapter.findPosition(id);
                if (position >= 0) {
                    this.messageAdapter.remove(position);
                }
            }

            this.messageAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Unfollowing a public service closes the screen.
     */
    public final void onEventMainThread(Event.PublicServiceFollowableEvent event) {
        RLog.d(TAG, "PublicServiceFollowableEvent");
        if (event != null && !event.isFollow()) {
            this.getActivity().finish();
        }

    }

    public final void onEventMainThread(Event.MessagesClearEvent event) {
        RLog.d(TAG, "MessagesClearEvent");
        if (event.getTargetId().equals(this.targetId) && event.getType().equals(this.conversationType)) {
            this.messageAdapter.clear();
            this.messageAdapter.notifyDataSetChanged();
        }

    }

    /**
     * A successful recall replaces the row's content with the recall notice and redraws it when
     * visible; a failed recall shows a toast.
     */
    public final void onEventMainThread(Event.MessageRecallEvent event) {
        RLog.d(TAG, "MessageRecallEvent");
        if (event.isRecallSuccess()) {
            RecallNotificationMessage notificationMessage = event.getRecallNotificationMessage();
            int recallPosition = this.messageAdapter.findPosition(event.getMessageId());
            if (recallPosition != -1) {
                this.messageAdapter.getItem(recallPosition).setContent(notificationMessage);
                int firstVisiblePosition = this.messageList.getFirstVisiblePosition();
                int lastVisiblePosition = this.messageList.getLastVisiblePosition();
                int position = this.toListPosition(recallPosition);
                if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
                    View v = this.messageList.getChildAt(position - firstVisiblePosition);
                    this.messageAdapter.getView(recallPosition, v, this.messageList);
                }
            }
        } else {
            Toast.makeText(this.getActivity(), R.string.rc_recall_failed, Toast.LENGTH_SHORT).show();
        }

    }

    public final void onEventMainThread(Event.RemoteMessageRecallEvent event) {
        RLog.d(TAG, "RemoteMessageRecallEvent");
        int recallPosition = this.messageAdapter.findPosition(event.getMessageId());
        int firstVisiblePosition = this.messageList.getFirstVisiblePosition();
        int lastVisiblePosition = this.messageList.getLastVisiblePosition();
        if (recallPosition >= 0) {
            UIMessage uiMessage = this.messageAdapter.getItem(recallPosition);
            // A recall from the other side stops voice playback and cancels the file download for
            // that message before its content is replaced.
            if (uiMessage.getMessage().getContent() instanceof VoiceMessage) {
                AudioPlayManager.getInstance().stopPlay();
            }

            if (uiMessage.getMessage().getContent() instanceof FileMessage) {
                RongIM.getInstance().cancelDownloadMediaMessage(uiMessage.getMessage(), (RongIMClient.OperationCallback) null);
            }

            uiMessage.setContent(event.getRecallNotificationMessage());
            int position = this.toListPosition(recallPosition);
            if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
                View v = this.messageList.getChildAt(position - firstVisiblePosition);
                this.messageAdapter.getView(recallPosition, v, this.messageList);
            }
        }

    }

    /**
     * Handles sent, updated and stored messages of this conversation: a listed id updates its row
     * in place, and an unlisted one is appended. Messages without a stored id are ignored.
     */
    public final void onEventMainThread(Message msg) {
        RLog.d(TAG, "Event message : " + msg.getMessageId() + ", " + msg.getObjectName() + ", " + msg.getSentStatus());
        if (this.targetId.equals(msg.getTargetId()) && this.conversationType.equals(msg.getConversationType()) && msg.getMessageId() > 0) {
            int position = this.messageAdapter.findPosition(msg.getMessageId());
            if (position >= 0) {
                this.messageAdapter.getItem(position).setMessage(msg);
                View v = this.getItemView(position);
                this.messageAdapter.getView(position, v, this.messageList);
            } else {
                UIMessage uiMessage = UIMessage.obtain(msg);
                if (msg.getContent() instanceof CSPullLeaveMessage) {
                    uiMessage.setCsConfig(this.customServiceConfig);
                }

                this.messageAdapter.add(uiMessage);
                this.messageAdapter.notifyDataSetChanged();
            }

            // Messages from the current user ask the list to scroll to its end.
            if (msg.getSenderUserId() != null && msg.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId()) &&
                    this.messageList.getLastVisiblePosition() - 1 != this.messageList.getCount()) {
                this.messageList.smoothScrollToPosition(this.messageAdapter.getCount());
            }

            // In a customer-service chat after human mode, each message the user sends restarts
            // the user idle-tip timer.
            if (this.conversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE) &&
                    msg.getMessageDirection() == Message.MessageDirection.SEND && !this.canEvaluate &&
                    this.customServiceConfig.userTipTime > 0 && !TextUtils.isEmpty(this.customServiceConfig.userTipWord)) {
                this.sendDelayed(0, this.customServiceConfig.userTipTime * 60 * 1000);
            }

        }
    }

    /**
     * Same flow as onEventMainThread(Message), but it also copies the transfer progress onto the
     * row and onto the file content.
     */
    public final void onEventMainThread(Event.FileMessageEvent fileEvent) {
        Message msg = fileEvent.getMessage();
        RLog.d(TAG, "FileMessageEvent message : " + msg.getMessageId() + ", " + msg.getObjectName() + ", " + msg.getSentStatus());
        if (this.targetId.equals(msg.getTargetId()) && this.conversationType.equals(msg.getConversationType()) && msg.getMessageId() > 0) {
            int position = this.messageAdapter.findPosition(msg.getMessageId());
            if (position >= 0) {
                UIMessage uiMessage = this.messageAdapter.getItem(position);
                uiMessage.setMessage(msg);
                uiMessage.setProgress(fileEvent.getProgress());
                if (msg.getContent() instanceof FileMessage) {
                    ((FileMessage) msg.getContent()).progress = fileEvent.getProgress();
                }

                this.messageAdapter.getItem(position).setMessage(msg);
                View v = this.getItemView(position);
                this.messageAdapter.getView(position, v, this.messageList);
            } else {
                UIMessage uiMessage = UIMessage.obtain(msg);
                uiMessage.setProgress(fileEvent.getProgress());
                if (msg.getContent() instanceof FileMessage) {
                    ((FileMessage) msg.getContent()).progress = fileEvent.getProgress();
                }

                this.messageAdapter.add(uiMessage);
                this.messageAdapter.notifyDataSetChanged();
            }

            if (msg.getSenderUserId() != null && msg.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId()) &&
                    this.messageList.getLastVisiblePosition() - 1 != this.messageList.getCount()) {
                this.messageList.smoothScrollToPosition(this.messageAdapter.getCount());
            }

            if (this.conversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE) &&
                    msg.getMessageDirection() == Message.MessageDirection.SEND && !this.canEvaluate &&
                    this.customServiceConfig.userTipTime > 0 && !TextUtils.isEmpty(this.customServiceConfig.userTipWord)) {
                this.sendDelayed(0, this.customServiceConfig.userTipTime * 60 * 1000);
            }

        }
    }

    public final void onEventMainThread(GroupUserInfo groupUserInfo) {
        RLog.d(TAG, "GroupUserInfoEvent " + groupUserInfo.getGroupId() + " " + groupUserInfo.getUserId() + " " + groupUserInfo.getNickname());
        // Rows from that user take the group nickname and are flagged, so later UserInfo events
        // leave their names alone.
        if (groupUserInfo.getNickname() != null && groupUserInfo.getGroupId() != null) {
            int messages = this.messageAdapter.getCount();
            int firstVisiblePosition = this.messageList.getFirstVisiblePosition();
            int lastVisiblePosition = this.messageList.getLastVisiblePosition();

            for (int i = 0; i < messages; ++i) {
                UIMessage message = this.messageAdapter.getItem(i);
                if (message.getSenderUserId().equals(groupUserInfo.getUserId())) {
                    message.setNickName(true);
                    UserInfo userInfo = message.getUserInfo();
                    if (userInfo != null) {
                        userInfo.setName(groupUserInfo.getNickname());
                    } else {
                        userInfo = new UserInfo(groupUserInfo.getUserId(), groupUserInfo.getNickname(), (Uri) null);
                    }

                    message.setUserInfo(userInfo);
                    int position = this.toListPosition(i);
                    if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
                        View v = this.getItemView(i);
                        this.messageAdapter.getView(i, v, this.messageList);
                    }
                }
            }

        }
    }

    /**
     * Converts an adapter index to the child on screen: with 1 header and first visible position
     * 5, index 7 is child 3. Rows off screen give null.
     */
    private View getItemView(int position) {
        int headerCount = this.messageList.getHeaderViewsCount();
        int firstVisiblePosition = this.messageList.getFirstVisiblePosition();
        return this.messageList.getChildAt(position + headerCount - firstVisiblePosition);
    }

    /**
     * Adds the header views: index 4 with one header is list position 5.
     */
    private int toListPosition(int position) {
        return position + this.messageList.getHeaderViewsCount();
    }

    /**
     * Reverse of toListPosition, clamped at 0: with one header, list positions 0 and 1 give 0, and
     * 5 gives 4.
     */
    private int fromListPosition(int position) {
        int headerCount = this.messageList.getHeaderViewsCount();
        return position <= 0 ? 0 : position - headerCount;
    }

    public final void onEventMainThread(Event.OnMessageSendErrorEvent sendErrorEvent) {
        // A failed send updates its row through the normal message path.
        this.onEventMainThread(sendErrorEvent.getMessage());
    }

    public final void onEventMainThread(Event.OnReceiveMessageEvent receiveEvent) {
        Message msg = receiveEvent.getMessage();
        int left = receiveEvent.getLeft();
        RLog.i(TAG, "OnReceiveMessageEvent, " + msg.getMessageId() + ", " + msg.getObjectName() + ", " + msg.getReceivedStatus().toString());
        Conversation.ConversationType conversationType = msg.getConversationType();
        String targetId = msg.getTargetId();
        // left is how many messages of this batch still follow. Private-chat receipts and read
        // sync go out only for the last received message (left 0).
        if (this.conversationType.equals(conversationType) && this.targetId.equals(targetId) && this.shouldShowMessage(msg, left)) {
            if (left == 0 && msg.getConversationType().equals(Conversation.ConversationType.PRIVATE) &&
                    RongContext.getInstance().isReadReceiptConversationType(Conversation.ConversationType.PRIVATE) &&
                    msg.getMessageDirection().equals(Message.MessageDirection.RECEIVE)) {
                if (this.sendReadReceipt) {
                    RongIMClient.getInstance().sendReadReceiptMessage(msg.getConversationType(), msg.getTargetId(), msg.getSentTime());
                }

                if (this.syncReadStatus) {
                    RongIMClient.getInstance().syncConversationReadStatus(msg.getConversationType(), msg.getTargetId(), msg.getSentTime(), (RongIMClient.OperationCallback) null);
                }
            }

            // Remembered for the group read sync in leaveConversation.
            if (this.syncReadStatus) {
                this.lastSyncedTime = msg.getSentTime();
            }

            // Stored messages are marked read locally. In customer service after human mode, they
            // also restart the admin idle-tip timer.
            if (msg.getMessageId() > 0) {
                msg.getReceivedStatus().setRead();
                RongIMClient.getInstance().setMessageReceivedStatus(msg.getMessageId(), msg.getReceivedStatus(), (RongIMClient.ResultCallback) null);
                if (msg.getMessageDirection().equals(Message.MessageDirection.RECEIVE)) {
                    UnReadMessageManager.getInstance().onMessageReceivedStatusChanged();
                }

                if (this.conversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE) &&
                        !this.canEvaluate && this.customServiceConfig.adminTipTime > 0 && !TextUtils.isEmpty(this.customServiceConfig.adminTipWord)) {
                    this.sendDelayed(1, this.customServiceConfig.adminTipTime * 60 * 1000);
                }
            }

            // Counts new incoming messages while the user is more than two rows above the end,
            // except in chat rooms, customer-service chats and public-service chats. Above 99 the
            // badge shows "99+".
            if (this.newMessageButton != null && this.messageList.getCount() - this.messageList.getLastVisiblePosition() > 2 &&
                    Message.MessageDirection.SEND != msg.getMessageDirection() &&
                    msg.getConversationType() != Conversation.ConversationType.CHATROOM &&
                    msg.getConversationType() != Conversation.ConversationType.CUSTOMER_SERVICE &&
                    msg.getConversationType() != Conversation.ConversationType.APP_PUBLIC_SERVICE &&
                    msg.getConversationType() != Conversation.ConversationType.PUBLIC_SERVICE) {
                ++this.unreadCount;
                if (this.unreadCount > 0) {
                    this.newMessageButton.setVisibility(View.VISIBLE);
                    this.newMessageCountView.setVisibility(View.VISIBLE);
                }

                if (this.unreadCount > 99) {
                    this.newMessageCountView.setText("99+");
                } else {
                    this.newMessageCountView.setText("" + this.unreadCount);
                }
            }

            // Finally adds or updates the row itself.
            this.onEventMainThread(receiveEvent.getMessage());
        }

    }

    /**
     * The event arrives on a background thread, so the work is posted to getHandler() before the
     * list is touched.
     */
    public final void onEventBackgroundThread(final Event.PlayAudioEvent event) {
        this.getHandler().post(new Runnable() {
            public void run() {
                ConversationFragment2.this.playAudioContinuously(event);
            }
        });
    }

    /**
     * With continuous play on, walks forward from the finished message to the next received voice
     * message not yet listened to, marks it to play and redraws its row.
     */
    private void playAudioContinuously(Event.PlayAudioEvent event) {
        RLog.i(TAG, "PlayAudioEvent");
        int first = this.messageList.getFirstVisiblePosition();
        int last = this.messageList.getLastVisiblePosition();
        int position = this.messageAdapter.findPosition(event.messageId);
        if (event.continuously && position >= 0) {
            UIMessage msg;
            // find the next unheard incoming voice message
            do {
                // The search budget equals the number of visible rows: first 3 and last 5 allow
                // three steps before giving up.
                if (first > last) {
                    return;
                }

                ++position;
                ++first;
                msg = this.messageAdapter.getItem(position);
            } while (msg == null || !(msg.getContent() instanceof VoiceMessage)
                    || !msg.getMessageDirection().equals(Message.MessageDirection.RECEIVE)
                    || msg.getReceivedStatus().isListened());

            msg.continuePlayAudio = true;
            View v = this.getItemView(position);
            this.messageAdapter.getView(position, v, this.messageList);
        }

    }

    public final void onEventMainThread(Event.OnReceiveMessageProgressEvent progressEvent) {
        // Scans only the visible rows for the message and updates its progress. The row is redrawn
        // only while the fragment is resumed.
        if (this.messageList != null) {
            int firstVisiblePosition = this.messageList.getFirstVisiblePosition();
            int lastVisiblePosition = this.messageList.getLastVisiblePosition();
            int position = firstVisiblePosition;

            while (position <= lastVisiblePosition) {
                int itemPosition = this.fromListPosition(position);
                UIMessage model = this.messageAdapter.getItem(itemPosition);
                if (model.getMessageId() == progressEvent.getMessage().getMessageId()) {
                    model.setProgress(progressEvent.getProgress());
                    if (this.isResumed()) {
                        View v = this.getItemView(itemPosition);
                        this.messageAdapter.getView(itemPosition, v, this.messageList);
                    }
                    break;
                }

                ++position;
            }

        }
    }

    public void onEventMainThread(Event.ConnectEvent event) {
        RLog.i(TAG, "ConnectEvent : " + event.getConnectStatus());
        // After a connect event, an empty list retries the first page with the same mode choice as
        // initFragment.
        if (this.messageAdapter.getCount() == 0) {
            Mode mode = indexMessageTime > 0 ? Mode.END : Mode.START;
            int initFlag = indexMessageTime > 0 ? 1 : 3;
            loadLocalMessages(conversationType, targetId, 30, mode, initFlag);
        }

    }

    /**
     * Updates every row from that user whose name was not set from a group nickname.
     * Customer-service rows prefer the user info carried in the message content, and visible rows
     * are redrawn.
     */
    public final void onEventMainThread(UserInfo userInfo) {
        RLog.i(TAG, "userInfo " + userInfo.getUserId());
        int first = this.messageList.getFirstVisiblePosition();
        int last = this.messageList.getLastVisiblePosition();
        int position = 0;

        while (true) {
            if (position >= this.messageAdapter.getCount()) {
                return;
            }

            UIMessage message = this.messageAdapter.getItem(position);
            if (!userInfo.getUserId().equals(message.getSenderUserId()) || message.isNickName()) {
                ++position;
                continue;
            }

            if (message.getConversationType().equals(Conversation.ConversationType.CUSTOMER_SERVICE) && message.getMessage() != null &&
                    message.getMessage().getContent() != null && message.getMessage().getContent().getUserInfo() != null) {
                message.setUserInfo(message.getMessage().getContent().getUserInfo());
            } else {
                message.setUserInfo(userInfo);
            }

            int listPosition = this.toListPosition(position);
            if (listPosition >= first && listPosition <= last) {
                View v = this.getItemView(position);
                this.messageAdapter.getView(position, v, this.messageList);
            }
            ++position;
        }
    }

    /**
     * Redraws the visible rows that have no target or that have the profile's target.
     */
    public final void onEventMainThread(PublicServiceProfile publicServiceProfile) {
        RLog.i(TAG, "publicServiceProfile");
        int firstVisiblePosition = this.messageList.getFirstVisiblePosition();
        int lastVisiblePosition = this.messageList.getLastVisiblePosition();

        for (int i = firstVisiblePosition; i <= lastVisiblePosition; ++i) {
            int itemPosition = this.fromListPosition(i);
            UIMessage message = this.messageAdapter.getItem(itemPosition);
            if (message != null && (TextUtils.isEmpty(message.getTargetId()) || publicServiceProfile.getTargetId().equals(message.getTargetId()))) {
                View v = this.getItemView(itemPosition);
                this.messageAdapter.getView(itemPosition, v, this.messageList);
            }
        }

    }

    /**
     * A private read receipt marks every sent outgoing row whose sent time is up to the receipt's
     * last message time as READ, scanning from the newest row.
     */
    public final void onEventMainThread(Event.ReadReceiptEvent event) {
        RLog.i(TAG, "ReadReceiptEvent");
        if (RongContext.getInstance().isReadReceiptConversationType(event.getMessage().getConversationType()) &&
                this.targetId.equals(event.getMessage().getTargetId()) && this.conversationType.equals(event.getMessage().getConversationType()) &&
                event.getMessage().getMessageDirection().equals(Message.MessageDirection.RECEIVE)) {
            ReadReceiptMessage readReceiptMessage = (ReadReceiptMessage) event.getMessage().getContent();
            long lastMessageSendTime = readReceiptMessage.getLastMessageSendTime();

            for (int i = this.messageAdapter.getCount() - 1; i >= 0; --i) {
                UIMessage uiMessage = this.messageAdapter.getItem(i);
                if (uiMessage.getMessageDirection().equals(Message.MessageDirection.SEND) && uiMessage.getSentStatus() == Message.SentStatus.SENT &&
                        lastMessageSendTime >= uiMessage.getSentTime()) {
                    uiMessage.setSentStatus(Message.SentStatus.READ);
                    int firstVisiblePosition = this.messageList.getFirstVisiblePosition();
                    int lastVisiblePosition = this.messageList.getLastVisiblePosition();
                    int position = this.toListPosition(i);
                    if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
                        View v = this.getItemView(i);
                        this.messageAdapter.getView(i, v, this.messageList);
                    }
                }
            }

        }
    }

    @Override
    public void sendVoiceMessage(final VoiceMessage voice) {
        // Sends "##audio##" to tapeChat. The voice message goes out after a non-null answer,
        // carrying the trade extra when one is present.
        addSubscribe(apiService.tapeChat(targetId, "##audio##")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleVoiceChat((TapeChatBean) o);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        handleTapeError(e.getCode(), e.getDisplayMessage(), (TapeChatBean) e.getData());
                    }

                    public void handleVoiceChat(TapeChatBean data) {
                        String extra = "";
                        if (data != null) {
                            TapeChatBean.TapeTradeBean tapeTrade = data.tapechatTrade;
                            if (tapeTrade != null) {
                                extra = buildTradeExtra(tapeTrade);
                                if (tapeTrade.tradeNum != 0) {
                                    showTapeTips(data);
                                }
                            }
                            voice.setExtra(extra);

                            Message myMessage = Message.obtain(targetId, conversationType, voice);
                            sendMessageWithCallback(myMessage, null);
                        }
                    }
                }));
        // Recognition starts on the recording file right away, without waiting for tapeChat.
        XunFeiService.startRecognition(context, voice.getUri().getPath(), targetId);
    }

    /**
     * Shared send for text, emoji, GIF and voice. pushContent becomes the push text and may be
     * null.
     */
    private void sendMessageWithCallback(Message message, String pushContent) {
        RongIM.getInstance().sendMessage(message, pushContent, (String) null, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onProgress(Message message, int progress) {
            }

            @Override
            public void onCanceled(Message message) {
            }

            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                LogUtils2.i("message", "       onSuccess                ");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // Each failure is recorded through VideoStatusDao and posts IMRelogIn on RxBus; a
                // third 30001 error kills the process.
                GreenDaoManager.getInstance().getVideoStatusDao().insertOrReplace(new VideoStatus(MsApplication.customerId, "000", errorCode.getValue() + "IM 发送消息错误" + errorCode.getMessage(), "" + new Date().getTime(), "" + new Date().getTime(), new Date().getTime(), "", 0l, "", 0l, "", ""));
                RxBus.getDefault().post(new IMRelogIn());
                LogUtils2.i("message", errorCode.getValue() + "       onError                " + errorCode.getMessage());
                if (errorCode.getValue() == 30001) {
                    errorRetryCount++;
                    if (errorRetryCount > 2) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            }
        });
    }

    private void showEmojiGuide() {
        // Runs until the "is_first_open_emoji" flag is stored as false. It opens the emoji board,
        // then shows the guide after 500 ms; dismissing the guide or tapping its content clears
        // the flag.
        if (SpUtils.get("is_first_open_emoji", true)) {
            inputBar.findViewById(R.id.iv_emoji).performClick();
            addSubscribe(Observable.timer(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            handleDelay(aLong);
                        }

                        public void handleDelay(Long tick) throws Exception {
                            guideDialog = new CommonDialog.Builder(context, R.style.DialogLoading)
                                    .setSize(-1, -1)
                                    .setContentView(R.layout.dialog_guide_emoji)
                                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            SpUtils.put("is_first_open_emoji", false);
                                        }
                                    })
                                    .setOnClickListener(R.id.iv_content, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            guideDialog.dismiss();
                                            SpUtils.put("is_first_open_emoji", false);
                                        }
                                    })
                                    .show();
                        }
                    }));
        }
    }

    private void showTapeTips(TapeChatBean data) {
        // Only a tapeChatNum of 2 to 4 shows the recharge reminder: 3 shows it, while 1 and 5 do
        // not.
        if (data != null && data.tapeChatNum > 1 && data.tapeChatNum <= 4) {
            DialogUtils.showConfirmDialog(hostContext, getString(R.string.tx_tap_chat_tips),
                    getString(R.string.tx_to_recharge), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppUtils2.jumpToRecharge((Activity) context);
                            dialog.dismiss();
                        }
                    }, getString(R.string.tx_yes_i_know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    private void handleTapeError(int code, String displayMessage, TapeChatBean data) {
        // Code 5001 offers a recharge dialog. Codes accepted by AppUtils2.isToastCode show a
        // toast, and any other code shows a tip dialog.
        if (code == 5001) {
            DialogUtils.showConfirmDialog(context, displayMessage,
                    getString(R.string.txt_to_pay), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppUtils2.jumpToRecharge((Activity) context);
                            dialog.dismiss();
                        }
                    }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else if (code == 6005) {
            // Here the trade extra is put on pendingTextMessage, which is stored locally as SENT
            // without going to the peer. It is set only while a text request's error is handled,
            // so other sends store nothing here.
            if (data != null && data.tapechatTrade != null && pendingTextMessage != null) {
                String extra = buildTradeExtra(data.tapechatTrade);
                pendingTextMessage.setExtra(extra);
                RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE,
                        targetId, Message.SentStatus.SENT, pendingTextMessage, new Date().getTime(), null);
            }
        } else if (AppUtils2.isToastCode(code)) {
            ToastUtils.show(displayMessage);
        } else {
            DialogUtils.showTipDialog(hostContext, displayMessage,
                    getString(R.string.tx_yes_i_know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Coins take priority over counts. tradeCoin 0, tradeNum 2 and receiveTradeNum 1 give
     * {"tradeType":0,"payCnt":2,"sendCnt":2,"recCnt":1}, and no trade gives tradeType -1 with
     * zeros.
     */
    public String buildTradeExtra(TapeChatBean.TapeTradeBean tapeTrade) {
        JSONObject dataObject = new JSONObject();
        if (tapeTrade.tradeCoin != 0) {
            dataObject.fluentPut("tradeType", 1);
            dataObject.fluentPut("payCnt", tapeTrade.tradeCoin);
            dataObject.fluentPut("sendCnt", tapeTrade.tradeCoin);
            dataObject.fluentPut("recCnt", tapeTrade.receiveTradeCoin);
        } else if (tapeTrade.tradeNum != 0) {
            dataObject.fluentPut("tradeType", 0);
            dataObject.fluentPut("payCnt", tapeTrade.tradeNum);
            dataObject.fluentPut("sendCnt", tapeTrade.tradeNum);
            dataObject.fluentPut("recCnt", tapeTrade.receiveTradeNum);
        } else {
            dataObject.fluentPut("tradeType", -1);
            dataObject.fluentPut("payCnt", 0);
            dataObject.fluentPut("sendCnt", 0);
            dataObject.fluentPut("recCnt", 0);
        }
        return dataObject.toJSONString();
    }

    /**
     * Keeps one tip message and one profile card in the local chat history. Both are found with
     * searchMessages, replaced when their content changed and inserted when absent.
     */
    public void refreshChatTips() {
        RongIMClient.getInstance().searchMessages(Conversation.ConversationType.PRIVATE, targetId,
                "im_tips_" + targetId, 10, 0L, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> list) {
                        handleTips(list);
                    }

                    public void handleTips(List<Message> msgList) {
                        // With no configured tip text nothing happens. The first match is replaced
                        // when its tip text differs, and a first match that is not a tip leaves
                        // everything as it is.
                        String chatTips = PreferenceHelper.getInstance(hostContext).getString("chat_config_tips", "");
                        if (!TextUtils.isEmpty(chatTips)) {
                            if (msgList != null && msgList.size() > 0) {
                                Message message = msgList.get(0);
                                if (message.getContent() instanceof IMTipMessage) {
                                    IMTipMessage msg = (IMTipMessage) message.getContent();
                                    if (msg == null) {
                                        return;
                                    }
                                    String tem = msg.tipContent;
                                    if (TextUtils.isEmpty(tem) || !tem.equals(chatTips)) {
                                        final int[] tipIds = new int[]{message.getMessageId()};
                                        deleteMessageIds = tipIds;
                                        RongIMClient.getInstance().deleteMessages(tipIds,
                                                new RongIMClient.ResultCallback<Boolean>() {
                                                    @Override
                                                    public void onSuccess(Boolean aBoolean) {
                                                        handleDeleted(aBoolean);
                                                    }

                                                    public void handleDeleted(Boolean aBoolean) {
                                                        // The removal is applied to the list directly rather
                                                        // than waiting for a kit event.
                                                        onEventMainThread(new Event.MessageDeleteEvent(tipIds));
                                                    }

                                                    @Override
                                                    public void onError(RongIMClient.ErrorCode e) {

                                                    }
                                                });
                                        IMTipMessage tipMessage = new IMTipMessage();
                                        tipMessage.customerId = targetId;
                                        tipMessage.tipContent = chatTips;
                                        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, targetId, MsApplication.customerId,
                                                new Message.ReceivedStatus(1), tipMessage, new java.util.Date().getTime(), null);
                                    }
                                }
                            } else {
                                IMTipMessage tipMessage = new IMTipMessage();
                                tipMessage.customerId = targetId;
                                tipMessage.tipContent = chatTips;
                                RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, targetId, MsApplication.customerId,
                                        new Message.ReceivedStatus(1), tipMessage, new java.util.Date().getTime(), null);
                            }
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });


        // Builds a profile card from the target's latest post and common profile. The card is used
        // only when a theme text or a latest post exists.
        addSubscribe(apiService.getChatDynamic(targetId)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new ApiSubscriber() {
                    private DynamicMessage dynamicMessage;

                    @Override
                    public void onNext(Object o) {
                        handleDynamic((HttpResponse) o);
                    }

                    public void handleDynamic(HttpResponse<ChatDynamicBean> data) {
                        if (data.getCode() == 0) {
                            ChatDynamicBean dynamicBean = data.getData();
                            if (dynamicBean != null) {
                                dynamicMessage = new DynamicMessage();
                                ChatDynamicBean.LatestDynamicDtoBean latestDynamicDto = dynamicBean.latestDynamicDto;
                                ChatDynamicBean.CustomerCommonViewDtoBean customerCommonViewDto = dynamicBean.customerCommonViewDto;
                                if (latestDynamicDto != null) {
                                    // Type 1 takes the first image url; type 2 takes the voice
                                    // post's background image.
                                    if (latestDynamicDto.dynamicType == 1) {
                                        ChatDynamicBean.LatestDynamicDtoBean.ImgUrlBean imgUrl = latestDynamicDto.imgUrl;
                                        if (imgUrl != null && imgUrl.imgUrls != null) {
                                            dynamicMessage.dynamicPhoto = DateUtils.getFirstUrl(imgUrl.imgUrls);
                                        }
                                    } else if (latestDynamicDto.dynamicType == 2) {
                                        dynamicMessage.dynamicPhoto = latestDynamicDto.voiceBackgroudImageUrl;
                                    }
                                    dynamicMessage.dynamicType = latestDynamicDto.dynamicType;
                                    dynamicMessage.dynamicTime = latestDynamicDto.createdDate;
                                    dynamicMessage.dynamicTitle = latestDynamicDto.dynamicText;
                                    dynamicMessage.dynamicId = latestDynamicDto.dynamicId;
                                    ChatDynamicBean.LatestDynamicDtoBean.AddressBean address = latestDynamicDto.address;
                                    if (address != null) {
                                        dynamicMessage.city = address.city;
                                        dynamicMessage.province = address.province;
                                    }
                                }
                                if (customerCommonViewDto != null) {
                                    dynamicMessage.sex = customerCommonViewDto.sex;
                                    dynamicMessage.age = customerCommonViewDto.age;
                                    dynamicMessage.customerId = customerCommonViewDto.customerId;
                                    dynamicMessage.nickName = customerCommonViewDto.nickName;
                                    dynamicMessage.chatThem = customerCommonViewDto.chatTheme;
                                }
                                if (!TextUtils.isEmpty(dynamicMessage.chatThem) || latestDynamicDto != null) {
                                    RongIMClient.getInstance().searchMessages(Conversation.ConversationType.PRIVATE, targetId, "dynamic_" + targetId, 10, 0L,
                                            new RongIMClient.ResultCallback<List<Message>>() {
                                                @Override
                                                public void onSuccess(List<Message> list) {
                                                    handleDynamicMessages(list);
                                                }

                                                // Without a post time the card is compared by theme,
                                                // otherwise by post id, and a different card is
                                                // inserted. After an insert every earlier match is
                                                // deleted, otherwise all but the first; with no
                                                // match the card is simply inserted.
                                                public void handleDynamicMessages(List<Message> msgList) {
                                                    boolean shouldInsert = false;
                                                    if (msgList != null && msgList.size() > 0) {
                                                        Message message = msgList.get(0);
                                                        if (message.getContent() instanceof DynamicMessage) {
                                                            DynamicMessage msg = (DynamicMessage) message.getContent();
                                                            if (TextUtils.isEmpty(dynamicMessage.dynamicTime)) {
                                                                if (msg == null || TextUtils.isEmpty(msg.chatThem) || !msg.chatThem.equals(dynamicMessage.chatThem)) {
                                                                    RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, targetId, MsApplication.customerId,
                                                                            new Message.ReceivedStatus(1), dynamicMessage, new java.util.Date().getTime(), null);
                                                                    shouldInsert = true;
                                                                }
                                                            } else {
                                                                if (msg == null || TextUtils.isEmpty(msg.dynamicId) || !msg.dynamicId.equals(dynamicMessage.dynamicId)) {
                                                                    RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, targetId, MsApplication.customerId,
                                                                            new Message.ReceivedStatus(1), dynamicMessage, new java.util.Date().getTime(), null);
                                                                    shouldInsert = true;
                                                                }
                                                            }
                                                        }
                                                        int inserMsgId = message.getMessageId();
                                                        List<Integer> deleteIds = new ArrayList<>();
                                                        for (int i = 0; i < msgList.size(); i++) {
                                                            int msgId = msgList.get(i).getMessageId();
                                                            if (shouldInsert) {
                                                                deleteIds.add(msgId);
                                                            } else {
                                                                if (inserMsgId != msgId) {
                                                                    deleteIds.add(msgId);
                                                                }
                                                            }
                                                        }
                                                        if (deleteIds.size() > 0) {
                                                            // The ids are copied into a final array, so the
                                                            // delete callback removes exactly these rows.
                                                            deleteMessageIds = new int[deleteIds.size()];
                                                            for (int i = 0; i < deleteIds.size(); i++) {
                                                                deleteMessageIds[i] = deleteIds.get(i);
                                                            }
                                                            final int[] dynamicIds = deleteMessageIds;
                                                            RongIMClient.getInstance().deleteMessages(dynamicIds,
                                                                    new RongIMClient.ResultCallback<Boolean>() {
                                                                        @Override
                                                                        public void onSuccess(Boolean aBoolean) {
                                                                            handleDeleted(aBoolean);
                                                                        }

                                                                        public void handleDeleted(Boolean aBoolean) {
                                                                            onEventMainThread(new Event.MessageDeleteEvent(dynamicIds));
                                                                        }

                                                                        @Override
                                                                        public void onError(RongIMClient.ErrorCode e) {

                                                                        }
                                                                    });
                                                        }
                                                    } else {
                                                        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, targetId, MsApplication.customerId,
                                                                new Message.ReceivedStatus(1), dynamicMessage, new java.util.Date().getTime(), null);

                                                    }
                                                }

                                                @Override
                                                public void onError(RongIMClient.ErrorCode e) {
                                                }
                                            });
                                }

                            }
                        }
                    }
                }));
    }

    /**
     * UP reads older messages by message id; DOWN reads around indexMessageTime.
     */
    private enum LoadMessageDirection {
        DOWN,
        UP
    }

}
