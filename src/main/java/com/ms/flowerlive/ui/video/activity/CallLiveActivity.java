/*
 * Runs one audio or video call between the signed-in user and a peer, covering ringing, accept,
 * refuse or cancel, RTC channel join, local and remote video, in-call chat, gifts, background
 * music, sound effects and teardown. setUpCall reads the launch extras and starts the incoming or
 * outgoing flow. It also subscribes to RxBus events whose codes move the call along. RTC engine
 * callbacks are reposted as numbered messages to CallHandler, so state changes and view work run
 * on the main thread. The callee joins the channel on accept and, once joined, sends call code 3;
 * a received code 3 makes the caller join. A remote join shows the in-call screen and starts the
 * session, and leaving the channel opens an evaluation page or ends the session before finishing.
 * Local frames come from CameraVideoSource or a custom AgoraVideoSource, and FrameConsumer passes
 * each one through FURenderer before the engine gets it.
 */
package com.ms.flowerlive.ui.video.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.bumptech.glide.Glide;
import com.faceunity.FURenderer;
import com.faceunity.ui.BeautyControlView;
import com.faceunity.utils.EffectEnum;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.greendao.VideoStatusDao;
import com.ms.flowerlive.module.bean.ChannelKeyBean;
import com.ms.flowerlive.module.bean.CustomerHomeBean;
import com.ms.flowerlive.module.bean.GiftBean;
import com.ms.flowerlive.module.bean.GiftChatBean;
import com.ms.flowerlive.module.bean.GreenWebBean;
import com.ms.flowerlive.module.bean.InitBean;
import com.ms.flowerlive.module.bean.MsgLiveBean;
import com.ms.flowerlive.module.bean.PermissionEvent;
import com.ms.flowerlive.module.bean.RechargeSuccess;
import com.ms.flowerlive.module.bean.VideoStatus;
import com.ms.flowerlive.module.db.MusicBean;
import com.ms.flowerlive.module.event.CallIncomeEvent;
import com.ms.flowerlive.module.event.IMRelogIn;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.presenter.VideoPresenter;
import com.ms.flowerlive.presenter.contract.view.CallView;
import com.ms.flowerlive.service.PatchService;
import com.ms.flowerlive.ui.base.BaseActivity;
import com.ms.flowerlive.ui.main.fragment.AudioEffectDialog;
import com.ms.flowerlive.ui.main.fragment.GiftDialog;
import com.ms.flowerlive.ui.msg.im.SealAppContext;
import com.ms.flowerlive.ui.msg.im.msg.CallMessage;
import com.ms.flowerlive.ui.msg.im.msg.LiveMessage;
import com.ms.flowerlive.ui.video.adapter.ChatIMAdapter;
import com.ms.flowerlive.ui.video.agora.AgoraEngineManager;
import com.ms.flowerlive.ui.video.agora.AgoraVideoSource;
import com.ms.flowerlive.ui.video.agora.BaseVideoSource;
import com.ms.flowerlive.ui.video.agora.VideoCallListener;
import com.ms.flowerlive.ui.video.chat.ChatInputDialog;
import com.ms.flowerlive.util.AppUtils2;
import com.ms.flowerlive.util.DialogUtils;
import com.ms.flowerlive.util.FileLogger;
import com.ms.flowerlive.util.FileNameUtils;
import com.ms.flowerlive.util.FileUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.MsNativeUtils;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.VipUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;
import com.ms.flowerlive.util.rx.RxBus;
import com.ms.flowerlive.util.rx.RxUtils;
import com.ms.flowerlive.widget.VerticalSeekBar;
import com.ms.flowerlive.widget.giftanimation.GiftSendModel;
import com.ms.flowerlive.widget.giftanimation.GiftView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.mediaio.CaptureParameters;
import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.MediaIO;
import io.agora.rtc.video.VideoCanvas;
import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.utils.NotificationUtil;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifImageView;

import yellow5a5.clearscreenhelper.ClearScreenHelper;
import yellow5a5.clearscreenhelper.View.FrameRootView;

/**
 * Implements CallView for presenter callbacks and VideoCallListener for engine events. The
 * activity registers itself as engine listener in setUpCall and removes itself in onDestroy, so
 * engine events only reach it between those two points.
 */
public class CallLiveActivity extends BaseActivity<VideoPresenter> implements View.OnClickListener, CallView, VideoCallListener {

    private static final int DEFAULT_HEARTBEAT = 10;
    /**
     * Message codes handled by CallHandler. The engine callbacks below post the bare numbers 201,
     * 202, 203, 204, 208 and 403, so a new code must not reuse any of those values.
     */
    private static final int EVENT_REMOVE_FIRST_MESSAGE = 101;
    private static final int EVENT_RING_TIMEOUT = 102; // 响铃超时（1分钟，无人接通）
    private static final int EVENT_TICK = 103;
    private static final int EVENT_HIDE_SMALL_PREVIEW = 105;
    private static final int EVENT_SHOW_SMALL_PREVIEW = 106;
    private static final int EVENT_SCREENSHOT_PERIODIC = 107; // 上传截图事件
    private static final int EVENT_HIDE_MUSIC_SEEKBAR = 121;
    private static final int EVENT_SCREENSHOT_ONCE = 111; // 首次上传截图事件
    private static final int EVENT_CALL_NO_ANSWER = 108;
    private static final int EVENT_CALL_LIMIT = 1009;
    private static final int EVENT_FINISH_CALL = 10100; // 结束通话，退出页面
    /**
     * Upper bound on EVENT_RING_TIMEOUT ticks. At one tick per second, starting with an immediate
     * tick, the limit is reached about 59 seconds after ringing starts.
     */
    private static final int MAX_RING_SECONDS = 60; // 最多响铃60秒


    private static final int EVENT_SHOW_GUIDE = 110; // 新手引导


    /**
     * Session number from the launch intent. It matches incoming CallMessage and session-end
     * LiveMessage events to this call, and it is the key removed from SealAppContext on destroy.
     */
    private String callId;
    /**
     * 0 means audio only: initCallButtons hides both preview containers and picks the audio
     * incoming text for it. Any other value is treated as video.
     */
    private int videoType;
    private String targetId;


    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;
    private LayoutInflater layoutInflater;
    /**
     * True on the callee side and false for the caller. It swaps the party order passed to
     * initSession, picks which ring and buttons appear, decides who sees fees and balance, and
     * decides whether the local video sits in the large or small container.
     */
    private boolean inCall;
    private FrameLayout largePreviewContainer;
    private FrameLayout localPreviewContainer;
    private FrameLayout smallPreviewContainer;
    private FrameLayout buttonContainer;
    private LinearLayout userInfoContainer;


    private String channelKey;
    private String channelName;
    /**
     * Set by onChannelJoined. It decides whether engine errors are routed to CallHandler, and
     * whether a remote join still needs presenter.startSession.
     */
    private boolean joinedChannel;
    private boolean micMuted = false;
    /**
     * Starts true, so showCallInfo mutes the caller's outgoing video until the video button is
     * pressed. The callee never has the video button shown.
     */
    private boolean videoMuted = true;
    /**
     * Elapsed seconds reported by the presenter through updateCallTime. Several thresholds read
     * it: below 5 stops the video thread on destroy and lets EVENT_CALL_LIMIT finish; above 1
     * opens the evaluation page after leaving; above 5 makes EVENT_FINISH_CALL check the session;
     * above 0 lets applyInitConfig start the screenshot timers at once.
     */
    private int callSeconds = 0;
    private TextView callTimeText;
    private String sessionToken;
    /**
     * Set by the first acceptCall, so repeated taps on accept show the toast but run the join
     * logic only once.
     */
    private boolean joinStarted;
    private ClearScreenHelper clearScreenHelper;
    private RelativeLayout infoLayout;
    private CustomerHomeBean customerInfo;
    private RecyclerView imRecyclerView;
    private View handUpButton;
    /**
     * Counts disconnect notices in handleConnectionState. Call code 3 is resent only while the
     * count is below 5, that is, for the first four disconnects.
     */
    private int retryCount;
    private BeautyControlView beautyControl;
    private FrameLayout beautyOutContainer;
    /**
     * Passed to EvaluateActivity. It is set to 3 when either side hangs up or the remote leaves,
     * and to the GreenWebBean type when that event ends the call.
     */
    private int hangupReason;
    /**
     * Set by the first onCallFinished. Later calls still schedule the finish message but skip
     * leaving the channel.
     */
    private boolean ended;
    private SharedPreferences preferences;
    private AgoraEngineManager agoraManager;
    private RtcEngine rtcEngine;
    private RelativeLayout callInfoView;
    /**
     * True once leaveChannel has been requested. onCallFinished, the remote-left handler and
     * onDestroy all check it, so leaveChannel is called once per call.
     */
    private boolean channelLeft;
    /**
     * Delay in milliseconds before the single EVENT_SCREENSHOT_ONCE; zero means it is never
     * scheduled.
     */
    private long firstCheckInterval;
    private TextView leftMoneyText;
    private int pendingTicks = 0;
    private int pendingCount = 0;
    private View feeContainer;
    /**
     * Read from the "face_java_mode" preference, default true. When true, or below Android M,
     * frames come from CameraVideoSource; otherwise they come from the custom AgoraVideoSource
     * built in initCustomVideoSource.
     */
    private boolean faceJavaMode;
    private CameraVideoSource cameraSource;
    private FURenderer faceRenderer;
    /**
     * elapsedRealtime of the last camera switch. Taps on the switch button within 3000 ms of it
     * are ignored.
     */
    private long lastSwitchCamTime;
    private AgoraVideoSource videoSource;


    private LinearLayout bgMusicContainer;
    private ImageView bgMusicIcon;
    private TextView musicStatusText;
    private VerticalSeekBar musicVolumeBar;
    /**
     * Background music state: 0 never started, 1 playing, 2 paused. The music icon and status text
     * step through these states in onClick.
     */
    private int musicState = 0;
    /**
     * Set while CameraVideoSource is stopped, so consumeTextureFrame drops frames. It is cleared
     * when a preview starts or the camera is switched.
     */
    private boolean videoPaused;
    private GiftDialog giftPanel;
    private GiftDialog.GiftDialogListener giftPanelListener;
    private List<MsgLiveBean> messages;
    private String peerName;
    private ChatIMAdapter chatAdapter;
    private ChatInputDialog chatInputDialog;
    private ImageView audioButton;
    private ImageView videoButton;
    private double videoFee = 0.0;
    private GiftView giftView;
    private TextView focusButton;
    private TextView focusSuccessText;
    private TextView remindText;
    private ChannelKeyBean channelKeyInfo;
    /**
     * Replaced by ChannelKeyBean.maxSeconds in setChannelKey and onChannelJoined.
     */
    private long maxSeconds = 50L;
    private VideoStatusDao videoStatusDao;
    private VideoStatus videoStatus;
    /**
     * Cleared by whichever path joins the channel first, acceptCall or a code-3 CallMessage, so
     * joinChannel runs at most once.
     */
    private boolean firstRing = true;
    private View refuseButton;
    private String overMessage;
    private ImageView effectsButton;
    private View infoRootView;
    private boolean lowBalanceWarned;
    private List<GiftBean> giftList;
    private GiftBean guardGift;
    /**
     * Set as soon as the report is confirmed, which blocks a second report. A GreenWebBean of type
     * -100 clears it again, and type 100 keeps it set.
     */
    private boolean reported;

    private AudioEffectDialog adEffectDialog;
    private ImageView adEffectButton;
    private Controller guideController;

    /**
     * Default 20. MsApplication.pageSize replaces it when nonzero, and InitBean.heartbeatVideo
     * replaces it when above 5.
     */
    private int heartbeatInterval = 20;
    /**
     * Period in milliseconds of EVENT_SCREENSHOT_PERIODIC; zero means no periodic screenshots are
     * scheduled.
     */
    private int uploadInterval = 0;
    /**
     * Built during activity construction on the main thread, so it uses the main looper and every
     * posted message runs there. onDestroy clears its queue and sets it to null.
     */
    CallHandler eventHandler = new CallHandler(this);
    /**
     * Incremented on each EVENT_RING_TIMEOUT tick and compared with MAX_RING_SECONDS.
     */
    int ringSeconds = 0;


    /**
     * Packs the call parameters as intent extras for setUpCall to read back. videoType travels
     * under the key "isVideo", sessionNo under "callId", and isInCall decides the callee or caller
     * role.
     */
    public static void start(Context context, String targetId, String channelKey,
                             String channelName, String sessionNo, String sessionToken,
                             int videoType, boolean isInCall) {
        Intent intent = new Intent(context, CallLiveActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("isVideo", videoType);
        intent.putExtra("callId", sessionNo);
        intent.putExtra("channelKey", channelKey);
        intent.putExtra("channelName", channelName);
        intent.putExtra("sessionToken", sessionToken);
        intent.putExtra("isInCall", isInCall);
        context.startActivity(intent);
    }

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    /**
     * Sets up audio routing, the RTC engine, window flags and the launch values, then branches
     * into the incoming or outgoing flow. After that it subscribes to the RxBus call events,
     * writes a VideoStatus row, picks the video source and builds the beauty renderer. An incoming
     * call that SealAppContext already marks as cancelled finishes before any subscription or
     * session setup.
     */
    @Override
    protected void setUpCall() {
        if (MsApplication.getPlayerService() != null) {
            MsApplication.getPlayerService().stopPlayer(); // 通话的时候，停止播放
        }
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Audio goes to the loudspeaker unless a wired headset is plugged in, in which case the
        // headset keeps it.
        audioManager.setSpeakerphoneOn(!audioManager.isWiredHeadsetOn()); // 如果有线耳机

        videoStatusDao = GreenDaoManager.getInstance().getVideoStatusDao();
        videoStatus = new VideoStatus();

        // A nonzero pageSize replaces the default heartbeat; applyInitConfig may replace it again
        // once the server config arrives.
        if (MsApplication.pageSize != 0) {
            heartbeatInterval = MsApplication.pageSize;
        }

        agoraManager = ((MsApplication) getApplication()).getVideoThread();



        rtcEngine = agoraManager.getRtcEngine();
        // Engine events from here on arrive through the VideoCallListener methods, which only
        // repost them to eventHandler.
        agoraManager.getCallEvents().addListener(CallLiveActivity.this);
        agoraManager.initEngine(1);
        // A single local renderer view. showLocalPreview, showCallInfo and the swap logic move it
        // between the local, small and large containers.
        rendererView = RtcEngine.CreateRendererView(getApplication());

        // FLAG_SECURE keeps the window content out of system screenshots and off non-secure
        // displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        largePreviewContainer = (FrameLayout) findViewById(R.id.rc_voip_call_large_preview);
        smallPreviewContainer = (FrameLayout) findViewById(R.id.rc_voip_call_small_preview);
        localPreviewContainer = (FrameLayout) findViewById(R.id.rc_for_small_preview);
        buttonContainer = (FrameLayout) findViewById(R.id.rc_voip_btn);
        userInfoContainer = (LinearLayout) findViewById(R.id.rc_voip_user_info);

        FrameRootView swipeContainer = (FrameRootView) findViewById(R.id.ll_root_swipe_container);
        clearScreenHelper = new ClearScreenHelper(this, swipeContainer);

        Window window = getWindow();
        // Keeps the screen on for the whole call. Lock-screen and turn-on flags are added for
        // every device except when Build.MANUFACTURER equals "360".
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!"360".equals(Build.MANUFACTURER)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        boolean screenOn = powerManager.isScreenOn();
        // When the screen is off, a wake lock with ACQUIRE_CAUSES_WAKEUP is taken and released at
        // once. This wakes the display without holding it on; FLAG_KEEP_SCREEN_ON does the
        // holding.
        if (!screenOn) {
            PowerManager.WakeLock wl = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK |
                    PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            wl.acquire(); // 点亮屏幕
            wl.release(); // 释放
        }

        Intent intent = getIntent();
        callId = intent.getStringExtra("callId");
        channelKey = intent.getStringExtra("channelKey");
        channelName = intent.getStringExtra("channelName");
        sessionToken = intent.getStringExtra("sessionToken");
        inCall = intent.getBooleanExtra("isInCall", false);
        targetId = intent.getStringExtra("targetId");
        videoType = intent.getIntExtra("isVideo", 0);

        layoutInflater = LayoutInflater.from(this);

        // The callee takes the fee from its own profile and passes the peer first to initSession.
        // The caller passes itself first and gets the fee later in bindCustomerInfo. If the fee
        // string does not parse, videoFee stays 0.0.
        if (inCall) {
            String videoCollectFees = MsApplication.customerInfo.videoCollectFees;
            if (!TextUtils.isEmpty(videoCollectFees)) {
                try {
                    videoFee = Double.parseDouble(videoCollectFees);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (SealAppContext.getInstance().isCanCelCall(callId)) {
                finish();
                return;
            }
            presenter.initSession(targetId, MsApplication.customerId, channelKey, channelName, callId, sessionToken);
            startIncomingCall();
        } else {
            presenter.initSession(MsApplication.customerId, targetId, channelKey, channelName, callId, sessionToken);
            startOutgoingCall();
        }

        // Marks this call as active in the app for the activity's lifetime; onDestroy resets the
        // value to "".
        MsApplication.hostName = callId;

        // Peer call signalling, keyed by isInvite. 1 is a cancel (isBusy 3 shows the disconnect
        // text). 2 is a refusal, or busy, which also ends the session. 3 is an accept and makes
        // the caller join. 4 finishes the call. 5 shows the carried sessionToken text in a dialog.
        presenter.addSubscription(RxBus.getDefault().toObservable(CallMessage.class)
                .compose(RxUtils.applySchedulers())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object message) {
                        handleCallMessage((CallMessage) message);
                    }

                    public void handleCallMessage(CallMessage event) {
                        FileLogger.write("IM ", "" + event);
                        if (event.isInvite == 1) {
                            if (event.isBusy == 3) {
                                ToastUtils.show(context, "通话断开!.");
                            } else {
                                ToastUtils.show(context, "对方取消通话.");
                            }
                            finish();
                        } else if (event.isInvite == 2) {
                            if (event.isBusy == 1) {
                                ToastUtils.show(context, "对方正忙...");
                                presenter.endSession(false);
                                finish();
                            } else {
                                ToastUtils.show(context, "对方拒绝...");
                                finish();
                            }
                        } else if (event.isInvite == 3) {

                            ToastUtils.show(context, "正在连接...");

                            // Only a code 3 for this callId while firstRing is still set makes the
                            // caller join, so duplicates do not rejoin. The ring timeout is
                            // cancelled for every code 3 regardless.
                            if (callId.equals(event.callId) && firstRing) {
                                firstRing = false;
                                agoraManager.joinChannel(channelKey, channelName, 0);
                            }
                            eventHandler.removeMessages(EVENT_RING_TIMEOUT);
                            LogUtils2.log("  CallMessage   removeMessages(EVENT_START_RING);");
                        } else if (event.isInvite == 4) {
                            onCallFinished();
                        } else if (event.isInvite == 5) {
                            DialogUtils.show(context, event.getSessionToken(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                }));
        // A type "3" message ends the call only when its ext JSON has sessionNo equal to callId
        // and the call has not already ended; it then sets hangupReason 3 and keeps the text as
        // overMessage. All other types go through toMsgLiveBean and are appended to the chat,
        // which scrolls to the newest row.
        presenter.addSubscription(RxBus.getDefault()
                .toObservable(LiveMessage.class)
                .compose(RxUtils.applySchedulers())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object event) {
                        handleLiveMessage((LiveMessage) event);
                    }

                    public void handleLiveMessage(LiveMessage event) {
                        LogUtils2.log(event.toString());
                        if ("3".equals(event.msgType)) {//会话结束
                            String msgExt = event.msgExt;
                            if (!TextUtils.isEmpty(msgExt) && !ended) {
                                try {
                                    JSONObject object = JSONObject.parseObject(msgExt);
                                    String sessionNo = object.getString("sessionNo");
                                    if (callId.equals(sessionNo)) {
                                        hangupReason = 3;
                                        overMessage = event.msgText;
                                        onCallFinished();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            return;
                        }
                        MsgLiveBean msgLiveBean = toMsgLiveBean(event);
                        if (msgLiveBean != null) {
                            if (messages != null) {
                                messages.add(msgLiveBean);
                                if (chatAdapter != null) {
                                    chatAdapter.notifyDataSetChanged();
                                    imRecyclerView.scrollToPosition(messages.size() - 1);
                                }
                            }
                        }
                    }
                }));
        // A completed recharge makes the presenter refresh the running session.
        presenter.addSubscription(RxBus.getDefault()
                .toObservable(RechargeSuccess.class)
                .compose(RxUtils.applySchedulers())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object event) {
                        handleRechargeSuccess((RechargeSuccess) event);
                    }

                    public void handleRechargeSuccess(RechargeSuccess event) {
                        presenter.updateSession();
                    }
                }));
        // Type 2 ends the call: the server text becomes the end message and code 4 is sent to the
        // peer. Type 1 with text adds a system chat line, passes the text to notifyCharge and
        // sends code 5. Types 100 and -100 report whether a report went through, and -100 allows
        // another try.
        presenter.addSubscription(RxBus.getDefault()
                .toObservable(GreenWebBean.class)
                .compose(RxUtils.applySchedulers())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object event) {
                        handleGreenWeb((GreenWebBean) event);
                    }

                    public void handleGreenWeb(GreenWebBean event) {
                        int type = event.type;
                        if (type == 2) {
                            overMessage = event.message;
                            hangupReason = type;
                            presenter.sendCallMessage(targetId, videoType, 4, 0);
                            onCallFinished();
                        } else if (type == 1 && !TextUtils.isEmpty(event.message)) {
                            messages.add(new MsgLiveBean("0", getString(R.string.tx_im_system_msg), event.message));
                            presenter.notifyCharge(event.message);
                            presenter.sendCallMessage(targetId, videoType, 5, 0);
                            chatAdapter.notifyDataSetChanged();
                            imRecyclerView.scrollToPosition(messages.size() - 1);
                        } else if (type == 100) {//举报成功
                            reported = true;
                            ToastUtils.show(context, getString(R.string.tx_report_success));
                        } else if (type == -100) {
                            ToastUtils.show(context, event.message);
                            reported = false;
                        }
                    }
                }));

        // The chat list starts with one tips row at index 0; EVENT_REMOVE_FIRST_MESSAGE removes
        // exactly that index.
        messages = new ArrayList<>();
        messages.add(new MsgLiveBean("0", getString(R.string.tx_im_system_msg), getString(R.string.tx_chat_live_tips)));

        // A VideoStatus row is saved as soon as the call starts. It is written again later with
        // end info, overtime or engine error text, each time via insertOrReplace on the same
        // object.
        videoStatus.callId = callId;
        videoStatus.customerId = MsApplication.customerId;
        videoStatus.opCustomerId = targetId;
        videoStatus.channelKey = channelKey;
        videoStatus.channelName = channelName;
        videoStatus.startTime = (new Date()).getTime();
        presenter.setVideoStatus(videoStatus);
        videoStatusDao.insertOrReplace(videoStatus);

        preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        faceJavaMode = preferences.getBoolean("face_java_mode", true);

        // Only Android M or later with face_java_mode false uses the custom source, which starts
        // on the front camera. Every other case uses CameraVideoSource at 640x480 with mirror mode
        // 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !faceJavaMode) {
            initCustomVideoSource(true);
        } else {
            // textureReady is false here, so the first texture frame that reaches FrameConsumer
            // only initializes the renderer and is dropped.
            cameraSource = new CameraVideoSource(this, 640, 480);
            textureReady = false;
            videoPaused = false;
            rtcEngine.setLocalVideoMirrorMode(0);
            rtcEngine.setVideoSource(cameraSource);
        }
        // Faceunity init
        faceRenderer = new FURenderer.Builder(this)
                .inputTextureType(1)
                .createEGLContext(cameraSource == null)
                .needReadBackImage(true)
                .setNeedFaceBeauty(true)
                .defaultEffect(EffectEnum.EffectNone.effect())
                .build();

        if (eventHandler == null) {
            Process.killProcess(Process.myPid());
        }

        // The observer gets !faceJavaMode, which is true when the custom source is in use. The
        // permission result comes back through onPermissionGranted.
        presenter.registerVideoObserver(context, targetId, callId, sessionToken, !faceJavaMode);

        presenter.requestPermission(new RxPermissions(this));

    }

    /**
     * Turns a received LiveMessage into a chat row. Type "0" becomes a system line and "1" a peer
     * line prefixed with peerName. Type "2" is a gift: its ext JSON is parsed, the animation
     * plays, the session is refreshed and a system line is built. Any other type returns null,
     * which the caller skips. Gift id "38" uses the guard text instead of the normal gift text.
     */
    public MsgLiveBean toMsgLiveBean(LiveMessage event) {
        MsgLiveBean msgLiveBean = null;
        if ("0".equals(event.msgType)) {
            msgLiveBean = new MsgLiveBean(event.msgType, getString(R.string.tx_im_system_msg), event.msgText);
        } else if ("1".equals(event.msgType)) {
            msgLiveBean = new MsgLiveBean(event.msgType, peerName + " : ", event.msgText);//用户
        } else if ("2".equals(event.msgType)) {
            msgLiveBean = null;//礼物单独解析

            String msgExt = event.msgExt;

            GiftBean animGiftBean = new GiftBean();
            String amt = "";
            if (!TextUtils.isEmpty(msgExt)) {
                JSONObject object = JSONObject.parseObject(msgExt);

                animGiftBean.giftName = object.getString("name");
                animGiftBean.giftId = object.getString("id");
                animGiftBean.giftPrice = object.getString("price");
                animGiftBean.giftUrl = object.getString("image");
                amt = object.getString("amt");
            }

            showGiftAnimation(animGiftBean, false);
            presenter.updateSession();
            if ("38".equals(animGiftBean.giftId)) {
                // The shown amount is "amt" when present. Otherwise the price is truncated to an
                // int, multiplied by 0.7 and truncated again: price "99.5" gives 99, then 69.3,
                // shown as "69".
                msgLiveBean = new MsgLiveBean("0", getString(R.string.tx_im_system_msg), String.format(getString(R.string.tx_im_guard_rec_tips),
                        TextUtils.isEmpty(amt) ? String.valueOf((int) ((int) Double.parseDouble(animGiftBean.giftPrice) * 0.7f))
                                : amt));//显示 收礼信息
            } else {
                msgLiveBean = new MsgLiveBean("0", getString(R.string.tx_im_system_msg), String.format(getString(R.string.tx_chat_gift_tips), peerName, animGiftBean.giftName,
                        TextUtils.isEmpty(amt) ? String.valueOf((int) ((int) Double.parseDouble(animGiftBean.giftPrice) * 0.7f))
                                : amt));//显示 收礼信息
            }
        }
        return msgLiveBean;
    }

    /**
     * Takes a fresh system memory snapshot. Its lowMemory flag gates the gift animation, both when
     * the GiftView is initialised and before each gift plays.
     */
    private ActivityManager.MemoryInfo getMemoryInfo() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(outInfo);
        return outInfo;
    }

    /**
     * Applies server config. The heartbeat only changes when the value is above 5. Screenshot
     * intervals arrive in seconds and are stored in milliseconds; the caller uses the ask values
     * and the callee the answer values. If the call is already counting (callSeconds > 0) the
     * timers start here; otherwise onChannelJoined starts them. Example: uploadAskInterval 30
     * gives a 30000 ms period.
     */
    @Override
    public void applyInitConfig(InitBean initBean) {
        if (initBean.heartbeatVideo > 5)
            heartbeatInterval = initBean.heartbeatVideo;

        if (!inCall) { //呼叫
            firstCheckInterval = initBean.firstAskCheckPornInterval * 1000; //首次截屏时间
            int uploadInterval = initBean.uploadAskInterval;
            if (uploadInterval != 0) {
                this.uploadInterval = uploadInterval * 1000;
                if (callSeconds > 0) {
                    eventHandler.sendEmptyMessageDelayed(EVENT_SCREENSHOT_PERIODIC, this.uploadInterval);
                    if (firstCheckInterval != 0) {
                        eventHandler.sendEmptyMessageDelayed(EVENT_SCREENSHOT_ONCE, firstCheckInterval); // 首次截屏
                    }
                }
            }
        } else {
            firstCheckInterval = initBean.firstAnswerCheckPornInterval * 1000; //首次截屏时间
            int uploadInterval = initBean.uploadAnswerInterval;
            if (uploadInterval != 0) {
                this.uploadInterval = uploadInterval * 1000;
                if (callSeconds > 0) {
                    eventHandler.sendEmptyMessageDelayed(EVENT_SCREENSHOT_PERIODIC, this.uploadInterval);
                    if (firstCheckInterval != 0) {
                        eventHandler.sendEmptyMessageDelayed(EVENT_SCREENSHOT_ONCE, firstCheckInterval); // 首次截屏
                    }
                }
            }
        }
    }

    /**
     * Caller flow: a looping ring, the buttons and the ring timeout, then the first call message
     * to the peer with code 0.
     */
    @Override
    public void startOutgoingCall() {
        playOutgoingRing();
        initCallButtons();
        presenter.sendCallMessage(targetId, videoType, 0, 1);
    }

    /**
     * Loops until stopRingtone stops and releases the player, which happens on showCallInfo or
     * onDestroy.
     */
    private void playOutgoingRing() {
        mediaPlayer = MediaPlayer.create(this, R.raw.voice_outgoing);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }

    /**
     * Silent ringer mode plays nothing. Vibrate mode vibrates instead of ringing, and any other
     * mode loops the incoming tone; start errors are only logged.
     */
    private void playIncomingRing() {
        int callMode = NotificationUtil.getRingerMode(this);
        if (callMode == AudioManager.RINGER_MODE_SILENT) {
            return;
        }
        if (callMode == AudioManager.RINGER_MODE_VIBRATE) {
            vibrator = (Vibrator) RongContext.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
            // Pattern {500, 1000} with repeat index 0 waits 500 ms, vibrates for 1000 ms and
            // repeats until stopRingtone cancels it.
            vibrator.vibrate(new long[]{500, 1000}, 0);
        } else {
            mediaPlayer = MediaPlayer.create(this, R.raw.voice_inring);
            try {
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callee flow: ring or vibrate, then the buttons. The session starts only after accept, in
     * acceptCall.
     */
    @Override
    public void startIncomingCall() {
        playIncomingRing();
        initCallButtons();
    }

    /**
     * Starts the ring timeout, inflates the button and peer-info layouts, and asks the presenter
     * for the peer profile that bindCustomerInfo fills in. The callee sees refuse and accept, the
     * caller only hang up. The first EVENT_RING_TIMEOUT runs immediately and then every second, so
     * the 60-tick limit ends the ringing about 59 seconds later.
     */
    private void initCallButtons() {
        eventHandler.sendEmptyMessage(EVENT_RING_TIMEOUT);
        RelativeLayout buttons = (RelativeLayout) layoutInflater.inflate(R.layout.call_button_layout, null);
        RelativeLayout userInfo = (RelativeLayout) layoutInflater.inflate(R.layout.activity_call_user_info, null);
        handUpButton = buttons.findViewById(R.id.iv_call_hand_up);
        refuseButton = buttons.findViewById(R.id.iv_call_refuse);
        View acceptButton = buttons.findViewById(R.id.iv_call_accept);

        handUpButton.setOnClickListener(this);
        refuseButton.setOnClickListener(this);
        acceptButton.setOnClickListener(this);
        if (inCall) {
            handUpButton.setVisibility(View.GONE);
        } else {
            refuseButton.setVisibility(View.GONE);
            acceptButton.setVisibility(View.GONE);
        }
        remindText = (TextView) userInfo.findViewById(R.id.rc_voip_call_remind_info);
        if (inCall) {
            remindText.setText(getString(videoType == 0 ? R.string.tx_who_audio_income : R.string.tx_who_video_income));
        } else {
            remindText.setText(R.string.tx_now_calling);
        }
        if (videoType == 0) {
            largePreviewContainer.setVisibility(View.GONE);
            smallPreviewContainer.setVisibility(View.GONE);
        }
        buttonContainer.removeAllViews();
        buttonContainer.addView(buttons);
        userInfoContainer.removeAllViews();
        userInfoContainer.addView(userInfo);
        presenter.loadCustomerHome(targetId);
    }

    /**
     * Fills the ringing screen with the peer profile; a null profile finishes the activity. The
     * display name falls back from remark to nickName to targetId, and VIP peers get a styled
     * name. Only the caller sees the per-minute fee, and videoFee is parsed from it; on a parse
     * failure the previous value stays.
     */
    @Override
    public void bindCustomerInfo(CustomerHomeBean bean) {
        if (bean == null) {
            finish();
            return;
        }
        this.customerInfo = bean;
        ImageView bg = (ImageView) userInfoContainer.findViewById(R.id.rc_iv_bg);
        ImageView portrait = (ImageView) userInfoContainer.findViewById(R.id.rc_voip_user_portrait);
        TextView name = (TextView) userInfoContainer.findViewById(R.id.rc_voip_user_name);
        TextView feeInfo = (TextView) userInfoContainer.findViewById(R.id.rc_voip_call_fee);
        peerName = TextUtils.isEmpty(bean.baseInfo.remark) ? bean.baseInfo.nickName : bean.baseInfo.remark;
        if (TextUtils.isEmpty(peerName)) {
            peerName = targetId;
        }
        name.setText(peerName);
        if ("1".equals(customerInfo.vipStatus)) {
            VipUtils.setVipStyle(context, name, customerInfo.vipGrade, true);
        }
        if (!inCall) {
            feeInfo.setText(String.format(getString(R.string.tx_pay_min), bean.baseInfo.videoCollectFees));
        }
        Glide.with(context).load(ImageUrlUtils.getAvatarUrl(bean.baseInfo.photo))
                .crossFade()
                .placeholder(R.drawable.ic_splash_bg)
                .error(R.drawable.ic_splash_bg)
                .centerCrop()
                .into(bg);
        ImageLoader.loadCircle(context, ImageUrlUtils.getThumbUrl(bean.baseInfo.photo), R.drawable.ic_launcher, portrait);

        if (!inCall) {
            try {
                videoFee = Double.parseDouble(bean.baseInfo.videoCollectFees);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Switches from ringing to the in-call screen. It is reached from handler 201 for the caller
     * and 203 for the callee. The info panel is added but stays invisible until EVENT_SHOW_GUIDE,
     * and ringing stops. The local container is cleared first because rendererView cannot be added
     * to a new parent while it still has one. The callee shows its own video large; the caller
     * puts it small and hidden, and applies videoMuted to its outgoing stream.
     */
    @Override
    public void showCallInfo(String renderTag, String extra) {
        callInfoView = (RelativeLayout) layoutInflater.inflate(R.layout.call_info_video, null);
        callInfoView.findViewById(R.id.iv_guardian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGuardGiftDialog();
            }
        });
        localPreviewContainer.removeAllViews();
        infoLayout = (RelativeLayout) findViewById(R.id.rc_voip_call_information);
        infoLayout.addView(callInfoView);
        callInfoView.setVisibility(View.INVISIBLE);
        initCallInfoView();

        stopRingtone();
        infoLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        if (!inCall) {
            rtcEngine.muteLocalVideoStream(videoMuted);
        }
        smallPreviewContainer.setVisibility(View.VISIBLE);
        smallPreviewContainer.removeAllViews();
        smallPreviewContainer.setOnTouchListener(dragListener);
        if (inCall) {
            largePreviewContainer.setVisibility(View.VISIBLE);
            largePreviewContainer.removeAllViews();
            rendererView.setZOrderMediaOverlay(false);
            rendererView.setZOrderOnTop(false);
            largePreviewContainer.addView(rendererView);
        } else {
            rendererView.setZOrderMediaOverlay(true);
            rendererView.setZOrderOnTop(true);
            smallPreviewContainer.addView(rendererView);
            SurfaceView smallRemoteView = (SurfaceView) smallPreviewContainer.getChildAt(0);
            smallRemoteView.setVisibility(View.GONE);
            smallPreviewContainer.setVisibility(View.GONE); //不是来电时，隐藏
        }
        // The swap clears both containers. The former small surface goes to the large container
        // with both z-order flags off. The former large surface goes to the small container with
        // both flags on, so it draws above the other surface. Nothing happens unless both
        // containers hold a view.
        smallPreviewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SurfaceView smallRemoteView = (SurfaceView) smallPreviewContainer.getChildAt(0);
                SurfaceView largeRemoteView = (SurfaceView) largePreviewContainer.getChildAt(0);
                if (smallRemoteView == null || largeRemoteView == null) {
                    return;
                }
                largePreviewContainer.removeAllViews();
                smallPreviewContainer.removeAllViews();
                smallRemoteView.setZOrderOnTop(false);
                smallRemoteView.setZOrderMediaOverlay(false);
                largePreviewContainer.addView(smallRemoteView);

                largeRemoteView.setZOrderOnTop(true);
                largeRemoteView.setZOrderMediaOverlay(true);
                smallPreviewContainer.addView(largeRemoteView);
            }
        });

        buttonContainer.setVisibility(View.GONE); // 挂断/接听按钮  隐藏
    }

    /**
     * Looks up gift id "38" in the cached gift list and copies it with giftStatus "1". It then
     * shows a confirm dialog whose positive button sends the gift via presenter.sendGift.
     * guardGift stays set from an earlier tap, and the dialog is skipped only while it is still
     * null.
     */
    public void showGuardGiftDialog() {
        giftList = GreenDaoManager.getInstance().getGiftList();
        for (GiftBean giftBean : giftList) {
            if (giftBean.giftId.equals("38")) {
                guardGift = new GiftBean();
                guardGift.giftId = giftBean.giftId;
                guardGift.giftName = giftBean.giftName;
                guardGift.giftPrice = giftBean.giftPrice;
                guardGift.giftUrl = giftBean.giftUrl;
                guardGift.giftStatus = "1";
                break;
            }
        }
        if (guardGift != null) {
            DialogUtils.show(context, guardGift.giftUrl,guardGift.getGiftPrice(), customerInfo.baseInfo.sex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    presenter.sendGift(targetId, guardGift);
                    dialog.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Binds the in-call panel. The head bar, bottom bar and chat list go to clearScreenHelper so a
     * swipe can clear them, and the beauty control drives faceRenderer. The callee hides fee, mic
     * and video buttons and shows the music controls; the caller hides the beauty button. The chat
     * adapter shares the messages list, so appending to it and notifying is enough to show a row.
     */
    private void initCallInfoView() {

        RelativeLayout rl1 = (RelativeLayout) infoLayout.findViewById(R.id.rl_head_container);//头部
        RelativeLayout rl2 = (RelativeLayout) infoLayout.findViewById(R.id.rl_bt_container);//底部
        ImageView ivHead = (ImageView) infoLayout.findViewById(R.id.iv_head);
        ImageView ivClose = (ImageView) infoLayout.findViewById(R.id.iv_video_close);

        focusButton = (TextView) infoLayout.findViewById(R.id.tv_focus);//关注
        leftMoneyText = (TextView) infoLayout.findViewById(R.id.tv_left_money);
        feeContainer = infoLayout.findViewById(R.id.rl_fee_container);
        infoLayout.findViewById(R.id.tv_recharge).setOnClickListener(this);

        focusSuccessText = (TextView) infoLayout.findViewById(R.id.tv_focus_success);

        focusButton.setOnClickListener(this);
        ImageView ivIm = (ImageView) infoLayout.findViewById(R.id.iv_bt_im);
        ImageView ivSwitchCamera = (ImageView) infoLayout.findViewById(R.id.iv_bt_switch_cam);
        audioButton = (ImageView) infoLayout.findViewById(R.id.iv_bt_audio);
        videoButton = (ImageView) infoLayout.findViewById(R.id.iv_bt_video);
        ImageView ivGift = (ImageView) infoLayout.findViewById(R.id.iv_bt_gift);
        adEffectButton = (ImageView) infoLayout.findViewById(R.id.iv_bt_ad_effect);
        FrameLayout flRecyclerView = (FrameLayout) infoLayout.findViewById(R.id.fl_rcv_container);
        imRecyclerView = (RecyclerView) infoLayout.findViewById(R.id.rcv_im);
        clearScreenHelper.bind(rl1, rl2, flRecyclerView);
        TextView calleeNickName = (TextView) infoLayout.findViewById(R.id.tv_nick_name);
        callTimeText = (TextView) infoLayout.findViewById(R.id.tv_call_time);
        effectsButton = (ImageView) infoLayout.findViewById(R.id.iv_bt_effects);
        infoRootView = infoLayout.findViewById(R.id.rl_info_root);
        ImageView ivVideoReport = (ImageView) infoLayout.findViewById(R.id.iv_video_report);
        GifImageView ivGuardian = (GifImageView) infoLayout.findViewById(R.id.iv_guardian);
        // 背景音乐
        bgMusicContainer = (LinearLayout) infoLayout.findViewById(R.id.ll_bg_music_container);
        bgMusicIcon = (ImageView) infoLayout.findViewById(R.id.iv_bg_music);
        musicStatusText = (TextView) infoLayout.findViewById(R.id.tv_music_status);
        musicVolumeBar = (VerticalSeekBar) infoLayout.findViewById(R.id.vsk_bar);

        beautyControl = (BeautyControlView) infoLayout.findViewById(R.id.faceunity_control);
        beautyOutContainer = (FrameLayout) infoLayout.findViewById(R.id.fl_bty_out);
        beautyOutContainer.setOnClickListener(this);
        beautyControl.setOnFUControlListener(faceRenderer);
        beautyControl.setVisibility(View.GONE);

        ivVideoReport.setOnClickListener(this);
        effectsButton.setOnClickListener(this);
        musicStatusText.setOnClickListener(this);

        ivGuardian.setImageResource(R.drawable.ic_guardian_png);

        // The focus button hides when relation is "1" or "4". Without a loaded profile, a new load
        // is requested, but bindCustomerInfo only updates the ringing views.
        if (customerInfo != null) {
            focusButton.setVisibility(("1".equals(customerInfo.relation) || "4".equals(customerInfo.relation)) ? View.GONE : View.VISIBLE);
            String nickName = TextUtils.isEmpty(customerInfo.baseInfo.remark) ? customerInfo.baseInfo.nickName : customerInfo.baseInfo.remark;
            calleeNickName.setText(TextUtils.isEmpty(nickName) ? targetId : nickName);
            if ("1".equals(customerInfo.vipStatus)) {
                VipUtils.setVipStyle(context, calleeNickName, customerInfo.vipGrade, true);
            }
            ImageLoader.load((Context) context, ImageUrlUtils.getThumbUrl(customerInfo.baseInfo.photo), ivHead);
        } else {
            presenter.loadCustomerHome(targetId);

        }
        giftView = (GiftView) infoLayout.findViewById(R.id.gift_view);
        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo();
        // The GiftView is set up with two lanes only when memory is not low. Otherwise isInit
        // stays false and showGiftAnimation skips every gift.
        if (!memoryInfo.lowMemory) {
            giftView.setViewCount(2);
            giftView.init();
        }
        rl1.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivIm.setOnClickListener(this);
        ivSwitchCamera.setOnClickListener(this);
        videoButton.setSelected(videoMuted);
        audioButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        ivGift.setOnClickListener(this);
        adEffectButton.setOnClickListener(this);
        bgMusicIcon.setOnClickListener(this);
        if (inCall) {
            feeContainer.setVisibility(View.GONE);
            videoButton.setVisibility(View.GONE);
            audioButton.setVisibility(View.GONE);
            bgMusicContainer.setVisibility(View.VISIBLE);
            musicStatusText.setVisibility(View.VISIBLE);
        } else {
            effectsButton.setVisibility(View.GONE);
        }
        chatAdapter = new ChatIMAdapter(messages);
        imRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        imRecyclerView.setAdapter(chatAdapter);

        // Each volume change sets the mixing volume and pushes EVENT_HIDE_MUSIC_SEEKBAR back to
        // 2000 ms later, so the bar stays up while it is dragged and hides 2 s after the last
        // change.
        musicVolumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                agoraManager.getRtcEngine().adjustAudioMixingVolume(i);
                eventHandler.removeMessages(EVENT_HIDE_MUSIC_SEEKBAR);
                eventHandler.sendEmptyMessageDelayed(EVENT_HIDE_MUSIC_SEEKBAR, 2000);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Shows the local camera in the preview container before the call connects: the view is bound
     * as local canvas with uid 0 in hidden render mode and drawn on top.
     */
    @Override
    public void showLocalPreview() {
        localPreviewContainer.addView(rendererView);
        rtcEngine.setupLocalVideo(new VideoCanvas(rendererView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        rendererView.setZOrderOnTop(true);
        rendererView.setZOrderMediaOverlay(true);
        agoraManager.setLocalVideo(true, rendererView, 0);
    }

    /**
     * Posts a PermissionEvent, then performs a click on refuseButton, which runs the
     * iv_call_refuse branch of onClick.
     */
    @Override
    public void onPermissionGranted(String permission) {
        RxBus.getDefault().post(new PermissionEvent());
        refuseButton.performClick();
    }

    /**
     * The toast shows on every tap, but only the first tap continues. It cancels the ring timeout
     * and arms a 10 s EVENT_CALL_NO_ANSWER, which a remote join (203) cancels. It joins the
     * channel if no code 3 has already done so, and arms a 50 s EVENT_CALL_LIMIT that finishes the
     * activity if the call has not passed 5 seconds by then.
     */
    private void acceptCall() {
        ToastUtils.show(context, "正在连接,请稍后");
        if (joinStarted) {
            return;
        }
        eventHandler.removeMessages(EVENT_RING_TIMEOUT);
        LogUtils2.log("  toJoinchannel   removeMessages(EVENT_START_RING);");
        eventHandler.sendEmptyMessageDelayed(EVENT_CALL_NO_ANSWER, 10 * 1000);

        joinStarted = true;
        if (firstRing) {
            firstRing = false;
            agoraManager.joinChannel(channelKey, channelName, 0);
            eventHandler.sendEmptyMessageDelayed(EVENT_CALL_LIMIT, 50 * 1000);
        }
    }

    /**
     * Can be called more than once: the player and vibrator are nulled after release, so a later
     * call finds nothing to stop.
     */
    public void stopRingtone() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    /**
     * Releases in order: ring, video observer, gift panel, the app-wide hostName, the engine
     * listener and local video, and the channel if it has not been left. It also empties the
     * surface containers and clears and nulls eventHandler, so later null checks see the activity
     * as gone. SealAppContext drops the callId and CallIncomeEvent is posted. The video thread is
     * stopped only for calls under 5 seconds.
     */
    @Override
    protected void onDestroy() {
        LogUtils2.log("        onDestroy         ");
        stopRingtone();
        presenter.unregisterVideoObserver();

        if (giftPanel != null) giftPanel.dismiss();

        MsApplication.hostName = "";
        agoraManager.getCallEvents().removeListener(CallLiveActivity.this);
        agoraManager.setLocalVideo(false, null, 0);
        if (!channelLeft) {
            agoraManager.leaveChannel(channelKey);
        }

        if (smallPreviewContainer != null)
            smallPreviewContainer.removeAllViews();
        if (largePreviewContainer != null)
            largePreviewContainer.removeAllViews();
        if (eventHandler != null) {
            eventHandler.removeCallbacksAndMessages(null);
            eventHandler = null;
        }

        SealAppContext.getInstance().removeCall(callId);

        RxBus.getDefault().post(new CallIncomeEvent());

        super.onDestroy();
        if (callSeconds < 5)
            ((MsApplication) getApplication()).stopVideoThread();

        if (getCurrentFocus() != null) {
            AppUtils2.hideKeyboard(getCurrentFocus());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The caller cancels while ringing: code 1 goes to the peer, then endSession(false)
            // runs and the activity finishes.
            case R.id.iv_call_hand_up:
                presenter.sendCallMessage(targetId, 1, 1, 0);
                presenter.endSession(false);
                LogUtils2.log("        取消通话         ");
                finish();
                break;
            // The callee declines: code 2 goes to the peer, then endSession(true) runs and the
            // activity finishes.
            case R.id.iv_call_refuse:
                presenter.sendCallMessage(targetId, 1, 2, 0);
                presenter.endSession(true);
                finish();
                break;
            case R.id.iv_call_accept:
                acceptCall();
                break;
            // After confirmation the local user hangs up: the peer gets the "target over" text as
            // a session message, this side keeps the "self over" text, and onCallFinished starts
            // teardown. The VideoStatus row records the self-hangup note and the elapsed seconds.
            case R.id.iv_video_close:
                DialogUtils.show(context, R.string.ensure_close_connect, R.string.txt_ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hangupReason = 3;
                        sendSessionMessage(getString(R.string.tx_target_over_video));
                        overMessage = getString(R.string.tx_self_over_video);
                        onCallFinished();
                        videoStatus.overInfo = "自己挂断视频";
                        videoStatus.overTime = callSeconds;
                        videoStatusDao.insertOrReplace(videoStatus);
                        dialog.dismiss();
                    }
                }, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.iv_bt_switch_cam:
                // Throttled to one switch per 3000 ms. With the custom source the stored flag
                // flips and switchCamera rebinds the source. With CameraVideoSource the mirror
                // mode is chosen from the current camera before toggling, and then the preview
                // restarts on the rebound source.
                if (SystemClock.elapsedRealtime() - lastSwitchCamTime > 3000) {
                    lastSwitchCamTime = SystemClock.elapsedRealtime();
                    if (cameraSource == null) {
                        useFrontCamera = !useFrontCamera;
                        switchCamera(useFrontCamera);
                    } else {
                        useFrontCamera = cameraSource.frontCamera;
                        rtcEngine.stopPreview();
                        if (useFrontCamera) {
                            rtcEngine.setLocalVideoMirrorMode(2);
                        } else {
                            rtcEngine.setLocalVideoMirrorMode(0);
                        }
                        cameraSource.toggleCamera();
                        rtcEngine.setVideoSource(cameraSource);
                        rtcEngine.startPreview();
                    }
                    videoPaused = false;
                }

                break;
            // Only one report per call unless a -100 result resets the flag. Confirming captures
            // infoRootView through the presenter, and the outcome arrives as a GreenWebBean of
            // type 100 or -100.
            case R.id.iv_video_report:
                if (reported) {
                    ToastUtils.show(context, getString(R.string.tx_you_has_reported));
                    return;
                }
                DialogUtils.show(context, R.string.ensure_report_target, R.string.txt_ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reported = true;
                        presenter.captureScreen(infoRootView);
                        dialog.dismiss();
                    }
                }, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            // The beauty button toggles the control and shows the outer overlay. Tapping the
            // overlay hides both and saves the FURenderer config, so settings persist only when
            // the panel is closed that way.
            case R.id.iv_bt_effects:
            case R.id.fl_bty_out:
                if (v.getId() == R.id.iv_bt_effects) {
                    beautyControl.setVisibility(beautyControl.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    beautyOutContainer.setVisibility(View.VISIBLE);
                } else {
                    beautyOutContainer.setVisibility(View.GONE);
                    beautyControl.setVisibility(View.GONE);
                    FURenderer.saveConfig();
                }
                break;
            case R.id.tv_recharge:
                AppUtils2.openRecharge(context);
                break;
            // Toggles the microphone. The button's selected state mirrors micMuted, and the engine
            // stops or resumes sending local audio.
            case R.id.iv_bt_audio:
                micMuted = !micMuted;
                ToastUtils.show(context, getString(micMuted ? R.string.tx_close_voice : R.string.tx_open_voice));
                audioButton.setSelected(micMuted);
                rtcEngine.muteLocalAudioStream(micMuted);
                break;
            case R.id.iv_bt_ad_effect:
                showAdEffects();
                break;

            // Toggles outgoing video, and the beauty button is shown only while video is on. When
            // muting, the local renderer must end up in the small container before it is hidden
            // 300 ms later, so the views are swapped if it is in the large one. Unmuting shows the
            // small container again after 300 ms.
            case R.id.iv_bt_video:
                videoMuted = !videoMuted;
                videoButton.setSelected(videoMuted);
                ToastUtils.show(context, getString(videoMuted ? R.string.tx_close_video : R.string.tx_open_video));
                effectsButton.setVisibility(videoMuted ? View.GONE : View.VISIBLE);
                rtcEngine.muteLocalVideoStream(videoMuted);
                if (videoMuted) {
                    //关闭摄像头
                    SurfaceView smallRemoteView = (SurfaceView) smallPreviewContainer.getChildAt(0);
                    if (smallRemoteView != rendererView) {
                        SurfaceView largeRemoteView = (SurfaceView) largePreviewContainer.getChildAt(0);
                        if (smallRemoteView == null || largeRemoteView == null) {
                            return;
                        }
                        largePreviewContainer.removeAllViews();
                        smallPreviewContainer.removeAllViews();
                        smallRemoteView.setZOrderOnTop(false);
                        smallRemoteView.setZOrderMediaOverlay(false);
                        largePreviewContainer.addView(smallRemoteView);

                        largeRemoteView.setZOrderOnTop(true);
                        largeRemoteView.setZOrderMediaOverlay(true);
                        smallPreviewContainer.addView(largeRemoteView);
                        eventHandler.sendEmptyMessageDelayed(EVENT_HIDE_SMALL_PREVIEW, 300);
                    } else {
                        eventHandler.sendEmptyMessageDelayed(EVENT_HIDE_SMALL_PREVIEW, 300);
                    }

                } else {
                    //打开摄像头
                    eventHandler.sendEmptyMessageDelayed(EVENT_SHOW_SMALL_PREVIEW, 300);
                }
                break;
            case R.id.iv_bt_gift:
                showGiftPanel();
                break;
            case R.id.iv_bt_im:
                showChatInput();
                break;
            case R.id.tv_focus:
                presenter.notifyCharge(targetId);
                break;
            // State machine for background music. From 0, it picks a track, starts mixing at
            // volume 50 and spins the icon. In state 1, the first tap only reveals the status text
            // and bar, and a second tap while the text is visible pauses (state 2). In state 2,
            // the first tap reveals the text, and a second tap resumes (state 1). Each step
            // schedules the 2000 ms auto-hide.
            case R.id.iv_bg_music:
            case R.id.tv_music_status:
                eventHandler.removeMessages(EVENT_HIDE_MUSIC_SEEKBAR);
                if (musicState == 0) {
                    musicState = 1;
                    List<MusicBean> musicList = GreenDaoManager.getInstance().getMusicList("2");
                    List<String> localMusics = new ArrayList<>();
                    // Falls back to the bundled asset path when no music of list "2" has been
                    // downloaded to the music directory.
                    String musicPath = "/assets/sinian.mp3";
                    if (musicList.size() > 0) {
                        for (MusicBean musicBean : musicList) {
                            String musicUrl = musicBean.musicUrl;
                            File file = new File(FileUtils.getMusicDir(), FileNameUtils.getFileName(musicUrl));
                            if (file.exists()) {
                                localMusics.add(file.getAbsolutePath());
                            }
                        }
                        if (localMusics.size() > 0) {
                            // One of the downloaded files is chosen at random. With three files,
                            // nextInt(3) returns 0, 1 or 2.
                            musicPath = localMusics.get(new Random().nextInt(localMusics.size()));
                        }
                    }
                    agoraManager.getRtcEngine().adjustAudioMixingVolume(50);
                    // A cycle count of -1 makes the engine loop the track until it is paused or
                    // the channel ends.
                    agoraManager.getRtcEngine().startAudioMixing(musicPath, false, false, -1);
                    musicVolumeBar.setProgress(50);
                    musicVolumeBar.setVisibility(View.VISIBLE);
                    eventHandler.sendEmptyMessageDelayed(EVENT_HIDE_MUSIC_SEEKBAR, 2000);
                    bgMusicIcon.setImageResource(R.drawable.ic_call_music_playing);
                    Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
                    LinearInterpolator lin = new LinearInterpolator();
                    operatingAnim.setInterpolator(lin);
                    bgMusicIcon.startAnimation(operatingAnim);
                } else if (musicState == 1) {
                    if (musicStatusText.getVisibility() != View.VISIBLE) {
                        musicStatusText.setVisibility(View.VISIBLE);
                        musicVolumeBar.setVisibility(View.VISIBLE);
                        musicStatusText.setText(R.string.tx_bg_pause);
                        eventHandler.sendEmptyMessageDelayed(EVENT_HIDE_MUSIC_SEEKBAR, 2000);
                    } else {
                        bgMusicIcon.clearAnimation();
                        musicState = 2;
                        musicVolumeBar.setVisibility(View.GONE);
                        musicStatusText.setText(R.string.tx_bg_playing);
                        eventHandler.sendEmptyMessageDelayed(EVENT_HIDE_MUSIC_SEEKBAR, 2000);
                        bgMusicIcon.setImageResource(R.drawable.ic_call_music_stop);
                        agoraManager.getRtcEngine().pauseAudioMixing();
                    }
                } else if (musicState == 2) {
                    if (musicStatusText.getVisibility() != View.VISIBLE) {
                        musicStatusText.setVisibility(View.VISIBLE);
                        musicStatusText.setText(R.string.tx_bg_playing);
                    } else {
                        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
                        LinearInterpolator lin = new LinearInterpolator();
                        operatingAnim.setInterpolator(lin);
                        bgMusicIcon.startAnimation(operatingAnim);
                        musicState = 1;
                        musicStatusText.setText(R.string.tx_bg_pause);
                        eventHandler.sendEmptyMessageDelayed(EVENT_HIDE_MUSIC_SEEKBAR, 2000);
                        musicVolumeBar.setVisibility(View.VISIBLE);
                        bgMusicIcon.setImageResource(R.drawable.ic_call_music_playing);
                        agoraManager.getRtcEngine().resumeAudioMixing();
                    }
                }
                break;
        }
    }

    /**
     * Reuses one dialog and lists music of type "3". Tapping an entry whose file is downloaded
     * stops any running effect and plays this one once, published to the channel. A missing file
     * with a URL is handed to PatchService instead, and nothing plays on that tap.
     */
    private void showAdEffects() {
        if (adEffectDialog == null) {
            adEffectDialog = new AudioEffectDialog();
        }
        List<MusicBean> musicList = GreenDaoManager.getInstance().getMusicList("3");
        adEffectDialog.show(context, musicList, new AudioEffectDialog.OnAudioEffectClickListener() {
            @Override
            public void onAudioEffectClick(View v, MusicBean m) {
                // A negative sortId is replaced with a random id from 0 to 299, which is then used
                // as the effect id.
                if (m.sortId < 0) {
                    m.sortId = Math.abs(new Random().nextInt(300));
                }
                File file = new File(FileUtils.getMusicDir(), FileNameUtils.getFileName(m.musicUrl));
                if (file.exists()) {
                    rtcEngine.getAudioEffectManager().stopAllEffects();
                    rtcEngine.getAudioEffectManager().playEffect(m.sortId, file.getAbsolutePath(), 0, 1, 0.0, 100, true);
                } else {
                    if (!TextUtils.isEmpty(m.musicUrl)) {
                        PatchService.start(context, m.musicUrl, "", 3);
                    }
                }
            }
        });
    }

    /**
     * Stops the preview, sets mirror mode 2 for the back camera and 0 for the front, points the
     * custom source at the chosen camera, and then rebinds and restarts it.
     */
    private void switchCamera(boolean front) {
        rtcEngine.stopPreview();
        if (!front) {
            rtcEngine.setLocalVideoMirrorMode(2);
        } else {
            rtcEngine.setLocalVideoMirrorMode(0);
        }
        videoSource.setFrontCamera(front);
        rtcEngine.setVideoSource(videoSource);
        rtcEngine.startPreview();
    }

    /**
     * Each call schedules EVENT_FINISH_CALL 3000 ms later, or finishes at once if the handler is
     * gone. Only the first call marks the call ended and leaves the channel. Leaving triggers
     * onLeaveChannel and then message 202, which clears the queue, including that pending finish,
     * and finishes through the evaluation or end-session path.
     */
    @Override
    public void onCallFinished() {
        if (eventHandler != null) {
            eventHandler.sendEmptyMessageDelayed(EVENT_FINISH_CALL, 3000);
        } else {
            finish();
        }
        if (ended) {
            return;
        }
        ended = true;
        if (channelLeft) {
            return;
        }
        channelLeft = true;
        agoraManager.leaveChannel(channelKey);
    }

    /**
     * Announces a sent gift to the peer as LiveMessage type "2" with ext JSON holding name, id,
     * price, status, image and, when known, the traded amount. The peer's toMsgLiveBean parses the
     * same keys. It then adds the local system line, guard text for id "38", and plays the
     * animation as self-sent.
     */
    @Override
    public void onGiftSent(GiftBean gift, GiftChatBean giftChatBean) {
        LiveMessage liveMessage = new LiveMessage();
        liveMessage.msgType = "2";
        liveMessage.msgText = "";
        JSONObject object = new JSONObject();
        if (giftChatBean != null) {
            if (giftChatBean.giftTrade != null) {
                String amt = giftChatBean.giftTrade.amt;
                if (!TextUtils.isEmpty(amt)) {
                    // A trailing ".00" is stripped, so "120.00" is sent as "120".
                    object.put("amt", amt.replace(".00", ""));
                }
            }
        }

        object.put("name", gift.giftName);
        object.put("id", gift.giftId);
        object.put("price", gift.giftPrice);
        object.put("status", gift.giftStatus);
        object.put("image", gift.giftUrl);
        liveMessage.msgExt = object.toJSONString();
        io.rong.imlib.model.Message message1 = io.rong.imlib.model.Message.obtain(targetId, Conversation.ConversationType.PRIVATE, liveMessage);
        RongIMClient.getInstance().sendMessage(message1, null, null, (IRongCallback.ISendMessageCallback) null);

        if ("38".equals(gift.giftId)) {//守护提示
            messages.add(new MsgLiveBean("0", getString(R.string.tx_im_system_msg),
                    String.format(getString(R.string.tx_im_guard_send_tips), gift.giftPrice)));
        } else {
            messages.add(new MsgLiveBean("0", getString(R.string.tx_im_system_msg), String.format(getString(R.string.tx_chat_gift_send_tips), peerName, gift.giftName, gift.giftPrice)));
        }
        chatAdapter.notifyDataSetChanged();
        imRecyclerView.scrollToPosition(messages.size() - 1);
        showGiftAnimation(gift, true);
    }

    /**
     * Keeps the channel info and its time limit, replacing the default maxSeconds of 50.
     */
    @Override
    public void setChannelKey(ChannelKeyBean info) {
        channelKeyInfo = info;
        maxSeconds = channelKeyInfo.maxSeconds;
    }


    /**
     * Called by the presenter as the session runs. The time label shows the fees string it passes,
     * and only the caller sees the remaining balance.
     */
    @Override
    public void updateCallTime(int seconds, String fees, int leftBalance) {
        callSeconds = seconds;
        if (callTimeText != null)
            callTimeText.setText(fees);
        if (!inCall && leftMoneyText != null) {
            leftMoneyText.setText(leftBalance + " 花瓣");
        }
    }

    /**
     * Marks the channel as joined, stores the channel info, and starts the screenshot timers that
     * have nonzero intervals. If applyInitConfig has not run yet, both intervals are still 0 and
     * nothing is scheduled here.
     */
    @Override
    public void onChannelJoined(ChannelKeyBean bean) {
        joinedChannel = true;
        channelKeyInfo = bean;
        maxSeconds = channelKeyInfo.maxSeconds;
        if (eventHandler == null) {
            Process.killProcess(Process.myPid());
        }

        if (uploadInterval != 0)
            eventHandler.sendEmptyMessageDelayed(EVENT_SCREENSHOT_PERIODIC, uploadInterval);
        if (firstCheckInterval != 0)
            eventHandler.sendEmptyMessageDelayed(EVENT_SCREENSHOT_ONCE, firstCheckInterval); // 首次截屏
    }

    /**
     * Code 5001 gets a dialog with a recharge button; every other code gets a plain dialog with
     * one dismiss button.
     */
    @Override
    public void showErrorDialog(int code, String message) {
        if (code == 5001) {
            DialogUtils.show(context, message, context.getString(R.string.txt_to_pay), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppUtils2.openRecharge(context);
                    dialog.dismiss();
                }
            }, context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            DialogUtils.show(context, message, context.getText(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Swaps the focus button for the success label, then hides the label 3 seconds later through a
     * delayed Flowable registered with the presenter's subscriptions.
     */
    @Override
    public void showFocusSuccess() {
        focusButton.setVisibility(View.GONE);
        focusSuccessText.setVisibility(View.VISIBLE);
        presenter.addSubscription(Flowable.just(1)
                .delay(3, TimeUnit.SECONDS)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Consumer<Integer>() {

                    @Override
                    public void accept(Integer integer) throws Exception {
                        handleFocusDelay(integer);
                    }

                    public void handleFocusDelay(Integer tag) throws Exception {
                        focusSuccessText.setVisibility(View.GONE);
                    }
                })
        );
    }

    /**
     * On a disconnect, if the IM client is not connected an IMRelogIn is posted. Call code 3 is
     * then resent while retryCount is below 5: the first four disconnects resend, the fifth and
     * later do not.
     */
    @Override
    public void handleConnectionState(boolean connected) {
        if (connected) {
            ToastUtils.show(context, "正在连接.....");
        } else {
            if (RongIM.getInstance().getCurrentConnectionStatus().getValue() !=
                    RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED.getValue()) {
                RxBus.getDefault().post(new IMRelogIn());
            }
            retryCount++;
            if (retryCount < 5) {
                presenter.sendCallMessage(targetId, videoType, 3, 1);
            }
        }
    }

    /**
     * The input dialog is created once. Each send goes to the peer as LiveMessage type "1" and is
     * appended locally with the "me" label, because the local copy is not echoed back.
     */
    private void showChatInput() {
        if (chatInputDialog == null) {
            chatInputDialog = new ChatInputDialog();
            chatInputDialog.setOnSendListener(new ChatInputDialog.OnSendListener() {
                @Override
                public void onSend(String text) {
                    LiveMessage liveMessage = new LiveMessage();
                    liveMessage.msgType = "1";
                    liveMessage.msgText = text;
                    io.rong.imlib.model.Message message1 = io.rong.imlib.model.Message.obtain(
                            targetId, Conversation.ConversationType.PRIVATE, liveMessage);
                    RongIMClient.getInstance().sendMessage(message1, null, null, (IRongCallback.ISendMessageCallback) null);
                    messages.add(new MsgLiveBean("1", getString(R.string.tx_im_me), text));
                    chatAdapter.notifyDataSetChanged();
                    imRecyclerView.scrollToPosition(messages.size() - 1);
                }
            });
        }
        chatInputDialog.show(context);
    }

    /**
     * The listener is created once. The callee must confirm a gift in a dialog, while the caller
     * sends at once. If no gifts are cached, this tap only requests the list and the panel does
     * not open.
     */
    private void showGiftPanel() {
        if (giftPanel == null) {
            giftPanel = new GiftDialog();
            giftPanelListener = new GiftDialog.GiftDialogListener() {
                @Override
                public void onSend(View v, final GiftBean gift) {
                    if (inCall) { //来电话
                        DialogUtils.show(context, getString(R.string.tx_female_gift_to_male),
                                getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        presenter.sendGift(targetId, gift);
                                        dialog.dismiss();
                                    }
                                }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                    } else {
                        presenter.sendGift(targetId, gift);
                    }
                }

                @Override
                public void onPay() {
                    AppUtils2.openRecharge(context);
                }
            };
        }
        List<GiftBean> giftList = GreenDaoManager.getInstance().getGiftList();
        if (giftList == null || giftList.size() <= 0) {
            presenter.loadGifts();
            return;
        }
        giftPanel.show(context, giftList, giftPanelListener);
    }

    /**
     * Skipped when memory is low or the GiftView was never initialised. Guard gifts use guard
     * captions; others use "me" or a received label with peerName. The avatar is the own photoNew
     * when self-sent, else the peer's photo.
     */
    private void showGiftAnimation(GiftBean gift, boolean selfSend) {
        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo();
        if (memoryInfo.lowMemory || !giftView.isInit) {
            return;
        }
        GiftSendModel model = new GiftSendModel(1);
        if ("38".equals(gift.giftId)) { //如果是守护
            model.setNickname(getString(selfSend ? R.string.tx_guard_ta : R.string.tx_xx_guard_you));
        } else {
            model.setNickname(selfSend ? getString(R.string.tx_me_send) : getString(R.string.tx_rec_) + peerName);
        }
        model.setGiftUrl(ImageUrlUtils.getGiftUrl(gift.getGiftUrl()));
        model.setSig(gift.getGiftName());
        model.setUserAvatarRes(ImageUrlUtils.getAvatarUrl(selfSend ? MsApplication.customerInfo.photoNew : customerInfo.baseInfo.photo));
        giftView.addGift(model);
    }

    //-------------------AgoraEvents-----------------------//


    @Override
    public void onLeaveChannel() {
        // Every engine callback below only posts a numbered message, so CallHandler does the work
        // on the main thread where views can be touched.
        Message mgs = Message.obtain();
        mgs.what = 202;
        eventHandler.sendMessage(mgs);
    }

    @Override
    public void onUserJoined(String address, int id, int flag) {
        Message mgs = Message.obtain();
        mgs.what = 201;
        mgs.obj = "" + id;
        eventHandler.sendMessage(mgs);
    }

    @Override
    public void onRemoteLeft(int id, int reason) {

        Message mgs = Message.obtain();
        mgs.what = 204;
        mgs.obj = "" + id;
        eventHandler.sendMessage(mgs);
    }

    @Override
    public void onRemoteJoined(int id, int flag) {
        Message mgs = Message.obtain();
        mgs.what = 203;
        mgs.obj = id;
        eventHandler.sendMessage(mgs);
    }

    @Override
    public void onAgoraError(int code) {
        FileLogger.write("onError", "ERROR " + code);
        if (joinedChannel || Build.VERSION.SDK_INT < 21) {
            Message mgs = Message.obtain();
            mgs.what = 403;
            mgs.obj = code;
            eventHandler.sendMessage(mgs);
        } else {
            if (code != 18)
                ToastUtils.show(context, "CODE: " + code);
        }
    }

    @Override
    public void onRemoteVideoToggled(int uid, boolean enabled) {
        Message mgs = Message.obtain();
        mgs.what = 208;
        mgs.obj = uid;
        mgs.arg1 = enabled ? 1 : 0;
        eventHandler.sendMessage(mgs);
    }

    @Override
    public void onVideoStats(int localTxBytes, int localRxBytes, int txBytes, int rxBytes) {
    }

    @Override
    public void onCallStateChanged() {
    }

    @Override
    public void onRemoteHangup(String over, String info) {
        overMessage = over;
        hangupReason = 3;
        sendSessionMessage(info);
    }

    /**
     * Sends LiveMessage type "3" whose ext JSON carries sessionNo = callId. The peer's LiveMessage
     * subscription ends its call only when that value matches its own callId.
     */
    public void sendSessionMessage(String text) {
        LiveMessage liveMessage = new LiveMessage();
        liveMessage.msgType = "3";
        liveMessage.msgText = text;
        JSONObject msgExt = new JSONObject();
        msgExt.put("sessionNo", callId);
        liveMessage.msgExt = msgExt.toJSONString();
        io.rong.imlib.model.Message message1 = io.rong.imlib.model.Message.obtain(targetId, Conversation.ConversationType.PRIVATE, liveMessage);
        RongIMClient.getInstance().sendMessage(message1, null, null, (IRongCallback.ISendMessageCallback) null);
    }

    @Override
    public void onPayRequired() {
        if (!inCall) {//主叫方
            DialogUtils.show(context,
                    getString(R.string.tx_to_recharge_1_min),
                    getString(R.string.txt_to_pay), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppUtils2.openRecharge(context);
                            dialog.dismiss();
                        }
                    },
                    getString(R.string.tx_yes_i_know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }
            );

            lowBalanceWarned = true;
        }
    }

    /**
     * Creates a surface for the remote uid, tagged with targetId, and binds it as remote canvas.
     * The callee already shows itself large, so the remote view goes small and hidden. The caller
     * shows the remote view large. The ringing buttons are hidden, and the guide is scheduled 1500
     * ms later.
     */
    private void addRemoteView(int uid) {
        SurfaceView surfaceView = RtcEngine.CreateRendererView(getApplicationContext());
        surfaceView.setTag(targetId);
        rtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        if (inCall) {
            surfaceView.setZOrderMediaOverlay(true);
            surfaceView.setZOrderOnTop(true);
            smallPreviewContainer.addView(surfaceView);
            smallPreviewContainer.setVisibility(View.GONE);
        } else {
            largePreviewContainer.setVisibility(View.VISIBLE);
            largePreviewContainer.removeAllViews();
            largePreviewContainer.addView(surfaceView);
        }
        // 挂断/接听按钮  隐藏
        buttonContainer.setVisibility(View.GONE);
        eventHandler.sendEmptyMessageDelayed(EVENT_SHOW_GUIDE, 1500);
    }

    //-------------------AgoraEvents-----------------------//

    @Override
    public void onPause() {
        // onPause and onResume keep resumed current; isPageResumed exposes it to the presenter
        // side.
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    private boolean resumed;

    @Override
    public boolean isPageResumed() {
        return resumed;
    }


    /**
     * Raw screen coordinates of the touch-down point and the distance from that point to the small
     * container's top-left corner.
     */
    private int touchDownX, touchDownY, touchOffsetX, touchOffsetY;
    private Rect dragMargins;
    /**
     * Drags the small preview around the screen and treats a short touch as a tap that swaps the
     * two previews. It returns true for every event, so this listener consumes all touches on the
     * container.
     */
    private View.OnTouchListener dragListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int offsetX = (int) event.getRawX();
            int offsetY = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = offsetX;
                    touchDownY = offsetY;
                    int[] location = new int[2];
                    smallPreviewContainer.getLocationOnScreen(location);
                    // 计算按下位置与view左上角的偏移值
                    touchOffsetX = offsetX - location[0];
                    touchOffsetY = offsetY - location[1];
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Moves of under 10 px from the down point are ignored, which keeps a slightly
                    // shaky tap from moving the view.
                    if (Math.max(Math.abs(touchDownX - offsetX), Math.abs(touchDownY - offsetY)) < 10) {
                        break;
                    }
                    // Margins are built once: 10 dp left and right, 20 dp top and bottom.
                    if (dragMargins == null)
                        dragMargins = new Rect(AppUtils2.dp2px(context, 10), AppUtils2.dp2px(context, 20),
                                AppUtils2.dp2px(context, 10), AppUtils2.dp2px(context, 20));

                    // 不允许拖动出可视区
                    offsetX = offsetX - touchOffsetX <= dragMargins.left ? dragMargins.left :
                            offsetX - touchOffsetX + v.getWidth() >= (AppUtils2.getScreenWidth() - dragMargins.right)
                                    ? -v.getWidth() + AppUtils2.getScreenWidth() - dragMargins.right : offsetX - touchOffsetX;
                    // Each axis is clamped so the view stays inside the margins. Example with a
                    // 1080 px wide screen, a 300 px wide view and a 30 px right margin: raw X 1000
                    // minus offset 100 gives left 900, and 900 + 300 ≥ 1050, so left becomes 1080
                    // − 30 − 300 = 750.
                    offsetY = offsetY - touchOffsetY <= dragMargins.top ? dragMargins.top :
                            offsetY - touchOffsetY + v.getHeight() >= (AppUtils2.getScreenHeight() - dragMargins.bottom)
                                    ? -v.getHeight() + AppUtils2.getScreenHeight() - dragMargins.bottom
                                    : offsetY - touchOffsetY;

                    FrameLayout.LayoutParams params =
                            (FrameLayout.LayoutParams) v.getLayoutParams();
                    // NO_GRAVITY makes leftMargin and topMargin place the view absolutely within
                    // its FrameLayout parent.
                    params.gravity = Gravity.NO_GRAVITY;
                    params.leftMargin = offsetX;
                    params.topMargin = offsetY;

                    v.setLayoutParams(params);
                    break;
                case MotionEvent.ACTION_UP:
                    // 区分点击事件和拖动事件
                    int deltaX = touchDownX - offsetX;
                    int deltaY = touchDownY - offsetY;
                    // A release more than 5 px from the down point was a drag and ends here. A
                    // smaller movement counts as a tap and falls through to swap the views.
                    if (Math.max(Math.abs(deltaX), Math.abs(deltaY)) > 5) return true;

                    //切换两个view的层级
                    SurfaceView smallRemoteView = (SurfaceView) smallPreviewContainer.getChildAt(0);
                    SurfaceView largeRemoteView = (SurfaceView) largePreviewContainer.getChildAt(0);
                    if (smallRemoteView == null || largeRemoteView == null) {
                        return true;
                    }
                    largePreviewContainer.removeAllViews();
                    smallPreviewContainer.removeAllViews();
                    smallRemoteView.setZOrderOnTop(false);
                    smallRemoteView.setZOrderMediaOverlay(false);
                    largePreviewContainer.addView(smallRemoteView);

                    largeRemoteView.setZOrderOnTop(true);
                    largeRemoteView.setZOrderMediaOverlay(true);
                    smallPreviewContainer.addView(largeRemoteView);
                    break;
            }
            return true;
        }
    };

    /**
     * Builds the custom source for 640x480 I420 frames at 15 fps, delivered as byte arrays. It
     * overrides start and stop to run FURenderer on its own GL thread, and wraps the engine's
     * consumer in FrameConsumer so every frame is beautified first.
     */
    private void initCustomVideoSource(boolean front) {
        this.useFrontCamera = front;

        CaptureParameters captureParams = new CaptureParameters();
        captureParams.width = 640;
        captureParams.height = 480;
        captureParams.fps = 15;
        captureParams.pixelFormat = MediaIO.PixelFormat.I420.intValue();
        captureParams.bufferType = MediaIO.BufferType.BYTE_ARRAY.intValue();

        videoSource = new AgoraVideoSource(this, captureParams) {
            @Override
            public boolean onStart() {
                // A fresh GL thread is started on each start, and the renderer's surface is
                // created on it. Every later renderer call for this source is posted to the same
                // thread.
                glThread = new HandlerThread("GLThread");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        faceRenderer.onSurfaceCreated();
                    }
                });
                return super.onStart();
            }

            @Override
            public void onStop() {
                // Destruction is posted before the thread quits. quitSafely still runs messages
                // already queued, so onSurfaceDestroyed executes first. Below API 18 the thread is
                // not quit.
                super.onStop();
                glHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        faceRenderer.onSurfaceDestroyed();
                    }
                });
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    glThread.quitSafely();
                }
            }

            @Override
            public boolean onInitialize(IVideoFrameConsumer iVideoFrameConsumer) {
                // The engine's consumer is wrapped, so frames pass through FrameConsumer before
                // reaching it.
                return super.onInitialize(new FrameConsumer(iVideoFrameConsumer));
            }
        };
        videoSource.setFrontCamera(front);
        rtcEngine.setVideoSource(videoSource);
    }

    private byte[] frameBuffer;

    /**
     * Sits between a video source and the engine's consumer and applies FURenderer to each frame
     * before forwarding it.
     */
    class FrameConsumer implements IVideoFrameConsumer {

        private IVideoFrameConsumer consumer;

        FrameConsumer(IVideoFrameConsumer consumer) {
            this.consumer = consumer;
        }

        /**
         * Runs the beauty pass on the GL thread, where the renderer was created, then forwards the
         * frame from that thread. The latch blocks the calling thread until that is done, so
         * frames go out one at a time and the byte array is not reused mid-pass. If the wait is
         * interrupted, the frame may still be forwarded later by the GL thread.
         */
        @Override
        public void consumeByteArrayFrame(final byte[] bytes, final int i, final int w, final int h, final int degree, final long l) {
            final CountDownLatch latch = new CountDownLatch(1);
            glHandler.post(new Runnable() {
                @Override
                public void run() {
                    faceRenderer.onDrawFrame(bytes, w, h);
                    consumer.consumeByteArrayFrame(bytes, i, w, h, degree, l);
                    latch.countDown();
                }
            });
            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void consumeByteBufferFrame(ByteBuffer byteBuffer, int i, int w, int h, int degree, long l) {

        }

        /**
         * Reads the processed texture back into an NV21 byte buffer and forwards that.
         */
        @Override
        public void consumeTextureFrame(int textureId, int format, int w, int h, int degree, long ts, float[] matrix) {
            // NV21 needs w*h*3/2 bytes, so 640x480 needs 460800 bytes. The buffer is only
            // reallocated when the size changes.
            if (frameBuffer == null || frameBuffer.length != w * h * 3 / 2) {
                frameBuffer = new byte[w * h * 3 / 2];
            }
            // The first frame only creates the renderer's surface on this thread and is dropped.
            // Frames are also dropped while videoPaused is set, or when the draw returns no
            // texture (≤ 0).
            if (!textureReady) {
                faceRenderer.onSurfaceCreated();
                textureReady = true;
                return;
            }
            if (videoPaused) return;
            int readBackTex = faceRenderer.onDrawFrame(textureId, w, h, frameBuffer);
            if (readBackTex <= 0) return;
            consumer.consumeByteArrayFrame(frameBuffer, MediaIO.PixelFormat.NV21.intValue(), w, h, degree, ts);
        }
    }

    boolean useFrontCamera = true;
    boolean textureReady;

    /**
     * Camera source used when the custom one is not. It wraps its consumer in FrameConsumer and
     * uses videoPaused to tell the texture path when the camera has stopped.
     */
    class CameraVideoSource extends BaseVideoSource {

        private IVideoFrameConsumer frameConsumer;

        public CameraVideoSource(Context context, int w, int h) {
            super(context, w, h);
        }

        /**
         * Reports byte-array buffers to the engine.
         */
        @Override
        public int getBufferType() {
            return MediaIO.BufferType.BYTE_ARRAY.intValue();
        }

        @Override
        public void onPreviewStarted() {
            super.onPreviewStarted();
            videoPaused = false;
        }

        @Override
        public boolean onInitialize(IVideoFrameConsumer consumer) {
            this.frameConsumer = new FrameConsumer(consumer);
            return super.onInitialize(frameConsumer);
        }

        @Override
        public void onStop() {
            super.onStop();
            videoPaused = true;
        }
    }

    private HandlerThread glThread;
    private Handler glHandler;

    SurfaceView rendererView;

    @Override
    protected int getLayoutId() {
        return R.layout.rc_voip_activity_single_call2;
    }

    /**
     * Runs every posted call event on the main thread: timers, engine events, UI swaps and
     * screenshots. It reads the activity through a weak reference for some fields and the outer
     * instance for others.
     */
    class CallHandler extends Handler {

        WeakReference<CallLiveActivity> activityRef;

        public CallHandler(CallLiveActivity activity) {
            activityRef = new WeakReference<CallLiveActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CallLiveActivity activity = activityRef.get();
            if (activity == null) {
                Process.killProcess(Process.myPid());
                return;
            }
            LogUtils2.log("call message " + msg.what);
            switch (msg.what) {
                // Drops the first chat row, which is the tips line added in setUpCall.
                case EVENT_REMOVE_FIRST_MESSAGE:
                    activity.messages.remove(0);
                    activity.chatAdapter.notifyDataSetChanged();
                    break;
                // Local join. The callee tells the caller with code 3 so the caller can join. The
                // caller switches to the in-call screen and stops the ring timeout, unless the
                // handler has already been cleared.
                case 201:
                    FileLogger.write("http", "handleMessage  " + msg.what);
                    if (inCall) {
                        LogUtils2.log("call   接收端    加入成功");
                        presenter.sendCallMessage(activity.targetId, activity.videoType, 3, 1);
                    } else {
                        LogUtils2.log("call   请求端    加入成功");
                        if (eventHandler != null) {
                            activity.showCallInfo(activity.channelKey, activity.channelName);
                            activity.eventHandler.removeMessages(EVENT_RING_TIMEOUT);
                            LogUtils2.log("  201   removeMessages(EVENT_START_RING);");
                        }
                    }
                    break;
                // The channel is left. All queued messages are cleared, including a pending
                // EVENT_FINISH_CALL. Calls longer than 1 second close the session and open
                // EvaluateActivity with the peer, hangup reason, fee and end text. Shorter ones
                // just end the session. The activity then finishes.
                case 202:
                    FileLogger.write("http", "handleMessage  " + msg.what);
                    LogUtils2.log("call   离开channel成功");
                    if (eventHandler != null) {
                        eventHandler.removeCallbacksAndMessages(null);
                    }
                    if (callSeconds > 1) {
                        presenter.closeSession();
                        // Non-VIP peers are passed on with vipGrade −1.
                        if (customerInfo != null && !"1".equals(customerInfo.vipStatus)) {
                            customerInfo.vipGrade = -1;
                        }
                        EvaluateActivity.start(activity, inCall, targetId, callId, sessionToken, peerName,
                                customerInfo == null ? -1 : customerInfo.vipGrade,
                                customerInfo == null ? "" : customerInfo.baseInfo.photo,
                                hangupReason, videoFee,
                                TextUtils.isEmpty(overMessage) ? "" : overMessage);
                    } else {
                        presenter.endSession(false);
                    }
                    finish();
                    break;
                // Remote join: the no-answer timer is cancelled and the callee switches to the
                // in-call screen. The remote view is added, and the session starts here only if
                // onChannelJoined has not already run.
                case 203:
                    FileLogger.write("http", "handleMessage  " + msg.what);
                    eventHandler.removeMessages(EVENT_CALL_NO_ANSWER);
                    if (inCall) {
                        activity.showCallInfo(channelKey, channelName);
                    }
                    LogUtils2.log("call   对方加入  是不是来电" + inCall);
                    activity.addRemoteView((Integer) msg.obj);
                    if (!activity.joinedChannel) {
                        presenter.startSession();
                    }

                    break;
                // Remote left. If no end text has been set by an earlier hangup, this side records
                // it as a peer hangup and sends the matching text. The note is saved to
                // VideoStatus, and the channel is left once; that leave leads to 202.
                case 204:
                    FileLogger.write("http", "handleMessage  " + msg.what);
                    String overInfo = "call   对方先离开 --> " + targetId;

                    if (TextUtils.isEmpty(overMessage)) {
                        hangupReason = 3;
                        sendSessionMessage(getString(R.string.tx_self_over_video));
                        overMessage = getString(R.string.tx_target_over_video);
                    }
                    LogUtils2.log(overInfo);
                    videoStatus.overInfo = overInfo;
                    videoStatusDao.insertOrReplace(videoStatus);
                    if (!channelLeft) {
                        channelLeft = true;
                        agoraManager.leaveChannel(channelKey);
                    }
                    break;
                // arg1 0 shows the small preview after 1000 ms. Otherwise the callee ensures the
                // local renderer is in the large container, and the caller ensures it is in the
                // small one, swapping if needed; the small container is then hidden after 1000 ms.
                case 208:
                    FileLogger.write("http", "handleMessage  " + msg.what);
                    if (msg.arg1 == 0) {
                        eventHandler.sendEmptyMessageDelayed(EVENT_SHOW_SMALL_PREVIEW, 1000);
                    } else {
                        SurfaceView smallRemoteView = (SurfaceView) smallPreviewContainer.getChildAt(0);
                        if (inCall) {
                            if (smallRemoteView == rendererView) {
                                SurfaceView largeRemoteView = (SurfaceView) largePreviewContainer.getChildAt(0);
                                if (smallRemoteView == null || largeRemoteView == null) {
                                    return;
                                }
                                largePreviewContainer.removeAllViews();
                                smallPreviewContainer.removeAllViews();
                                smallRemoteView.setZOrderOnTop(false);
                                smallRemoteView.setZOrderMediaOverlay(false);
                                largePreviewContainer.addView(smallRemoteView);

                                largeRemoteView.setZOrderOnTop(true);
                                largeRemoteView.setZOrderMediaOverlay(true);
                                smallPreviewContainer.addView(largeRemoteView);
                                eventHandler.sendEmptyMessageDelayed(EVENT_HIDE_SMALL_PREVIEW, 1000);
                            } else {
                                eventHandler.sendEmptyMessageDelayed(EVENT_HIDE_SMALL_PREVIEW, 1000);
                            }
                        } else {
                            if (smallRemoteView == rendererView) {
                                eventHandler.sendEmptyMessageDelayed(EVENT_HIDE_SMALL_PREVIEW, 1000);
                            } else {
                                SurfaceView largeRemoteView = (SurfaceView) largePreviewContainer.getChildAt(0);
                                if (smallRemoteView == null || largeRemoteView == null) {
                                    return;
                                }
                                largePreviewContainer.removeAllViews();
                                smallPreviewContainer.removeAllViews();
                                smallRemoteView.setZOrderOnTop(false);
                                smallRemoteView.setZOrderMediaOverlay(false);
                                largeRemoteView.setZOrderOnTop(true);
                                largeRemoteView.setZOrderMediaOverlay(true);

                                largePreviewContainer.addView(smallRemoteView);
                                smallPreviewContainer.addView(largeRemoteView);
                                eventHandler.sendEmptyMessageDelayed(EVENT_HIDE_SMALL_PREVIEW, 1000);
                            }
                        }
                    }
                    LogUtils2.log("call   关闭视频  " + inCall);
                    break;
                // Hides both the surface in the small container and the container itself.
                case EVENT_HIDE_SMALL_PREVIEW:
                    SurfaceView smallRemoteView = (SurfaceView) smallPreviewContainer.getChildAt(0);
                    smallRemoteView.setVisibility(View.GONE);
                    smallPreviewContainer.setVisibility(View.GONE);
                    break;
                // Puts the small surface back on top and makes it and its container visible.
                case EVENT_SHOW_SMALL_PREVIEW:
                    smallRemoteView = (SurfaceView) smallPreviewContainer.getChildAt(0);
                    smallRemoteView.setZOrderOnTop(true);
                    smallRemoteView.setZOrderMediaOverlay(true);
                    smallRemoteView.setVisibility(View.VISIBLE);
                    smallPreviewContainer.setVisibility(View.VISIBLE);
                    break;
                // The error is shown and saved on VideoStatus. Code 111 ends the call like a
                // remote hangup with the network disconnect text. For the callee, only code 1003
                // goes further: the queue is cleared, the session is ended, or checked if the call
                // has run 2 seconds or more, code 1 is sent and the activity finishes.
                case 403:
                case 404:
                    FileLogger.write("http", "handleMessage  " + msg.what);
                    LogUtils2.log("call   出错了");
                    int errorCode = (Integer) msg.obj;
                    String message = " CODE " + errorCode;
                    ToastUtils.show(context, message);
                    videoStatus.agoraCode = message;
                    videoStatusDao.insertOrReplace(videoStatus);
                    if (errorCode == 111) {
                        onRemoteHangup("网络异常,视频断开", "网络异常,视频断开");
                        onCallFinished();
                    }
                    if (inCall) {
                        if (errorCode != 1003) return;
                        if (errorCode == 1003)
                            RxBus.getDefault().post(new PermissionEvent());
                        eventHandler.removeCallbacksAndMessages(null);
                        if (joinedChannel) {
                            if (callSeconds < 2)
                                presenter.endSession(false);
                            else
                                presenter.checkSession();
                        } else {
                            presenter.endSession(false);
                        }
                        // 自动挂断
                        presenter.sendCallMessage(activity.targetId, 1, 1, 3);
                        activity.finish();
                    }

                    break;
                // Delayed end from onCallFinished. Calls longer than 5 seconds get a session check
                // first.
                case EVENT_FINISH_CALL:
                    if (callSeconds > 5) {
                        presenter.checkSession();
                    }
                    finish();
                    break;
                // One tick per second. At 60 ticks the callee ends the session and finishes, while
                // the caller triggers the hang-up button, which cancels the call toward the peer.
                case EVENT_RING_TIMEOUT:
                    ringSeconds++;
                    LogUtils2.logTag("SkinActivity", MAX_RING_SECONDS + "   mRingTime = " + ringSeconds);
                    if (ringSeconds < MAX_RING_SECONDS) {
                        eventHandler.sendEmptyMessageDelayed(EVENT_RING_TIMEOUT, 1000);
                    } else {
                        if (activity.inCall) {
                            ToastUtils.show(context, "对方取消通话");
                            presenter.endSession(false);
                            finish();
                        } else {
                            ToastUtils.show(context, "对方无人接听");
                            activity.handUpButton.performClick();
                        }
                    }
                    break;
                // Fires 10 s after accept when no remote join (203) cancelled it. The callee sends
                // code 1, ends the session and finishes; the caller runs the hang-up branch.
                case EVENT_CALL_NO_ANSWER:
                    FileLogger.write("http", "handleMessage  " + msg.what);
                    if (activity.inCall) {
                        ToastUtils.show(context, "对方取消通话");
                        presenter.sendCallMessage(targetId, 1, 1, 0);
                        presenter.endSession(false);
                        finish();
                    } else {
                        ToastUtils.show(context, "对方无人接听");
                        try {
                            activity.handUpButton.performClick();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Fires 50 s after accept and finishes the activity unless the call has already
                // run 5 seconds.
                case EVENT_CALL_LIMIT:
                    FileLogger.write("http", "handleMessage  " + msg.what);
                    if (callSeconds < 5)
                        finish();
                    break;
                // Reveals the in-call panel and hides the ringing info. It then shows the
                // audio-effect guide, which appears at most once under the label "guideaudio".
                // Tapping the highlighted button opens the effects dialog and removes the guide.
                // The callee and caller use different guide layouts.
                case EVENT_SHOW_GUIDE:
                    if (callInfoView != null)
                        callInfoView.setVisibility(View.VISIBLE);
                    ImageView ivBg = (ImageView) userInfoContainer.findViewById(R.id.rc_iv_bg);
                    ivBg.setVisibility(View.GONE);
                    userInfoContainer.setVisibility(View.GONE);
                    HighlightOptions controller = new HighlightOptions.Builder()
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    adEffectButton.performClick();
                                    guideController.remove();
                                }
                            }).build();
                    if (inCall) {
                        guideController = NewbieGuide.with(CallLiveActivity.this)
                                .setLabel("guideaudio")
                                .setShowCounts(1)
                                .addGuidePage(GuidePage.newInstance()
                                        .addHighLight(adEffectButton, HighLight.Shape.CIRCLE, controller)
                                        .setLayoutRes(R.layout.guide_for_in_audio_effect)
                                ).show();
                    } else {
                        guideController = NewbieGuide.with(CallLiveActivity.this)
                                .setLabel("guideaudio")
                                .setShowCounts(1)
                                .addGuidePage(GuidePage.newInstance()
                                        .addHighLight(adEffectButton, HighLight.Shape.CIRCLE, controller)
                                        .setLayoutRes(R.layout.guide_for_out_audio_effect)
                                ).show();
                    }

                    break;
                // Reschedules itself first with uploadInterval, then takes a remote screenshot, so
                // it repeats until the queue is cleared.
                case EVENT_SCREENSHOT_PERIODIC: // 定时截屏
                    eventHandler.sendEmptyMessageDelayed(107, uploadInterval);
                    MsNativeUtils.getInstance().screenShotRemote(true);
                    break;
                case EVENT_SCREENSHOT_ONCE: // 第一次截屏
                    MsNativeUtils.getInstance().screenShotRemote(true);
                    break;
                // The auto-hide for the music volume bar and status text, scheduled 2000 ms after
                // the last music interaction.
                case EVENT_HIDE_MUSIC_SEEKBAR:
                    musicVolumeBar.setVisibility(View.GONE);
                    musicStatusText.setVisibility(View.GONE);
                    break;
            }
        }
    }

}
