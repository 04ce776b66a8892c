/*
 * Shows one post on the screen. The top holds the author header, then the text with either an
 * image grid or an audio player, then counters and a tabbed list of reviews, likes, gifts and
 * listeners that pages in more items as the user scrolls. Every detail fetch runs through
 * createDetailMapper, which swaps server nicknames for locally stored remarks, and then through
 * switchTab, which picks or builds the tab adapter and calls bindDetail to fill the header. Users
 * can post text or voice replies: a hold-to-record button feeds an mp3 encoder, and the result is
 * uploaded and posted as a review. A NoticeHandler polls a notice board and a gift notice every
 * five seconds, and a new gift plays a rocket slide-in with a chain of bubble scale animations.
 */
package com.ms.flowerlive.ui.trend.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.module.bean.AudioData;
import com.ms.flowerlive.module.bean.DynamicAudioIsPay;
import com.ms.flowerlive.module.bean.DynamicGiftList;
import com.ms.flowerlive.module.bean.DynamicLikeList;
import com.ms.flowerlive.module.bean.DynamicListenList;
import com.ms.flowerlive.module.bean.DynamicListenerBean;
import com.ms.flowerlive.module.bean.DynamicNoticeBorad;
import com.ms.flowerlive.module.bean.DynamicPageView;
import com.ms.flowerlive.module.bean.DynamicReviewDto;
import com.ms.flowerlive.module.bean.DynamicReviewsBean;
import com.ms.flowerlive.module.bean.DynamicReviewsEntity;
import com.ms.flowerlive.module.bean.DynamicShareBean;
import com.ms.flowerlive.module.bean.DynamicShareSuccess;
import com.ms.flowerlive.module.bean.NoticeGift;
import com.ms.flowerlive.module.bean.OssUploadBean;
import com.ms.flowerlive.module.bean.SendGiftSuccessData;
import com.ms.flowerlive.module.bean.TrendDetailCustomerInfoDto;
import com.ms.flowerlive.module.bean.TrendDetailData;
import com.ms.flowerlive.module.bean.TrendLikeResponse;
import com.ms.flowerlive.module.db.MarkName;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.service.PlayerService;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity;
import com.ms.flowerlive.ui.main.activity.GiftShopActivity;
import com.ms.flowerlive.ui.mine.activity.PhotoActivity;
import com.ms.flowerlive.ui.msg.fragment.audio.AudioPlayCallback;
import com.ms.flowerlive.ui.msg.fragment.audio.AudioPlayManager2;
import com.ms.flowerlive.ui.msg.fragment.audio.AudioRecordManager2;
import com.ms.flowerlive.ui.trend.adapter.TrendDetailDiscussAdapter;
import com.ms.flowerlive.ui.trend.adapter.TrendDetailGiftAdapter;
import com.ms.flowerlive.ui.trend.adapter.TrendDetailLikeAdapter;
import com.ms.flowerlive.ui.trend.adapter.TrendDetailListenAdapter;
import com.ms.flowerlive.ui.trend.widget.audio_play_view.AudioPlayerView;
import com.ms.flowerlive.ui.trend.widget.float_view.view.AudioTopView;
import com.ms.flowerlive.util.AppUtils2;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.DensityUtils;
import com.ms.flowerlive.util.DialogUtils;
import com.ms.flowerlive.util.KeyboardUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.NativeMp3Encoder;
import com.ms.flowerlive.util.RxUtils;
import com.ms.flowerlive.util.ShareHelper;
import com.ms.flowerlive.util.SpUtils;
import com.ms.flowerlive.util.SpanUtils;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.VipUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;
import com.ms.flowerlive.util.upload.ImageUploader;
import com.ms.flowerlive.util.upload.UploadCallback;
import com.ms.flowerlive.widget.CustomMovementMethod;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.model.Conversation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity serves as its own listener for adapter child clicks, paged loading, the audio
 * recorder and player, the post's audio player view, the mp3 encoder and sharing. All of these
 * callbacks read and write the same shared fields: detail, currentType, the four adapters, the
 * paging cursors and the notice handler.
 */
public class TrendDetailActivity extends SimpleActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, AudioRecordManager2.AudioRecordCallback, AudioPlayCallback, AudioPlayerView.AudioPlayListener, NativeMp3Encoder.EncodeListener, ShareHelper.ShareListener {
    //页面中类型
    public static final String TAG = "TrendDetailActivity";
    /**
     * The four tab ids are used by switchTab, onLoadMoreRequested, the arrow switch in bindDetail
     * and the "type" extra written by launch. For example, launch(context, id, 3) opens the post
     * on the gift tab.
     */
    public static final int TYPE_DISCUSS = 1; //评论
    public static final int TYPE_LIKE = 2; //点赞
    public static final int TYPE_GIFT = 3; //赠送的礼物
    public static final int TYPE_LISTEN = 4;//听的人
    /**
     * This fixed duration applies only to animateRound3. The other bubble steps each last one
     * third of the current gift's showTime.
     */
    public static final int ROUND3_ANIM_DURATION = 2000;
    public static final int TAB_COUNT = 4;
    //mp3编码参数
    public static final int FrequencyRate = 16000;
    /**
     * Together with FrequencyRate, these values are passed in this order to initEncoder the first
     * time the voice button is pressed. The encoder is created once per activity, so they hold for
     * every voice reply recorded on this screen.
     */
    public static final int EncodeBitRate = 128;
    public static final int ChannelConfig = 1;
    public static final int EncodeQuality = 2;
    public static final int ENCODE_MODE = 1;
    /**
     * Each load-more request asks for this many items that come after the id of the last item
     * already shown in the active tab.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * 公告的消息类型
     */
    private static final int MSG_NOTICE_BOARD = 10000;
    /**
     * NoticeHandler reacts to these two message codes. Each message starts one network request,
     * and the response schedules the next message, which keeps the polling loop running until
     * onStop or onDestroy removes the pending messages.
     */
    private static final int MSG_GIFT_NOTICE = 20000;
    //公告和礼物通知的延迟时间
    private static final long NOTICE_DELAY_MS = 5 * 1000L;
    /**
     * The views below are injected by ButterKnife from the layout returned by getLayoutId. mFlGift
     * and mLayoutRocket form the gift notice group; showRocket sets their top margins and
     * showGiftNotice slides the rocket in.
     */
    @BindView(R.id.fl_gift)
    FrameLayout mFlGift;
    @BindView(R.id.iv_rocket)
    ImageView mIvRocket;
    @BindView(R.id.tv_gift_content)
    TextView mTvGiftContent;
    @BindView(R.id.layout_rocket)
    RelativeLayout mLayoutRocket;
    /**
     * These four tab containers and the share container are click targets routed through
     * onViewClicked. layout_listen is shown only when the post is an audio post.
     */
    @BindView(R.id.layout_discuss)
    FrameLayout mLayoutDiscuss;
    @BindView(R.id.layout_like)
    FrameLayout mLayoutLike;
    @BindView(R.id.layout_gift)
    FrameLayout mLayoutGift;
    @BindView(R.id.layout_share)
    FrameLayout mLayoutShare;
    @BindView(R.id.layout_listen)
    FrameLayout mLayoutListen;
    /**
     * The edit bar holds the text field, the send button and the voice toggle. The hint of
     * mTrendEdit also records whether the next message is a reply: both send paths check whether
     * the hint starts with the reply prefix.
     */
    @BindView(R.id.layout_edit)
    LinearLayout mLayoutEdit;
    @BindView(R.id.trend_edit)
    EditText mTrendEdit;
    @BindView(R.id.trend_line)
    View mTrendLine;
    @BindView(R.id.trend_tv_send)
    TextView mTrendTvSend;
    @BindView(R.id.tv_discuss)
    TextView mTvDiscuss;
    @BindView(R.id.iv_discuss)
    ImageView mIvDiscuss;
    @BindView(R.id.item_trend_discuss_num)
    TextView mItemTrendDiscussNum;
    @BindView(R.id.iv_like)
    ImageView mIvLike;
    @BindView(R.id.item_trend_like_num)
    TextView mItemTrendLikeNum;
    @BindView(R.id.iv_gift)
    ImageView mIvGift;
    @BindView(R.id.item_trend_gift_num)
    TextView mItemTrendGiftNum;
    @BindView(R.id.iv_listen)
    ImageView mIvListen;
    @BindView(R.id.item_trend_listen_num)
    TextView mItemTrendListenNum;
    //控件
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_shenhe)
    ImageView mIvShenhe;
    /**
     * The marquee shows the notice board text that loadNoticeBoard rebuilds after each poll.
     * Tapping it opens the post the notice refers to.
     */
    @BindView(R.id.trend_simpleMarqueeView)
    SimpleMarqueeView<String> mSimpleMarqueeView;
    @BindView(R.id.iv_do_more)
    ImageView mIvDoMore;
    @BindView(R.id.layout_container)
    LinearLayout mLayoutContainer;
    @BindView(R.id.trend_detail_recycler)
    RecyclerView mTrendDetailRecycler;
    @BindView(R.id.trend_detail_iv_photo)
    ImageView mTrendDetailIvPhoto;
    @BindView(R.id.trend_detail_tv_age)
    TextView mTrendDetailTvAge;
    @BindView(R.id.trend_detail_tv_city)
    TextView mTrendDetailTvCity;
    @BindView(R.id.trend_detail_tv_nickname)
    TextView mTrendDetailTvNickname;
    @BindView(R.id.trend_detail_iv_gender)
    ImageView mTrendDetailIvGender;
    @BindView(R.id.trend_detail_tv_follow)
    TextView mTrendDetailTvFollow;
    @BindView(R.id.trend_detail_tv_time)
    TextView mTrendDetailTvTime;
    /**
     * For audio posts this text view gets a clickable audio prefix, for topic posts a clickable
     * topic prefix, and otherwise plain text.
     */
    @BindView(R.id.trend_detail_tv_content)
    TextView mTrendDetailTvContent;
    @BindView(R.id.iv_watch)
    ImageView mIvWatch;
    @BindView(R.id.item_trend_watch_num)
    TextView mItemTrendWatchNum;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.item_trend_share_num)
    TextView mItemTrendShareNum;
    /**
     * The id of the post on this screen. It comes from the intent or the saved state, and every
     * detail, paging, page-view and share request is sent for it.
     */
    public int dynamicId;
    @BindView(R.id.trend_detail_recycler_pic)
    RecyclerView mTrendDetailRecyclerPic;
    @BindView(R.id.layout_content)
    FrameLayout mLayoutContent;
    /**
     * In bindDetail exactly one of these four arrows is visible, the one that matches currentType,
     * to mark the active tab.
     */
    @BindView(R.id.iv_like_arrow)
    ImageView mIvLikeArrow;
    @BindView(R.id.iv_gift_arrow)
    ImageView mIvGiftArrow;
    @BindView(R.id.iv_listen_arrow)
    ImageView mIvListenArrow;
    @BindView(R.id.iv_discuss_arrow)
    ImageView mIvDiscussArrow;
    @BindView(R.id.layout_nickname_and_age)
    LinearLayout mLayoutNicknameAndAge;
    /**
     * This is the gift image that floats above the bubbles during the slide-in.
     * mIvGiftAnimOnRocket is its copy, which is shown instead while the rocket slides out.
     */
    @BindView(R.id.iv_gift_anim)
    ImageView mIvGiftAnim;
    @BindView(R.id.rl_layout)
    RelativeLayout mRlLayout;
    /**
     * The bubble views are placed by positionGiftViews and grown from scale 0 to 1 in a chain:
     * round1, then round2, then round4 together with the gift image.
     */
    @BindView(R.id.iv_round1)
    ImageView mIvRound1;
    @BindView(R.id.iv_round2)
    ImageView mIvRound2;
    @BindView(R.id.iv_round3)
    ImageView mIvRound3;
    @BindView(R.id.iv_round4)
    ImageView mIvRound4;
    /**
     * This view plays the post's own audio. It reports play taps back through onPlayClick so that
     * the payment check runs before playback.
     */
    @BindView(R.id.audio_view)
    AudioPlayerView mAudioPlayerView;
    /**
     * The floating top audio view is refreshed in every onResume.
     */
    @BindView(R.id.top_audio_view)
    AudioTopView mTopAudioView;
    /**
     * These copies take over from mIvRound4 and mIvGiftAnim when hideRocket starts, and
     * animateRound4 hides them again at the next notice.
     */
    @BindView(R.id.iv_round4_on_racket)
    ImageView mIvRound4OnRocket;
    @BindView(R.id.iv_gift_anim_on_racket)
    ImageView mIvGiftAnimOnRocket;
    /**
     * This hold-to-record button gets its touch handling from setupVoiceInput, which bindDetail
     * calls only for audio posts. mIvVoiceText switches between it and the text field.
     */
    @BindView(R.id.btn_audio_input_toggle)
    Button mBtnVoiceInput;
    @BindView(R.id.iv_trend_voice_text)
    ImageView mIvVoiceText;

    /**
     * Each tab adapter is created the first time its tab is shown and then kept. switchTab points
     * the shared RecyclerView at whichever adapter matches currentType.
     */
    TrendDetailDiscussAdapter discussAdapter;
    TrendDetailLikeAdapter likeAdapter;
    //礼物消息列表适配器
    TrendDetailGiftAdapter giftAdapter;
    //听的人
    TrendDetailListenAdapter listenAdapter;
    /**
     * The marquee data list. It is cleared and refilled on every notice board poll.
     */
    private ArrayList<String> marqueeTexts = new ArrayList<>();
    //是否是第一次加载
    private boolean firstLoad = true;
    //存储动态客服id
    private List<String> officialIds;
    //当前mRecyclerView的adapter
    private BaseQuickAdapter currentAdapter;
    //当前的评论/点赞/礼物/听的人请求状态
    private int currentType;
    //动态详情的数据
    private TrendDetailData detail;
    //评论回复的目标评论
    private DynamicReviewsEntity replyTarget;
    //公告栏handler
    private NoticeHandler handler;
    //当前公告
    private DynamicNoticeBorad noticeBoard;
    //礼物信息
    private int giftViewRawX;
    /**
     * The gift being animated. The nickname span handlers, the rocket click handler, every
     * animation duration and hideRocket read it; hideRocket stores its giftTradeId so the same
     * gift is not shown again.
     */
    private NoticeGift currentGift;
    /**
     * These are the paging cursors for the four tabs. Each holds the id of the last item currently
     * listed and is sent as the starting point of the next page request.
     */
    private int lastReviewId;
    private int lastLikeId;
    private int lastGiftId;
    private int lastListenId;
    /**
     * 按下语音录制按钮时的Y坐标
     */
    private float mDownY;
    /**
     * 松开手指，取消发送的距离范围
     */
    private float mCancelDistance;
    /**
     * This flag is true while the finger has been dragged far enough up that releasing it cancels
     * the recording. handleVoiceTouch uses it so willCancelRecord and continueRecord fire only
     * once per crossing.
     */
    private boolean mCancel;
    /**
     * The mp3 encoder is built on the first press of the voice button and destroyed in onDestroy.
     */
    NativeMp3Encoder mp3Encoder;
    /**
     * Set in onEncodeFinished and read by uploadVoiceReview as the file to upload.
     */
    private String mp3Path;
    private String rawVoicePath;
    /**
     * The recording length from the encoder callback. It is sent with the voice review.
     */
    private int voiceDuration;
    /**
     * The loading dialog opened after encoding. The upload and review callbacks dismiss it on
     * success or failure.
     */
    private Dialog progressDialog;

    /**
     * Android calls this two-argument onCreate only for activities declared with a persistable
     * mode. The saved dynamicId is restored before super so that a later initViewAndData can fall
     * back to it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        if (savedInstanceState != null) {
            dynamicId = savedInstanceState.getInt("dynamicId");
        }
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * The post id is kept across process death so the intent-extra fallback in initViewAndData
     * still has a value.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("dynamicId", dynamicId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trend_detail;
    }

    /**
     * The steps run in a fixed order. The official id list must exist before bindDetail runs, the
     * layout manager must be set before loadDetail delivers a result, and the player service is
     * bound here if absent so that onStart and handleVoiceTouch can pause it.
     */
    @Override
    protected void initViewAndData() {
        String[] officialIdArray = mActivity.getResources().getStringArray(R.array.kefu_list);
        officialIds = Arrays.asList(officialIdArray);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Intent intent = getIntent();
        // The intent extra takes priority. The value restored in onCreate is used only when the
        // intent lacks the extra.
        dynamicId = intent.getIntExtra("dynamicId", dynamicId);
        // This value becomes the first tab. launch passes 1 from the notice board and 3 from the
        // gift notice.
        currentType = intent.getIntExtra("type", 0);
        // This binds the shared player service through the application's connection if no instance
        // is registered yet. onStart(Uri) later pauses that service when a review clip starts.
        if (MsApplication.getPlayerService() == null) {
            mActivity.bindService(new Intent(mActivity.getApplicationContext(), PlayerService.class), MsApplication.getServiceConnection(), Context.BIND_AUTO_CREATE);
        }
        mTvTitle.setText(getString(R.string.trend_detail));
        mTrendDetailRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // This first fetch also starts the notice polling, because switchTab sees firstLoad still
        // set to true.
        loadDetail(currentType);
        // When a gift send succeeds anywhere in the app, the detail is fetched again and the
        // current tab is kept. This updates the gift count and list without user action.
        Disposable d = RxUtils.RxBus.getInstance().toObservable(SendGiftSuccessData.class).subscribeWith(new ApiSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                SendGiftSuccessData d = (SendGiftSuccessData) o;
                // 刷新本页
                reloadDetail(currentType);
            }
        });
        addDisposable(d);
        // The keyboard height listener only logs the height. onDestroy removes the observer.
        KeyboardUtils.observeKeyboardHeight(mActivity, new KeyboardUtils.KeyboardHeightListener() {
            @Override
            public void onHeightChanged(int height) {
                Log.d(TAG, "height = " + height);
            }
        });
        // This reports one page view for this post, sent as a one-element id list, once each time
        // the screen is created.
        List<Integer> list = new ArrayList<>();
        list.add(dynamicId);
        Disposable d1 = ApiService.addPageView(list).compose(RxUtils.RxTransformers.applySchedulers()).compose(RxUtils.RxTransformers.<Object>handleResult()).subscribeWith(new ApiSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                DynamicPageView p = (DynamicPageView) o;
            }
        });
        addDisposable(d1);
    }

    /**
     * Fetches the notice board and shows it in the marquee. Success and failure both schedule the
     * next poll NOTICE_DELAY_MS later, so this method runs again every five seconds while the
     * handler exists.
     */
    private void loadNoticeBoard() {
        Disposable d = ApiService.getNoticeBoard().compose(RxUtils.RxTransformers.applySchedulers()).compose(RxUtils.RxTransformers.<Object>handleResult()).subscribeWith(new ApiSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                DynamicNoticeBorad b = (DynamicNoticeBorad) o;
                if (b != null) {
                    noticeBoard = b;
                    mSimpleMarqueeView.setVisibility(View.VISIBLE);
                    String data = b.data;
                    //查看有没有备注
                    MarkName markName = GreenDaoManager.getInstance().getMarkName(b.fromCustomerId);
                    if (markName != null) {
                        data = data.replace(b.fromCustomerId, markName.remark);
                    } else {
                        data = data.replace(b.fromCustomerId, b.fromCustomerNickname);
                    }
                    //查看有没有备注
                    MarkName markName1 = GreenDaoManager.getInstance().getMarkName(b.toCustomerId);
                    if (markName1 != null) {
                        data = data.replace(b.toCustomerId, markName1.remark);
                    } else {
                        data = data.replace(b.toCustomerId, b.toCustomerNickname);
                    }
                    // Flipping is stopped before a new factory is set. The list then holds the
                    // same text twice, and the factory is rebuilt on every poll.
                    mSimpleMarqueeView.stopFlipping();
                    //设置属性
                    marqueeTexts.clear();
                    marqueeTexts.add(data);
                    marqueeTexts.add(data);
                    com.gongwen.marqueen.SimpleMF<String> marqueeFactory = new com.gongwen.marqueen.SimpleMF<String>(mActivity);
                    marqueeFactory.setData(marqueeTexts);
                    mSimpleMarqueeView.setMarqueeFactory(marqueeFactory);
                    mSimpleMarqueeView.startFlipping();
                    // The click handler reads the noticeBoard field, not the local value, so it
                    // follows the most recently polled notice. It does nothing when the notice
                    // points at the post already on screen.
                    mSimpleMarqueeView.setOnItemClickListener(new com.gongwen.marqueen.util.OnItemClickListener<TextView, String>() {
                        @Override
                        public void onItemClickListener(TextView mView, String mData, int mPosition) {
                            //如果相同，不跳转
                            if (noticeBoard.dynamicId == dynamicId) {
                                return;
                            }
                            launch(mActivity, noticeBoard.dynamicId, 1);
                        }
                    });
                }
                // The next poll is scheduled even when the response is null. Removing pending
                // messages first keeps a single poll queued.
                if (handler != null) {
                    handler.removeMessages(MSG_NOTICE_BOARD);
                    handler.sendEmptyMessageDelayed(MSG_NOTICE_BOARD, NOTICE_DELAY_MS);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (handler != null) {
                    handler.removeMessages(MSG_NOTICE_BOARD);
                    handler.sendEmptyMessageDelayed(MSG_NOTICE_BOARD, NOTICE_DELAY_MS);
                }
            }
        });
        addDisposable(d);
    }

    /**
     * Polls for the latest gift notice. A new gift starts the rocket animation. A gift already
     * shown, a null result or an error schedules the next poll in five seconds. The poll that
     * follows a finished animation is sent by hideRocket with no delay.
     */
    private void loadGiftNotice() {
        Disposable d = ApiService.getGiftNotice().compose(RxUtils.RxTransformers.applySchedulers()).compose(RxUtils.RxTransformers.<Object>handleResult()).subscribeWith(new ApiSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                NoticeGift g = (NoticeGift) o;
                if (g != null) {
                    // The last shown giftTradeId is stored in shared preferences under
                    // GIFT_NOTICE, and 0 means none has been stored yet. For example, with 42
                    // stored, a notice with id 42 waits five seconds and polls again, while 43 is
                    // shown.
                    int localGiftTradeId = SpUtils.getInt("GIFT_NOTICE", 0);
                    if (localGiftTradeId != 0 && localGiftTradeId == g.giftTradeId) {
                        if (handler != null) {
                            handler.removeMessages(MSG_GIFT_NOTICE);
                            handler.sendEmptyMessageDelayed(MSG_GIFT_NOTICE, NOTICE_DELAY_MS);
                        }
                        return;
                    }
                    // currentGift must be set before showGiftNotice, because the spans, the
                    // animation durations and hideRocket all read the field rather than the
                    // parameter.
                    currentGift = g;
                    showGiftNotice(g);
                } else {
                    if (handler != null) {
                        handler.removeMessages(MSG_GIFT_NOTICE);
                        handler.sendEmptyMessageDelayed(MSG_GIFT_NOTICE, NOTICE_DELAY_MS);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (handler != null) {
                    handler.removeMessages(MSG_GIFT_NOTICE);
                    handler.sendEmptyMessageDelayed(MSG_GIFT_NOTICE, NOTICE_DELAY_MS);
                }
            }
        });
        addDisposable(d);
    }

    /**
     * Builds the gift line and starts the slide-in animation. Its start places the bubbles and
     * begins their chain, and its end calls hideRocket, which in turn triggers the next gift poll.
     */
    public void showGiftNotice(NoticeGift g) {
        MarkName fromCustomerName = GreenDaoManager.getInstance().getMarkName(g.fromCustomerId);
        String fromNickname = g.fromCustomerNickname;
        String toNickname = g.toCustomerNickname;
        if (fromCustomerName != null) {
            fromNickname = fromCustomerName.remark;
        }
        // Names longer than four characters are cut to four plus an ellipsis. For example,
        // "Margaret" becomes "Marg...". A local remark replaces the nickname before the cut.
        fromNickname = fromNickname.length() > 4 ? fromNickname.substring(0, 4) + "..." : fromNickname;
        MarkName toCustomerName = GreenDaoManager.getInstance().getMarkName(g.toCustomerId);
        if (toCustomerName != null) {
            toNickname = toCustomerName.remark;
        }
        toNickname = toNickname.length() > 4 ? toNickname.substring(0, 4) + "..." : toNickname;
        //开始显示礼物通知
        showRocket();
        // The span handlers look up currentGift at tap time. Tapping a name after a newer gift has
        // arrived opens the newer gift's profile.
        ClickableSpan fromNicknameSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //进入个人详情
                CustomerInfoActivity.start(mActivity, currentGift.fromCustomerId, false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan toNicknameSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //进入个人详情
                CustomerInfoActivity.start(mActivity, currentGift.toCustomerId, false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // The custom movement method lets the name spans receive taps, and the transparent
        // highlight stops the text from flashing when tapped.
        mTvGiftContent.setMovementMethod(CustomMovementMethod.getInstance());
        mTvGiftContent.setHighlightColor(ContextCompat.getColor(mActivity, android.R.color.transparent));
        // 接收者 收到 赠送者 赠送的 礼物
        SpannableStringBuilder builder = new SpanUtils().append(toNickname).setForegroundColor(mActivity.getResources().getColor(R.color.age_boy_tv)).setClickSpan(toNicknameSpan).append(" 收到 ").setFontSize(8, true).setForegroundColor(mActivity.getResources().getColor(R.color.main_text_grey)).append(fromNickname).setForegroundColor(mActivity.getResources().getColor(R.color.age_boy_tv)).setClickSpan(fromNicknameSpan).append(" 赠送的").setFontSize(8, true).setForegroundColor(mActivity.getResources().getColor(R.color.main_text_grey)).append(g.giftName).setForegroundColor(mActivity.getResources().getColor(R.color.main_red)).create();
        mTvGiftContent.setText(builder);
        // The slide-in lasts showTime milliseconds. In its listener, start positions the bubbles
        // and runs animateRound1, and end calls hideRocket.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_rocket);
        animation.setDuration(currentGift.showTime);
        mLayoutRocket.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                positionGiftViews();
                animateRound1();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideRocket();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Places the rocket and gift frame just under the gift tab. For example, with the gift tab at
     * screen y 1500, a 60 px status bar and density 3: height = 1500 − 60 − 129 = 1311, and both
     * top margins become 1311 + 105 = 1416 px.
     */
    private void showRocket() {
        mLayoutRocket.setVisibility(View.VISIBLE);
        mFlGift.setVisibility(View.VISIBLE);
        int height;
        int[] position = new int[2];
        mLayoutGift.getLocationOnScreen(position);
        height = (int) (position[1] - AppUtils2.getStatusBarHeight(mActivity) - DensityUtils.dp2px(43f));
        LogUtils2.debug(TAG, "height = " + height);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayoutRocket.getLayoutParams();
        params.topMargin = (int) (height + DensityUtils.dp2px(35f));
        mLayoutRocket.setLayoutParams(params);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mFlGift.getLayoutParams();
        params1.topMargin = (int) (height + DensityUtils.dp2px(35f));
        mFlGift.setLayoutParams(params1);
    }

    /**
     * Spreads the bubbles from the gift tab's x coordinate to the right edge of the gift text. For
     * example, giftViewRawX 200, text right edge 700 and text centre 100 give diff 500, round2 at
     * (350, 17) and round4 and the gift image at (600, 52). Round1 keeps its layout y.
     */
    private void positionGiftViews() {
        float initX = giftViewRawX;
        float maxWidth = mTvGiftContent.getLeft() + mTvGiftContent.getWidth();
        // getHeight() / 2 uses integer division, so an odd height loses half a pixel before the
        // float assignment.
        float rawY = mTvGiftContent.getTop() + mTvGiftContent.getHeight() / 2;
        LogUtils2.debug(TAG, "giftViewRawX = " + initX);
        float round1X = initX;
        float round1Y = rawY;
        float diff = maxWidth - round1X;
        float round2X = (float) (round1X + 0.3 * diff);
        float round2Y = (float) (round1Y * 0.17);
        float round4X = (float) (round1X + 0.8 * diff);
        float round4Y = (float) (round1Y * 0.52);
        float giftImageX = round4X;
        float giftImageY = round4Y;
        mIvRound1.setX(round1X);
        mIvRound2.setX(round2X);
        mIvRound2.setY(round2Y);
        mIvRound4.setX(round4X);
        mIvRound4.setY(round4Y);
        mIvRound4OnRocket.setX(round4X);
        mIvRound4OnRocket.setY(round4Y);
        mIvGiftAnim.setX(giftImageX);
        mIvGiftAnim.setY(giftImageY);
        mIvGiftAnimOnRocket.setX(round4X);
        mIvGiftAnimOnRocket.setY(round4Y);
        // The on-rocket gift copy stays hidden until hideRocket swaps it in. Both copies load the
        // same image URL.
        mIvGiftAnimOnRocket.setVisibility(View.INVISIBLE);
        ImageLoader.load(mActivity, currentGift.giftImage, R.drawable.ic_load_none, mIvGiftAnim);
        ImageLoader.load(mActivity, currentGift.giftImage, R.drawable.ic_load_none, mIvGiftAnimOnRocket);
        // While the rocket is up, tapping it opens the gifted post on the gift tab (3). hideRocket
        // clears the listener at the end of the slide-out.
        mLayoutRocket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转动态详情页
                launch(mActivity, currentGift.dynamicId, 3);
            }
        });
    }

    /**
     * First link of the bubble chain: it scales round1 from 0 to 1 over showTime/3 and then starts
     * animateRound2. For example, showTime 3000 gives 1000 ms per step, so the three steps take
     * about as long as the slide-in.
     */
    private void animateRound1() {
        if (mIvRound1 != null) {
            mIvRound1.setVisibility(View.VISIBLE);
            AnimatorSet animatorSet = new AnimatorSet();
            //分别沿x,y轴放大
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(mIvRound1, "scaleX", 0.0f, 1.0f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(mIvRound1, "scaleY", 0.0f, 1.0f);
            //加到AnimatorSet
            animatorSet.setDuration(currentGift.showTime / 3);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.play(animatorX).with(animatorY);
            //开始动画
            animatorSet.start();
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animateRound2();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Second link: when round2 has grown, round4 and the gift image start at the same time and
     * each takes another showTime/3.
     */
    private void animateRound2() {
        if (mIvRound2 != null) {
            mIvRound2.setVisibility(View.VISIBLE);
            AnimatorSet animatorSet = new AnimatorSet();
            //分别沿x,y轴放大
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(mIvRound2, "scaleX", 0.0f, 1.0f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(mIvRound2, "scaleY", 0.0f, 1.0f);
            //加到AnimatorSet
            animatorSet.setDuration(currentGift.showTime / 3);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.play(animatorX).with(animatorY);
            //开始动画
            animatorSet.start();
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animateRound4();
                    animateGiftImage();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Same scale-up as the other bubbles, but with the fixed ROUND3_ANIM_DURATION. When it ends,
     * it starts animateRound4.
     */
    private void animateRound3() {
        if (mIvRound3 != null) {
            mIvRound3.setVisibility(View.VISIBLE);
            AnimatorSet animatorSet = new AnimatorSet();
            //分别沿x,y轴放大
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(mIvRound3, "scaleX", 0.0f, 1.0f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(mIvRound3, "scaleY", 0.0f, 1.0f);
            //加到AnimatorSet
            animatorSet.setDuration(ROUND3_ANIM_DURATION);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.play(animatorX).with(animatorY);
            //开始动画
            animatorSet.start();
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animateRound4();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Final bubble: the on-rocket copy is hidden and the free round4 grows in place. Nothing
     * chains after it, because hideRocket takes over when the slide-in ends.
     */
    private void animateRound4() {
        if (mIvRound4 != null && mIvRound4OnRocket != null) {
            LogUtils2.debug(TAG, "giftViewRawX = " + (float) giftViewRawX);
            mIvRound4OnRocket.setVisibility(View.INVISIBLE);
            mIvRound4.setVisibility(View.VISIBLE);
            AnimatorSet animatorSet = new AnimatorSet();
            //分别沿x,y轴放大
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(mIvRound4, "scaleX", 0.0f, 1.0f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(mIvRound4, "scaleY", 0.0f, 1.0f);
            //加到AnimatorSet
            animatorSet.setDuration(currentGift.showTime / 3);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.play(animatorX).with(animatorY);
            //开始动画
            animatorSet.start();
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Grows the floating gift image with an accelerate-decelerate curve over showTime/3. Nothing
     * chains after it.
     */
    private void animateGiftImage() {
        if (mIvGiftAnim != null) {
            mIvGiftAnim.setVisibility(View.VISIBLE);
            AnimatorSet animatorSet = new AnimatorSet();
            //分别沿x,y轴放大
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(mIvGiftAnim, "scaleX", 0.0f, 1.0f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(mIvGiftAnim, "scaleY", 0.0f, 1.0f);
            //加到AnimatorSet
            animatorSet.setDuration(currentGift.showTime / 3);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.play(animatorX).with(animatorY);
            //开始动画
            animatorSet.start();
        }
    }

    /**
     * Plays the slide-out over showTime milliseconds. When it finishes, it hides the rocket,
     * records the gift as shown and asks for the next gift at once.
     */
    public void hideRocket() {
        if (mLayoutRocket != null) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_rocket2);
            mLayoutRocket.startAnimation(animation);
            animation.setDuration(currentGift.showTime);
            animation.setAnimationListener(new Animation.AnimationListener() {
                // At the start of the slide-out the floating bubbles and gift image are hidden and
                // their on-rocket copies are shown, so that round4 and the gift image appear to
                // leave with the rocket.
                @Override
                public void onAnimationStart(Animation animation) {
                    mIvRound1.setVisibility(View.INVISIBLE);
                    mIvRound2.setVisibility(View.INVISIBLE);
                    mIvRound3.setVisibility(View.INVISIBLE);
                    mIvGiftAnimOnRocket.setVisibility(View.VISIBLE);
                    mIvRound4OnRocket.setVisibility(View.VISIBLE);
                    mIvRound4.setVisibility(View.INVISIBLE);
                    mIvGiftAnim.setVisibility(View.INVISIBLE);
                }

                // The stored giftTradeId is what loadGiftNotice compares against. The immediate
                // poll that follows either finds a newer gift or waits another five seconds.
                @Override
                public void onAnimationEnd(Animation animation) {
                    mLayoutRocket.setVisibility(View.INVISIBLE);
                    //隐藏浮标
                    mIvRound4.setVisibility(View.INVISIBLE);
                    mIvGiftAnim.setVisibility(View.INVISIBLE);
                    //记录为本地通知过的礼物
                    SpUtils.putInt("GIFT_NOTICE", currentGift.giftTradeId);
                    if (handler != null) {
                        handler.removeMessages(MSG_GIFT_NOTICE);
                        handler.sendEmptyMessage(MSG_GIFT_NOTICE);
                    }
                    // The click listener is cleared so the hidden rocket no longer opens the old
                    // post.
                    mLayoutRocket.setOnClickListener(null);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Handles taps on child views of list rows. A review or reply icon aims the input at that
     * review, an avatar or name opens the profile, and the voice bubble toggles playback of the
     * review's clip.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        List<DynamicReviewsEntity> data = adapter.getData();
        DynamicReviewsEntity item = data.get(position);
        switch (view.getId()) {
            case R.id.tv_discuss:
            case R.id.iv_discuss:
                // Scrolls to the review's own position value, then shows the keyboard with a reply
                // hint. replyTarget is read later when the send path sees the reply prefix.
                if (mTrendDetailRecycler != null) {
                    mTrendDetailRecycler.smoothScrollToPosition(item.position);
                }
                showInput("回复:" + item.customerInfo.nickName);
                replyTarget = item;
                break;
            case R.id.iv_photo:
            case R.id.tv_nickname:
                CustomerInfoActivity.start(mActivity, item.customerInfo.customerId + "", false);
                break;
            // Tapping the clip that is already playing only stops it. Tapping a different clip
            // stops the current one and starts the new one. The player compares URLs as strings,
            // so the same URL counts as the same clip.
            case R.id.trend_rc_img: {
                //是否正在播放
                boolean isPlaying = AudioPlayManager2.getInstance().isPlaying();
                DynamicReviewsEntity item1 = discussAdapter.getItem(position);
                String voinceUrl = item1.reviewVoiceUrl;
                if (isPlaying) {
                    String recordingVoinceUrl = AudioPlayManager2.getInstance().getUri().toString();
                    AudioPlayManager2.getInstance().stopPlay();
                    //和现在播放音频是不同的音频
                    if (!voinceUrl.equals(recordingVoinceUrl)) {
                        discussAdapter.setPlayingPosition(position);
                        Uri uri = Uri.parse(voinceUrl + "");
                        AudioPlayManager2.getInstance().startPlay(mActivity, uri, this);
                        discussAdapter.notifyDataSetChanged();
                    }
                } else {
                    //没有播放 直接播放
                    discussAdapter.setPlayingPosition(position);
                    Uri uri = Uri.parse(voinceUrl + "");
                    AudioPlayManager2.getInstance().startPlay(mActivity, uri, this);
                    discussAdapter.notifyDataSetChanged();
                }
            }
            break;
        }
    }

    /**
     * When a review clip starts, the player service is paused so two sources don't play at once.
     * This relies on the service binding made in initViewAndData.
     */
    @Override
    public void onStart(Uri uri) {
        MsApplication.getPlayerService().pause();
    }

    /**
     * This player callback takes a Uri, so it is a separate method from the lifecycle onStop().
     * Resetting the playing position to -1 clears the playing state in every row.
     */
    @Override
    public void onStop(Uri uri) {
        if (discussAdapter != null) {
            discussAdapter.setPlayingPosition(-1);
            discussAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A finished clip clears the playing row just as a stopped one does.
     */
    @Override
    public void onComplete(Uri uri) {
        if (discussAdapter != null) {
            discussAdapter.setPlayingPosition(-1);
            discussAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 赠送礼物成功回调后刷新详情
     *
     * @param type
     */
    private void reloadDetail(final int type) {
        Function<TrendDetailData, TrendDetailData> mapper = createDetailMapper();
        currentType = type;
        // The remark mapper runs after the IO-side steps and before the switch to the main thread,
        // so database lookups stay off the UI thread and detail is assigned on it.
        Disposable d = ApiService.getDynamicDetail(dynamicId).compose(RxUtils.RxTransformers.applyIoScheduler()).compose(RxUtils.RxTransformers.handleResult()).map(mapper).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiSubscriber() {
            @Override
            public void onNext(Object o) {
                detail = (TrendDetailData) o;
                switchTab(type);
            }
        });
        addDisposable(d);
    }

    /**
     * 获取详情map
     *
     * @return
     */
    @NonNull
    private Function<TrendDetailData, TrendDetailData> createDetailMapper() {
        return new Function<TrendDetailData, TrendDetailData>() {
            @Override
            public TrendDetailData apply(TrendDetailData detailData) throws Exception {
                if (detailData != null) {
                    TrendDetailCustomerInfoDto infoDto = detailData.customerInfoDto;
                    if (infoDto != null) {
                        int customerId = infoDto.customerId;
                        MarkName markName = GreenDaoManager.getInstance().getMarkName(customerId + "");
                        // The author's remark goes into a separate remark field, which bindDetail
                        // prefers over nickName. For everyone else the nickname itself is
                        // overwritten.
                        if (markName != null) {
                            infoDto.remark = markName.remark;
                        }
                    }
                    List<TrendDetailData.DynamicGiftsEntity> giftsEntityList = detailData.dynamicGifts;
                    if (giftsEntityList != null) {
                        for (TrendDetailData.DynamicGiftsEntity g : giftsEntityList) {
                            if (g == null) {
                                continue;
                            }
                            TrendDetailCustomerInfoDto info = g.customerInfo;
                            if (info != null) {
                                int customerId = info.customerId;
                                MarkName markName = GreenDaoManager.getInstance().getMarkName(customerId + "");
                                if (markName != null) {
                                    info.nickName = markName.remark;
                                }
                            }
                        }
                    }
                    List<TrendDetailData.DynamicLikeItemsEntity> likeItemsEntityList = detailData.dynamicLikeItems;
                    if (likeItemsEntityList != null) {
                        for (TrendDetailData.DynamicLikeItemsEntity dynamicLikeItemsEntity : likeItemsEntityList) {
                            if (dynamicLikeItemsEntity == null) {
                                continue;
                            }
                            TrendDetailCustomerInfoDto detailData2 = dynamicLikeItemsEntity.customerInfoDtoLike;
                            if (detailData2 != null) {
                                int customerId = detailData2.customerId;
                                MarkName markName = GreenDaoManager.getInstance().getMarkName(customerId + "");
                                if (markName != null) {
                                    detailData2.nickName = markName.remark;
                                }
                            }
                        }
                    }
                    List<DynamicReviewsEntity> reviewsEntityList = detailData.dynamicReviews;
                    if (reviewsEntityList != null) {
                        for (DynamicReviewsEntity dynamicReviewsEntity : reviewsEntityList) {
                            if (dynamicReviewsEntity == null) {
                                continue;
                            }
                            DynamicReviewsEntity.InteractiveCustomerInfoEntity infoEntity = dynamicReviewsEntity.interactiveCustomerInfo;
                            if (infoEntity != null) {
                                int customerId = infoEntity.customerId;
                                MarkName markName = GreenDaoManager.getInstance().getMarkName(customerId + "");
                                if (markName != null) {
                                    infoEntity.nickName = markName.remark;
                                }
                            }
                            DynamicReviewsEntity.CustomerInfoEntity reviewer = dynamicReviewsEntity.customerInfo;
                            if (reviewer != null) {
                                int customerId = reviewer.customerId;
                                MarkName markName = GreenDaoManager.getInstance().getMarkName(customerId + "");
                                if (markName != null) {
                                    reviewer.nickName = markName.remark;
                                }
                            }
                        }
                    }
                }
                return detailData;
            }
        };
    }

    /**
     * 加载详情
     */
    public void loadDetail(final int type) {
        currentType = type;
        Disposable d = ApiService.getDynamicDetail(dynamicId).compose(RxUtils.RxTransformers.applyIoScheduler()).compose(RxUtils.RxTransformers.handleResult()).map(createDetailMapper()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiSubscriber(mActivity) {
            @Override
            public void onNext(Object o) {
                detail = (TrendDetailData) o;
                switchTab(type);
            }
        });
        addDisposable(d);
    }

    /**
     * 根据类型切换tab,并显示对应数据
     *
     * @param type 1:评论;2:点赞;3:打赏;4:听的人
     */
    public void switchTab(int type) {
        currentType = type;
        switch (type) {
            case TYPE_DISCUSS:
                //评论
                mIvDoMore.setVisibility(View.GONE);
                //显示评论
                if (discussAdapter == null) {
                    discussAdapter = new TrendDetailDiscussAdapter(R.layout.item_trend_detail, detail.dynamicReviews, mTrendEdit);
                    discussAdapter.setOnItemChildClickListener(this);
                    if (detail.dynamicReviews.size() > 0) {
                        lastReviewId = detail.dynamicReviews.get(detail.dynamicReviews.size() - 1).reviewId;
                        discussAdapter.setEnableLoadMore(true);
                        discussAdapter.setOnLoadMoreListener(this, mTrendDetailRecycler);
                    }
                }
                currentAdapter = discussAdapter;
                break;
            case TYPE_LIKE:
                //点赞
                mIvDoMore.setVisibility(View.VISIBLE);
                mIvDoMore.setImageResource(R.drawable.ic_trend_big_like);
                if (likeAdapter == null) {
                    likeAdapter = new TrendDetailLikeAdapter(this, R.layout.item_trend_detail, detail.dynamicLikeItems);
                    likeAdapter.setOnItemChildClickListener(this);
                    if (detail.dynamicLikeItems.size() > 0) {
                        lastLikeId = detail.dynamicLikeItems.get(detail.dynamicLikeItems.size() - 1).dynamicLikeId;
                        likeAdapter.setEnableLoadMore(true);
                        likeAdapter.setOnLoadMoreListener(this, mTrendDetailRecycler);
                    }
                } else {
                    likeAdapter.setNewData(detail.dynamicLikeItems);
                    if (detail.dynamicLikeItems.size() > 0) {
                        lastLikeId = detail.dynamicLikeItems.get(detail.dynamicLikeItems.size() - 1).dynamicLikeId;
                    }
                }
                currentAdapter = likeAdapter;
                break;
            case TYPE_GIFT:
                //礼物
                mIvDoMore.setVisibility(View.VISIBLE);
                mIvDoMore.setImageResource(R.drawable.ic_trend_gift_big);
                if (giftAdapter == null) {
                    // The gift and listener adapters receive the whole detail object, while the
                    // like and review adapters receive their lists.
                    giftAdapter = new TrendDetailGiftAdapter(this, R.layout.item_trend_detail, detail);
                    giftAdapter.setOnItemChildClickListener(this);
                    if (detail.dynamicGifts.size() > 0) {
                        lastGiftId = detail.dynamicGifts.get(detail.dynamicGifts.size() - 1).dynamicGiftId;
                        giftAdapter.setEnableLoadMore(true);
                        giftAdapter.setOnLoadMoreListener(this, mTrendDetailRecycler);
                    }
                } else {
                    giftAdapter.setNewData(detail.dynamicGifts);
                    if (detail.dynamicGifts.size() > 0) {
                        lastGiftId = detail.dynamicGifts.get(detail.dynamicGifts.size() - 1).dynamicGiftId;
                    }
                }
                currentAdapter = giftAdapter;
                break;
            case TYPE_LISTEN:
                //听的人
                mIvDoMore.setVisibility(View.GONE);
                if (listenAdapter == null) {
                    listenAdapter = new TrendDetailListenAdapter(this, R.layout.item_trend_detail, detail);
                    listenAdapter.setOnItemChildClickListener(this);
                    if (detail.dynamicVoiceListenList.size() > 0) {
                        lastListenId = detail.dynamicVoiceListenList.get(detail.dynamicVoiceListenList.size() - 1).dynamicVoiceListId;
                        listenAdapter.setEnableLoadMore(true);
                        listenAdapter.setOnLoadMoreListener(this, mTrendDetailRecycler);
                    }
                } else {
                    listenAdapter.setNewData(detail.dynamicVoiceListenList);
                    if (detail.dynamicVoiceListenList.size() > 0) {
                        lastListenId = detail.dynamicVoiceListenList.get(detail.dynamicVoiceListenList.size() - 1).dynamicVoiceListId;
                    }
                }
                currentAdapter = listenAdapter;
                break;

        }
        // The header is bound before the adapter is attached, so the counters and tab arrow match
        // the list that appears.
        bindDetail(detail);
        mTrendDetailRecycler.setAdapter(currentAdapter);
        currentAdapter.notifyDataSetChanged();
        //开启轮播和公告
        if (handler == null) {
            handler = new NoticeHandler(mActivity);
        }
        // Both pollers start right away only on the first call. Later calls leave them alone, and
        // onResume restarts them after onStop has removed them.
        if (firstLoad) {
            handler.removeMessages(MSG_GIFT_NOTICE);
            handler.removeMessages(MSG_NOTICE_BOARD);
            handler.sendEmptyMessage(MSG_NOTICE_BOARD);
            handler.sendEmptyMessage(MSG_GIFT_NOTICE);
        }
        firstLoad = false;
    }

    /**
     * Fills the header, content area, counters and tab arrows from one detail object. Then it
     * measures where the gift tab sits, which the gift animation uses as its start point.
     */
    private void bindDetail(final TrendDetailData detail) {
        ImageLoader.loadAvatar(mActivity, detail.customerInfoDto.photo, R.drawable.ic_load_none, mTrendDetailIvPhoto);
        // A non-empty local remark replaces the nickname. For VIP status "1", VipUtils then styles
        // the nickname text further.
        mTrendDetailTvNickname.setText(TextUtils.isEmpty(detail.customerInfoDto.remark) ? detail.customerInfoDto.nickName : detail.customerInfoDto.remark);
        if ("1".equals(detail.customerInfoDto.vipStatus)) {
            VipUtils.setVipNickname(mActivity, mTrendDetailTvNickname, detail.customerInfoDto.vipGrade);
        }
        // Authors whose id appears in the kefu_list array get a badge drawable at the end of the
        // name. Other authors have compound drawables cleared so that a reused view drops an old
        // badge.
        if (officialIds.contains(detail.customerInfoDto.customerId + "")) {
            Drawable drawable = mActivity.getResources().getDrawable(R.drawable.ic_guanfang);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTrendDetailTvNickname.setCompoundDrawables(null, null, drawable, null);
        } else {
            mTrendDetailTvNickname.setCompoundDrawables(null, null, null, null);
        }
        int genderId = 1 == detail.customerInfoDto.sex ? R.drawable.ic_mine_male : R.drawable.ic_mine_female;
        mTrendDetailIvGender.setImageResource(genderId);
        int age = detail.customerInfoDto.age;
        //年龄不足18按18显示
        if (age < 18) {
            age = 18;
        }
        mTrendDetailTvAge.setText(mActivity.getString(R.string.age, age));
        // createdDate is parsed as a long before formatting, so a non-numeric value throws
        // NumberFormatException here.
        mTrendDetailTvTime.setText(DateUtils.formatTime(Long.parseLong(detail.createdDate)));
        mTrendDetailTvCity.setText(detail.address.city);
        String discussNumString = DateUtils.formatCount(detail.reviewCount);
        setCountText(mItemTrendDiscussNum, discussNumString);
        String likeNumString = DateUtils.formatCount(detail.likeCount);
        setCountText(mItemTrendLikeNum, likeNumString);
        String giftNumString = DateUtils.formatCount(detail.giftCount);
        setCountText(mItemTrendGiftNum, giftNumString);
        String watchNumString = DateUtils.formatCount(detail.pageViewCount);
        setCountText(mItemTrendWatchNum, watchNumString);
        String shareNumString = DateUtils.formatCount(detail.shareCount);
        setCountText(mItemTrendShareNum, shareNumString);
        mIvLike.setImageResource(detail.likeMySelf ? R.drawable.ic_trend_like : R.drawable.ic_like_not);
        mTrendDetailTvFollow.setText(detail.followMySelf ? mActivity.getString(R.string.tx_cancel_focus) : mActivity.getString(R.string.follow));
        if (1 == detail.dynamicStatus) {
            mIvShenhe.setVisibility(View.VISIBLE);
        } else {
            mIvShenhe.setVisibility(View.GONE);
        }
        // Type 2 takes the audio branch: a clickable audio prefix, the player view, the listen tab
        // and the voice input setup. Otherwise a positive topicId gets a clickable topic prefix,
        // and anything else shows plain text.
        boolean isAudioDynamic = detail.dynamicType == 2;
        if (isAudioDynamic) {
            setAudioLinkText(mTrendDetailTvContent, detail);
            setupVoiceInput();
        } else if (detail.topicId > 0) {
            mTrendDetailTvContent.setMovementMethod(CustomMovementMethod.getInstance());
            mTrendDetailTvContent.setHighlightColor(ContextCompat.getColor(mActivity, android.R.color.transparent));
            ClickableSpan topicSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    //进入话题详情
                    TopicDetailActivity.start(mActivity, detail.topicId);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };
            SpannableStringBuilder builder = new SpanUtils().append(mActivity.getString(R.string.topic_area, detail.topicTitle)).setForegroundColor(mActivity.getResources().getColor(R.color.main_red)).setClickSpan(topicSpan).append("  " + detail.dynamicText).create();
            mTrendDetailTvContent.setText(builder);
        } else {
            mTrendDetailTvContent.setText(detail.dynamicText);
        }
        // Audio posts hide the picture grid and show the player view. Other posts do the opposite.
        mAudioPlayerView.setVisibility(isAudioDynamic ? View.VISIBLE : View.GONE);
        mTrendDetailRecyclerPic.setVisibility(isAudioDynamic ? View.GONE : View.VISIBLE);
        if (isAudioDynamic) {
            mItemTrendListenNum.setText(String.valueOf(detail.listenVoiceCount));
        }
        mLayoutListen.setVisibility(isAudioDynamic ? View.VISIBLE : View.GONE);
        if (isAudioDynamic) {
            // The player view receives the URL, background image, duration, post id and author id.
            // onPlayClick later uses the author id to skip the payment check for the user's own
            // posts.
            final AudioData data = new AudioData(detail.voiceUrl, detail.voiceBackgroudImageUrl, detail.voiceTime, detail.dynamicId, detail.customerInfoDto.customerId);
            mAudioPlayerView.setAudioData(data)
                    .setAudioPlayListener(this);
            // 设置宽高
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtils.dp2px(102f));
            mLayoutContent.setLayoutParams(params);
        } else {
            if (detail.imgUrl != null) {
                List<String> imgUrls = detail.imgUrl.imgUrls;
                // The number of images chooses the grid: 0 or 1 → one column, 2–4 → two, 5 or more
                // → three. For example, 6 images use item_trend_pic_for_three in a 3-column grid.
                int mType = 0;
                if (imgUrls != null) {
                    mType = imgUrls.size();
                }
                PicAdapter picAdapter = null;
                switch (mType) {
                    case 0:
                        // With no images, a single empty string is listed so that the one-column
                        // layout still shows one cell.
                        picAdapter = new PicAdapter(R.layout.item_trend_pic_for_one, new ArrayList<String>() {{
                            add("");
                        }}, 1);
                        mTrendDetailRecyclerPic.setLayoutManager(new GridLayoutManager(mActivity, 1));
                        break;
                    case 1:
                        picAdapter = new PicAdapter(R.layout.item_trend_pic_for_one, detail.imgUrl.imgUrls, 1);
                        mTrendDetailRecyclerPic.setLayoutManager(new GridLayoutManager(mActivity, 1));
                        break;
                    case 2:
                    case 3:
                    case 4:
                        picAdapter = new PicAdapter(R.layout.item_trend_pic_for_two, detail.imgUrl.imgUrls, 2);
                        mTrendDetailRecyclerPic.setLayoutManager(new GridLayoutManager(mActivity, 2));
                        break;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        picAdapter = new PicAdapter(R.layout.item_trend_pic_for_three, detail.imgUrl.imgUrls, 3);
                        mTrendDetailRecyclerPic.setLayoutManager(new GridLayoutManager(mActivity, 3));
                        break;
                    default:
                        picAdapter = new PicAdapter(R.layout.item_trend_pic_for_three, detail.imgUrl.imgUrls, 3);
                        mTrendDetailRecyclerPic.setLayoutManager(new GridLayoutManager(mActivity, 3));
                        break;
                }
                // A tap opens the photo viewer on the full URL list at the tapped index, with
                // selection and the banner turned off.
                picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        PhotoActivity.PhotoConfig config = new PhotoActivity.PhotoConfig();
                        config.setUrls(detail.imgUrl.imgUrls)
                                .setSelectMode(false)
                                .setPosition(position)
                                .setShowBanner(false);
                        PhotoActivity.start(mActivity, config);
                    }
                });
                mTrendDetailRecyclerPic.setAdapter(picAdapter);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mLayoutContent.setLayoutParams(params);
        }
        LogUtils2.debug(TAG, "mType = " + currentType);
        // Shows only the arrow under the active tab. A currentType outside 1–4 leaves the arrows
        // as they were.
        switch (currentType) {
            case TYPE_DISCUSS:
                mIvDiscussArrow.setVisibility(View.VISIBLE);
                mIvGiftArrow.setVisibility(View.INVISIBLE);
                mIvLikeArrow.setVisibility(View.INVISIBLE);
                mIvListenArrow.setVisibility(View.INVISIBLE);
                break;
            case TYPE_LIKE:
                mIvDiscussArrow.setVisibility(View.INVISIBLE);
                mIvGiftArrow.setVisibility(View.INVISIBLE);
                mIvLikeArrow.setVisibility(View.VISIBLE);
                mIvListenArrow.setVisibility(View.INVISIBLE);
                break;
            case TYPE_GIFT:
                mIvDiscussArrow.setVisibility(View.INVISIBLE);
                mIvGiftArrow.setVisibility(View.VISIBLE);
                mIvLikeArrow.setVisibility(View.INVISIBLE);
                mIvListenArrow.setVisibility(View.INVISIBLE);
                break;
            case TYPE_LISTEN:
                mIvDiscussArrow.setVisibility(View.INVISIBLE);
                mIvGiftArrow.setVisibility(View.INVISIBLE);
                mIvLikeArrow.setVisibility(View.INVISIBLE);
                mIvListenArrow.setVisibility(View.VISIBLE);
                break;
        }
        //测量礼物位置
        mLayoutContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mLayoutContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                giftViewRawX = mLayoutContainer.getLeft() + mLayoutGift.getLeft() + mLayoutGift.getWidth() / 2 - 10;
                LogUtils2.debug(TAG, "mRawX = " + giftViewRawX);
            }
        });
    }

    /**
     * Counter strings longer than three characters are set to 9 sp. For example, "12345" is shrunk
     * and "999" is not. The size is never set back to a larger value here.
     */
    private void setCountText(TextView textView, String numString) {
        if (numString.length() > 3) {
            textView.setTextSize(9f);
        }
        textView.setText(numString);
    }

    /**
     * Prepares hold-to-record for audio posts. The cancel distance is 70 dp in pixels: at density
     * 3 it is 210 px. The activity is registered as the recorder's callback.
     */
    private void setupVoiceInput() {
        float density = getResources().getDisplayMetrics().density;
        mCancelDistance = 70.f * density;
        mIvVoiceText.setVisibility(View.VISIBLE);
        mBtnVoiceInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener returns false whether or not handleVoiceTouch reports a refusal, so
                // the event still reaches the button's own handling.
                if (handleVoiceTouch(v, event)) {
                    return false;
                }
                return false;
            }
        });
        AudioRecordManager2.getInstance().setAudioRecordCallback(this);
    }

    /**
     * On press it pauses other audio, prepares the encoder, checks permission and call state, and
     * then starts recording. It returns true only when recording is refused; every other path
     * returns false.
     */
    private boolean handleVoiceTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //按下
            if (MsApplication.getPlayerService() != null) {
                MsApplication.getPlayerService().pause();
            }
            // The encoder is built and set up with the class constants once. Later presses reuse
            // it.
            if (mp3Encoder == null) {
                mp3Encoder = new NativeMp3Encoder(this);
                mp3Encoder.initGlobalObject();
                mp3Encoder.initEncoder(ENCODE_MODE, FrequencyRate, EncodeBitRate, ChannelConfig, EncodeQuality);
            }
            String[] gross_per = new String[]{Manifest.permission.RECORD_AUDIO};
            if (AudioPlayManager2.getInstance().isPlaying()) {
                AudioPlayManager2.getInstance().stopPlay();
            }
            // Without microphone permission it requests permission with code 100 and returns
            // without recording, so the user has to press again after granting it.
            if (!PermissionCheckUtil.checkPermissions(this, gross_per)) {
                PermissionCheckUtil.requestPermissions(this, gross_per, 100);
                return true;
            }
            // If the audio system is not in normal mode, a toast explains that the audio is
            // occupied and no recording starts.
            if (!AudioPlayManager2.getInstance().isNormalMode(this)) {
                ToastUtils.show(getString(R.string.rc_voip_occupying));
                return true;
            }
            AudioRecordManager2.getInstance().startRecord(v.getRootView(), Conversation.ConversationType.DISCUSSION, "");
            mDownY = event.getY();
            mCancel = false;
            ((Button) v).setText(R.string.rc_audio_input_hover);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            //滑动取消
            if (mDownY - event.getY() > mCancelDistance && !mCancel) {
                AudioRecordManager2.getInstance().willCancelRecord();
                mCancel = true;
                ((Button) v).setText(R.string.rc_audio_input);
            } else if (event.getY() - mDownY > -mCancelDistance && mCancel) {
                AudioRecordManager2.getInstance().continueRecord();
                mCancel = false;
                ((Button) v).setText(R.string.rc_audio_input_hover);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            //放手和cancel
            AudioRecordManager2.getInstance().stopRecord();
            ((Button) v).setText(R.string.rc_audio_input);
        }
        return false;
    }

    /**
     * Puts a red clickable audio prefix before the post text. Tapping it opens the audio post list
     * screen. This path uses LinkMovementMethod, while the topic prefix uses the custom movement
     * method.
     */
    private void setAudioLinkText(TextView textView, TrendDetailData detail) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(ContextCompat.getColor(mActivity, android.R.color.transparent));
        ClickableSpan spanClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mActivity.startActivity(new Intent(mActivity, AudioDynamicActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        SpannableStringBuilder builder = new SpanUtils().append(mActivity.getString(R.string.audio_area)).setForegroundColor(mActivity.getResources().getColor(R.color.main_red)).setClickSpan(spanClick).append("  " + detail.dynamicText).create();
        textView.setText(builder);

    }

    /**
     * Focus and the keyboard are delayed by 300 ms so that a smooth scroll or a view change can
     * finish first. An empty hint leaves the current hint unchanged, which keeps any reply target.
     */
    public void showInput(String hint) {
        mTrendEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(hint)) {
                    mTrendEdit.setHint(hint);
                }
                mTrendEdit.requestFocus();
                KeyboardUtils.showSoftInput(mActivity);
            }
        }, 300);
    }

    @Override
    public void onAudioPlayProgress(int time) {

    }

    @Override
    public void onAudioBufferUpdate(int percent) {

    }

    @Override
    public void onAudioStateChanged(int state) {
    }

    /**
     * The user's own post plays at once. Otherwise the server is asked whether the clip is paid:
     * result 1 plays, result 2 asks to pay, and any other result does nothing.
     */
    @Override
    public void onPlayClick(final AudioData data, final AudioPlayerView playerView) {
        if (data.getCustomerId() == Integer.parseInt(MsApplication.customerId)) {
            playerView.play();
            return;
        }
        Disposable d = ApiService.checkAudioPaid(data.getDynamicId())
                .compose(RxUtils.RxTransformers.applySchedulers())
                .compose(RxUtils.RxTransformers.handleResult())
                .subscribeWith(new ApiSubscriber(mActivity) {
                    @Override
                    public void onNext(Object o) {
                        DynamicAudioIsPay data1 = (DynamicAudioIsPay) o;
                        if (data1.result == 1) {
                            playerView.play();
                        } else if (data1.result == 2) {
                            confirmListenAudio(data, playerView);
                        }
                    }
                });
        addDisposable(d);
    }

    /**
     * Shows a yes/no dialog. Yes pays through payAndListen and keeps the dialog open until the
     * payment succeeds. No just closes it.
     */
    private void confirmListenAudio(final AudioData data, final AudioPlayerView playerView) {
        DialogUtils.showResDialog(mActivity, R.string.listene_audio_tips, R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                payAndListen(dialog, data, playerView);
            }
        }, R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * After a successful payment the dialog closes and the clip plays. 500 ms later the detail is
     * fetched again on the listen tab so the new listener appears.
     */
    private void payAndListen(final DialogInterface dialog, final AudioData data, final AudioPlayerView playerView) {
        Disposable d = ApiService.payListenAudio(data.getDynamicId())
                .compose(RxUtils.RxTransformers.applySchedulers())
                .compose(RxUtils.RxTransformers.handleResult())
                .subscribeWith(new ApiSubscriber(mActivity) {
                    @Override
                    public void onNext(Object o) {
                        DynamicListenerBean bean = (DynamicListenerBean) o;
                        dialog.dismiss();
                        playerView.play();
                        playerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadDetail(TYPE_LISTEN);
                            }
                        }, 500L);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // Error code 0 shows a toast. Code 5001 offers a recharge dialog. Any
                        // other code shows a single-button dialog with the server's message.
                        int code = e.getCode();
                        String errorMessage = e.getDisplayMessage();
                        if (code == 0) {
                            ToastUtils.show(errorMessage);
                            return;
                        } else if (code == 5001) {
                            DialogUtils.showTwoButtonDialog(mActivity, errorMessage, mActivity.getString(R.string.txt_to_pay), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //充值
                                    AppUtils2.toRecharge(mActivity);
                                    dialog.dismiss();
                                }
                            }, mActivity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            DialogUtils.showOneButtonDialog(mActivity, errorMessage, mActivity.getText(R.string.ensure), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                });
        addDisposable(d);
    }

    /**
     * Gives the size of a list and counts null as empty: safeSize(null) returns 0.
     */
    private int safeSize(List data) {
        return data == null ? 0 : data.size();
    }

    /**
     * One handler for every bound click: back, the four tabs, the big like/gift button, the
     * voice/text toggle, share, the profile links, follow, send and the comment hint.
     */
    @OnClick({R.id.layout_discuss, R.id.layout_like, R.id.layout_gift, R.id.iv_do_more, R.id.trend_detail_tv_content, R.id.layout_listen, R.id.layout_share, R.id.iv_return, R.id.trend_detail_tv_follow, R.id.trend_detail_iv_photo, R.id.iv_trend_voice_text, R.id.tv_discuss, R.id.trend_tv_send, R.id.trend_detail_tv_nickname})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.layout_discuss:
                // Each tab click also sets currentType before switchTab, which sets it again. The
                // tab switch reuses the cached detail and makes no request.
                currentType = TYPE_DISCUSS;
                switchTab(TYPE_DISCUSS);
                break;
            case R.id.layout_like:
                currentType = TYPE_LIKE;
                switchTab(TYPE_LIKE);
                break;
            case R.id.layout_listen:
                currentType = TYPE_LISTEN;
                switchTab(TYPE_LISTEN);
                break;
            case R.id.layout_gift:
                currentType = TYPE_GIFT;
                switchTab(TYPE_GIFT);
                break;
            // The big button follows the active tab: it likes on the like tab and opens the gift
            // shop on the gift tab. On other tabs it does nothing, and it is hidden there anyway.
            case R.id.iv_do_more:
                //判断点击的是点赞礼物还是点赞
                Log.d(TAG, "mType = " + currentType);
                switch (currentType) {
                    case TYPE_LIKE:
                        // Liking applies remarks to the returned likers, although the result is
                        // not used afterwards. The like tab is then fetched again so the counts
                        // and the list update.
                        Disposable d = ApiService.likeDynamic(detail.dynamicId).compose(RxUtils.RxTransformers.applyIoScheduler()).compose(RxUtils.RxTransformers.handleResult())
                                .map(new Function<TrendLikeResponse, TrendLikeResponse>() {
                                    @Override
                                    public TrendLikeResponse apply(TrendLikeResponse response) throws Exception {
                                        if (response != null) {
                                            List<TrendLikeResponse.CustomerInfoDtoLikeEntity> infoEntityList = response.customerInfoDtoLike;
                                            if (infoEntityList != null) {
                                                for (TrendLikeResponse.CustomerInfoDtoLikeEntity infoEntity : infoEntityList) {
                                                    if (infoEntity == null) {
                                                        continue;
                                                    }
                                                    int customerId = infoEntity.customerId;
                                                    MarkName markName = GreenDaoManager.getInstance().getMarkName(customerId + "");
                                                    if (markName != null) {
                                                        infoEntity.nickName = markName.remark;
                                                    }
                                                }
                                            }
                                        }
                                        return response;
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new ApiSubscriber(mActivity) {
                                    @Override
                                    public void onNext(Object o) {
                                        TrendLikeResponse response = (TrendLikeResponse) o;
                                        Log.d(TAG, "点赞");
                                        loadDetail(TYPE_LIKE);
                                    }
                                });
                        addDisposable(d);
                        break;
                    case TYPE_GIFT:
                        if (detail == null) {
                            return;
                        }
                        //跳礼物商店
                        GiftShopActivity.start(mActivity, detail.dynamicId);
                        break;
                    default:
                        break;
                }
                break;
            // Switches the bar between the text field and the voice button and swaps the toggle
            // icon. Hiding the text field closes the keyboard first.
            case R.id.iv_trend_voice_text:
                if (mTrendEdit.getVisibility() == View.VISIBLE) {
                    AppUtils2.hideSoftInput(mTrendEdit);
                    mTrendLine.setVisibility(View.GONE);
                    mTrendTvSend.setVisibility(View.GONE);
                    mTrendEdit.setVisibility(View.GONE);
                    mBtnVoiceInput.setVisibility(View.VISIBLE);
                    mIvVoiceText.setImageResource(R.drawable.rc_keyboard_selector);
                } else {
                    showInput("");
                    mTrendLine.setVisibility(View.VISIBLE);
                    mTrendTvSend.setVisibility(View.VISIBLE);
                    mTrendEdit.setVisibility(View.VISIBLE);
                    mBtnVoiceInput.setVisibility(View.GONE);
                    mIvVoiceText.setImageResource(R.drawable.rc_voice_toggle_selector);
                }
                break;
            case R.id.layout_share:
                // Audio posts share with the background image and an audio title that falls back
                // to the text. Other posts use the first image, or the author's avatar when there
                // are no images. Both fetch a share URL first.
                if (detail.dynamicType == 2) {
                    final String shareTitle = mActivity.getString(R.string.audio_share_title, detail.customerInfoDto.nickName);
                    Disposable d2 = ApiService.getShareUrl(detail.dynamicId)
                            .compose(RxUtils.RxTransformers.applySchedulers())
                            .compose(RxUtils.RxTransformers.handleResult())
                            .subscribeWith(new ApiSubscriber<DynamicShareBean>(mActivity) {
                                @Override
                                public void onNext(DynamicShareBean bean) {
                                    ShareHelper shareHelper = new ShareHelper(mActivity, bean.url, detail.voiceBackgroudImageUrl, shareTitle, TextUtils.isEmpty(detail.dynamicText) ? shareTitle : detail.dynamicText, false, false);
                                    shareHelper.share(bean.url, detail.dynamicId, TrendDetailActivity.this);
                                }
                            });
                    addDisposable(d2);
                } else {
                    final String coverUrl = (detail.imgUrl != null && detail.imgUrl.imgUrls != null && !detail.imgUrl.imgUrls.isEmpty()) ? detail.imgUrl.imgUrls.get(0) : detail.customerInfoDto.photo;
                    Disposable d2 = ApiService.getShareUrl(detail.dynamicId)
                            .compose(RxUtils.RxTransformers.applySchedulers())
                            .compose(RxUtils.RxTransformers.handleResult())
                            .subscribeWith(new ApiSubscriber<DynamicShareBean>(mActivity) {
                                @Override
                                public void onNext(DynamicShareBean bean) {
                                    ShareHelper shareHelper = new ShareHelper(mActivity, bean.url, coverUrl, detail.customerInfoDto.nickName + "的生活", detail.dynamicText, false, false);
                                    shareHelper.share(bean.url, detail.dynamicId, TrendDetailActivity.this);
                                }
                            });
                    addDisposable(d2);
                }
                break;
            case R.id.trend_detail_iv_photo:
            case R.id.trend_detail_tv_nickname:
                if (detail == null || detail.customerInfoDto == null) {
                    return;
                }
                //跳入对应个人详情页
                CustomerInfoActivity.start(mActivity, detail.customerInfoDto.customerId + "", false);
                break;
            case R.id.trend_detail_tv_follow:
                if (detail == null || detail.customerInfoDto == null) {
                    return;
                }
                // Calling findViewById on the clicked view returns that view itself. The current
                // label decides whether this follows or unfollows, and the label is flipped right
                // away before the refresh.
                final TextView followButton = (TextView) view.findViewById(R.id.trend_detail_tv_follow);
                //关注和取消关注
                if (followButton.getText().equals(mActivity.getString(R.string.follow))) {
                    Log.d(TAG, mActivity.getString(R.string.follow));
                    Disposable d1 = ApiService.follow(MsApplication.customerId, String.valueOf(detail.customerInfoDto.customerId))
                            .compose(RxUtils.RxTransformers.applySchedulers()).compose(RxUtils.RxTransformers.handleResult())
                            .subscribeWith(new ApiSubscriber<Object>(mActivity) {
                                @Override
                                public void onNext(Object o) {
                                    //刷新
                                    followButton.setText(mActivity.getString(R.string.tx_cancel_focus));
                                    loadDetail(currentType);
                                }
                            });
                    addDisposable(d1);
                } else {
                    Log.d(TAG, mActivity.getString(R.string.tx_cancel_focus));
                    Disposable d1 = ApiService.cancelFollow(MsApplication.customerId, String.valueOf(detail.customerInfoDto.customerId))
                            .compose(RxUtils.RxTransformers.applySchedulers()).compose(RxUtils.RxTransformers.handleResult())
                            .subscribeWith(new ApiSubscriber<Object>(mActivity) {
                                @Override
                                public void onNext(Object o) {
                                    //刷新
                                    followButton.setText(mActivity.getString(R.string.follow));
                                    loadDetail(currentType);
                                }
                            });
                    addDisposable(d1);
                }
                break;
            // Sends a text review. Blank input only shows a prompt. A hint starting with the reply
            // prefix posts to replyTarget, otherwise the review goes to the post itself.
            case R.id.trend_tv_send:
                String text = mTrendEdit.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.show("请填写评论");
                    return;
                } else {
                    DynamicReviewDto dynamicReviewDto;
                    if (mTrendEdit.getHint().toString().startsWith("回复")) {
                        Log.d(TAG, "评论回复");
                        // The fourth argument is 1 for this text path. uploadVoiceReview passes 2
                        // together with the duration and the uploaded file path.
                        dynamicReviewDto = new DynamicReviewDto(detail.dynamicId, 0, replyTarget.reviewId, 1, text);
                    } else {
                        Log.d(TAG, "动态回复");
                        dynamicReviewDto = new DynamicReviewDto(detail.dynamicId, 0, 0, 1, text);
                    }
                    Log.d(TAG, "dynamicReviewDto = " + dynamicReviewDto);
                    Disposable d1 = ApiService.addReview(dynamicReviewDto).compose(RxUtils.RxTransformers.applySchedulers())
                            .compose(RxUtils.RxTransformers.handleResult())
                            .subscribeWith(new ApiSubscriber<Object>(mActivity) {
                                @Override
                                public void onNext(Object o) {
                                    // After a successful send, the input and hint are reset, so
                                    // the next message goes to the post unless a review is tapped
                                    // again. The review tab is then reloaded.
                                    ToastUtils.show("评论审核中!");
                                    mTrendEdit.setText("");
                                    mTrendEdit.setHint(getString(R.string.hint_edt_discuss));
                                    loadDetail(TYPE_DISCUSS);
                                }
                            });
                    addDisposable(d1);
                }
                break;
            case R.id.tv_discuss:
                showInput(getString(R.string.hint_edt_discuss));
                break;

        }
    }

    /**
     * ShareHelper calls this back after a share. It reports the share to the server and ignores
     * the response.
     */
    @Override
    public void requestShare(int dynamicId) {
        Disposable d = ApiService.shareSuccess(dynamicId).compose(RxUtils.RxTransformers.applySchedulers()).compose(RxUtils.RxTransformers.handleResult()).subscribeWith(new ApiSubscriber<DynamicShareSuccess>() {
            @Override
            public void onNext(DynamicShareSuccess dynamicShareSuccess) {
            }
        });
        addDisposable(d);
    }

    /**
     * @param dynamicId 动态Id
     * @param type      跳转后进入的顶部
     */
    public static void launch(Context context, int dynamicId, int type) {
        Intent intent = new Intent(context, TrendDetailActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        //变动的顶部
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Share results are passed to the social share library so it can finish its callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * After the first load, returning to the screen shows the cached detail again and restarts
     * both pollers that onStop stopped. On the first resume the pending first fetch starts them
     * instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mTopAudioView != null) {
            Log.d(TAG, "onResume: ");
            mTopAudioView.refresh();
        }
        if (!firstLoad) {
            switchTab(currentType);
            //开启轮播和公告
            if (handler != null) {
                handler.removeMessages(MSG_NOTICE_BOARD);
                handler.removeMessages(MSG_GIFT_NOTICE);
                handler.sendEmptyMessage(MSG_NOTICE_BOARD);
                handler.sendEmptyMessage(MSG_GIFT_NOTICE);
            }
        }
    }

    /**
     * Removes the queued polls while the screen is not visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (handler != null) {
            handler.removeMessages(MSG_NOTICE_BOARD);
            handler.removeMessages(MSG_GIFT_NOTICE);
        }
    }

    /**
     * Setting the handler to null matters: late poll responses check handler before rescheduling,
     * so no new poll starts after this. The encoder, recorder and player are released, and the
     * player callback is cleared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils2.debug(TAG, "onDestroy");
        KeyboardUtils.removeKeyboardObserver((Context) mActivity);
        if (handler != null) {
            handler.removeMessages(MSG_NOTICE_BOARD);
            handler.removeMessages(MSG_GIFT_NOTICE);
            handler = null;
        }
        if (mAudioPlayerView != null) {
            mAudioPlayerView.playListener = null;
            mAudioPlayerView = null;
        }
        if (mp3Encoder != null) {
            mp3Encoder.destroyEncoder();
            mp3Encoder.destroyGlobalObject();
        }
        AudioRecordManager2.getInstance().destroyRecord();
        AudioPlayManager2.getInstance().stopPlay();
        AudioPlayManager2.getInstance().setCallback((AudioPlayCallback) null);
    }

    /**
     * Sends the load-more request to the pager of the active tab. A type outside 1–4 loads
     * nothing.
     */
    @Override
    public void onLoadMoreRequested() {
        switch (currentType) {
            case TYPE_DISCUSS:
                loadMoreDiscuss();
                break;
            case TYPE_LIKE:
                loadMoreLike();
                break;
            case TYPE_GIFT:
                loadMoreGift();
                break;
            case TYPE_LISTEN:
                loadMoreListen();
                break;
            default:
                break;
        }
    }

    /**
     * Loads the next page of listeners after lastListenId, with remarks applied off the main
     * thread. An empty page ends paging. A non-empty page is appended and the cursor moves to its
     * last item.
     */
    private void loadMoreListen() {
        Disposable d = ApiService.getListenList(dynamicId, lastListenId, PAGE_SIZE)
                .compose(RxUtils.RxTransformers.applyIoScheduler())
                .compose(RxUtils.RxTransformers.handleResult())
                .map(new Function<DynamicListenList, DynamicListenList>() {
                    @Override
                    public DynamicListenList apply(DynamicListenList listenList) throws Exception {
                        if (listenList != null) {
                            List<TrendDetailData.DynamicListenItemsEntity> itemsEntityList = listenList.dynamicVoiceListenList;
                            if (itemsEntityList != null) {
                                for (TrendDetailData.DynamicListenItemsEntity g : itemsEntityList) {
                                    if (g == null) {
                                        continue;
                                    }
                                    TrendDetailCustomerInfoDto info = g.customerInfo;
                                    if (info != null) {
                                        int customerId = info.customerId;
                                        MarkName markName = GreenDaoManager.getInstance().getMarkName(customerId + "");
                                        if (markName != null) {
                                            info.nickName = markName.remark;
                                        }
                                    }
                                }
                            }
                        }
                        return listenList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        DynamicListenList list = (DynamicListenList) o;
                        if (listenAdapter != null) {
                            List<TrendDetailData.DynamicListenItemsEntity> listenItemList = list.dynamicVoiceListenList;
                            listenAdapter.addData(listenItemList);
                            listenAdapter.notifyDataSetChanged();
                            // An empty page marks the end. Otherwise the cursor moves: for
                            // example, a page ending with id 31 makes the next request start after
                            // 31.
                            if (listenItemList.size() == 0) {
                                listenAdapter.loadMoreEnd();
                            } else {
                                listenAdapter.loadMoreComplete();
                                lastListenId = listenItemList.get(listenItemList.size() - 1).dynamicVoiceListId;
                            }
                        }
                    }
                });
        addDisposable(d);
    }

    /**
     * Likes use the same pattern: page after lastLikeId, apply remarks, append, and then end
     * paging on an empty page or advance the cursor.
     */
    private void loadMoreLike() {
        Disposable d = ApiService.getLikeList(dynamicId, lastLikeId, PAGE_SIZE).compose(RxUtils.RxTransformers.applyIoScheduler())
                .compose(RxUtils.RxTransformers.handleResult())
                .map(new Function<DynamicLikeList, DynamicLikeList>() {
                    @Override
                    public DynamicLikeList apply(DynamicLikeList dynamicLikeList) {
                        if (dynamicLikeList != null) {
                            List<TrendDetailData.DynamicLikeItemsEntity> itemsEntityList = dynamicLikeList.dynamicLikeItemList;
                            if (itemsEntityList != null) {
                                for (TrendDetailData.DynamicLikeItemsEntity dynamicLikeItemsEntity : itemsEntityList) {
                                    if (dynamicLikeItemsEntity == null) {
                                        continue;
                                    }
                                    TrendDetailCustomerInfoDto detailData2 = dynamicLikeItemsEntity.customerInfoDtoLike;
                                    if (detailData2 != null) {
                                        int customerId = detailData2.customerId;
                                        MarkName markName = GreenDaoManager.getInstance().getMarkName(customerId + "");
                                        if (markName != null) {
                                            detailData2.nickName = markName.remark;
                                        }
                                    }
                                }
                            }
                        }
                        return dynamicLikeList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        DynamicLikeList list = (DynamicLikeList) o;
                        if (likeAdapter != null) {
                            List<TrendDetailData.DynamicLikeItemsEntity> likeItemList = list.dynamicLikeItemList;
                            likeAdapter.addData(likeItemList);
                            likeAdapter.notifyDataSetChanged();
                            if (likeItemList.size() == 0) {
                                likeAdapter.loadMoreEnd();
                            } else {
                                likeAdapter.loadMoreComplete();
                                lastLikeId = likeItemList.get(likeItemList.size() - 1).dynamicLikeId;
                            }
                        }
                    }
                });
        addDisposable(d);
    }

    /**
     * Gift pages follow the same cursor rule with lastGiftId and the gift list field of the
     * response.
     */
    private void loadMoreGift() {
        Disposable d = ApiService.getGiftList(dynamicId, lastGiftId, PAGE_SIZE)
                .compose(RxUtils.RxTransformers.applyIoScheduler())
                .compose(RxUtils.RxTransformers.handleResult())
                .map(new Function<DynamicGiftList, DynamicGiftList>() {
                    @Override
                    public DynamicGiftList apply(DynamicGiftList giftList) {
                        if (giftList != null) {
                            List<TrendDetailData.DynamicGiftsEntity> giftsEntityList = giftList.dynamicGiftResList;
                            if (giftsEntityList != null) {
                                for (TrendDetailData.DynamicGiftsEntity g : giftsEntityList) {
                                    if (g == null) {
                                        continue;
                                    }
                                    TrendDetailCustomerInfoDto info = g.customerInfo;
                                    if (info != null) {
                                        int customerId = info.customerId;
                                        MarkName markName = GreenDaoManager.getInstance().getMarkName(customerId + "");
                                        if (markName != null) {
                                            info.nickName = markName.remark;
                                        }
                                    }
                                }
                            }
                        }
                        return giftList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        DynamicGiftList list = (DynamicGiftList) o;
                        if (giftAdapter != null) {
                            List<TrendDetailData.DynamicGiftsEntity> newData = list.dynamicGiftResList;
                            giftAdapter.addData(newData);
                            giftAdapter.notifyDataSetChanged();
                            if (newData.size() == 0) {
                                giftAdapter.loadMoreEnd();
                            } else {
                                giftAdapter.loadMoreComplete();
                                lastGiftId = newData.get(newData.size() - 1).dynamicGiftId;
                            }
                        }
                    }
                });
        addDisposable(d);
    }

    /**
     * Review pages apply remarks to both the writer and the replied-to person before appending,
     * then move lastReviewId or end paging.
     */
    private void loadMoreDiscuss() {
        Disposable d = ApiService.getReviewList(dynamicId, lastReviewId, PAGE_SIZE)
                .compose(RxUtils.RxTransformers.applyIoScheduler())
                .compose(RxUtils.RxTransformers.handleResult())
                .map(new Function<DynamicReviewsBean, DynamicReviewsBean>() {
                    @Override
                    public DynamicReviewsBean apply(DynamicReviewsBean dynamicReviewsBean) throws Exception {
                        if (dynamicReviewsBean != null) {
                            List<DynamicReviewsEntity> reviewsEntityList = dynamicReviewsBean.dynamicReviewDtos;
                            if (reviewsEntityList != null) {
                                for (DynamicReviewsEntity dynamicReviewsEntity : reviewsEntityList) {
                                    if (dynamicReviewsEntity == null) {
                                        continue;
                                    }
                                    DynamicReviewsEntity.CustomerInfoEntity infoDto = dynamicReviewsEntity.customerInfo;
                                    if (infoDto != null) {
                                        int customerId = infoDto.customerId;
                                        MarkName markName = GreenDaoManager.getInstance().getMarkName(customerId + "");
                                        if (markName != null) {
                                            infoDto.nickName = markName.remark;
                                        }
                                    }
                                    DynamicReviewsEntity.InteractiveCustomerInfoEntity infoEntity = dynamicReviewsEntity.interactiveCustomerInfo;
                                    if (infoEntity != null) {
                                        int customerId = infoEntity.customerId;
                                        MarkName markName = GreenDaoManager.getInstance().getMarkName(customerId + "");
                                        if (markName != null) {
                                            infoEntity.nickName = markName.remark;
                                        }
                                    }
                                }
                            }
                        }
                        return dynamicReviewsBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        DynamicReviewsBean dynamicReviewsBean = (DynamicReviewsBean) o;
                        if (discussAdapter != null) {
                            List<DynamicReviewsEntity> reviewsEntityList = dynamicReviewsBean.dynamicReviewDtos;
                            discussAdapter.addData(reviewsEntityList);
                            discussAdapter.notifyDataSetChanged();
                            if (reviewsEntityList.size() == 0) {
                                discussAdapter.loadMoreEnd();
                            } else {
                                discussAdapter.loadMoreComplete();
                                lastReviewId = reviewsEntityList.get(reviewsEntityList.size() - 1).reviewId;
                            }
                        }
                    }
                });
        addDisposable(d);
    }

    /**
     * 录音结束后编码成mp3格式
     *
     * @param rawPath
     */
    @Override
    public void onEncodeFinished(String rawPath, int duration) {
        // The mp3 is written next to the raw file, e.g. "/a/v.raw" becomes "/a/v.raw.mp3".
        // encodeFile returns 0 on success. The loading dialog cannot be cancelled and stays up
        // until the voice review is posted or fails.
        rawVoicePath = rawPath;
        // The duration is kept so that uploadVoiceReview can send it with the voice review.
        voiceDuration = duration;
        mp3Path = rawPath + ".mp3";
        int i = mp3Encoder.encodeFile(rawPath, mp3Path);
        if (i == 0) {
            LogUtils2.info(mp3Path);
        }
        progressDialog = DialogUtils.showLoadingDialog(mActivity, "语音正在生成中,不要中断哦!", false);
    }

    /**
     * Uploads the encoded mp3, then posts it as a voice review. It uses the same reply-or-post
     * rule as the text path and dismisses the loading dialog on every outcome shown here.
     */
    @Override
    public void uploadVoiceReview() {
        List<OssUploadBean> ossDirBeens = new ArrayList<>();
        ossDirBeens.add(new OssUploadBean(mp3Path, 13));
        ImageUploader uploader = new ImageUploader();
        uploader.uploadFiles(ossDirBeens, new UploadCallback() {
            @Override
            public void onSuccess(List<OssUploadBean> successes, List<OssUploadBean> failures) {
                // An upload with no successful file closes the dialog and shows a retry message
                // without posting anything.
                if (successes == null || successes.size() == 0) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    ToastUtils.show("上传失败,请重试");
                    //文件上传失败
                } else {
                    OssUploadBean bean = successes.get(0);
                    String absPath = bean.ossAbsPath;
                    LogUtils2.info("ossAbsPath   " + successes);
                    DynamicReviewDto dynamicReviewDto;
                    // The reply check reads the text field's hint, so a reply hint set by tapping
                    // a review also applies to voice messages.
                    if (mTrendEdit.getHint().toString().startsWith("回复")) {
                        Log.d(TAG, "评论回复");
                        dynamicReviewDto = new DynamicReviewDto(detail.dynamicId, 0, replyTarget.reviewId, 2, voiceDuration, absPath);
                    } else {
                        Log.d(TAG, "动态回复");
                        dynamicReviewDto = new DynamicReviewDto(detail.dynamicId, 0, 0, 2, voiceDuration, absPath);
                    }
                    Log.d(TAG, "dynamicReviewDto = " + dynamicReviewDto);
                    Disposable d1 = ApiService.addReview(dynamicReviewDto).compose(RxUtils.RxTransformers.applySchedulers())
                            .compose(RxUtils.RxTransformers.handleResult())
                            .subscribeWith(new ApiSubscriber<Object>(mActivity) {
                                @Override
                                public void onNext(Object o) {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    ToastUtils.show("评论审核中!");
                                    mTrendEdit.setText("");
                                    mTrendEdit.setHint(getString(R.string.hint_edt_discuss));
                                    loadDetail(TYPE_DISCUSS);
                                }

                                @Override
                                protected void onError(ApiException e) {
                                    super.onError(e);
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                }
                            });
                    addDisposable(d1);
                }
            }

            // A failed upload closes the dialog and shows the error code followed by its message.
            @Override
            public void onError(ApiException e) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ToastUtils.show(e.getCode() + e.getDisplayMessage());
            }
        });


    }

    /**
     * Grid adapter for post images. picType is the column count chosen in bindDetail and picks the
     * URL size variant.
     */
    public class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private int picType;

        public PicAdapter(int layoutResId, @Nullable List<String> data, int picType) {
            super(layoutResId, data);
            this.picType = picType;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            loadPic(helper, item);
        }

        protected void loadPic(BaseViewHolder helper, String item) {
            ImageView itemTrendPicIv = (ImageView) helper.getView(R.id.item_trend_pic_iv);
            // Types 1, 2 and 3 request one-, two- or three-column image URLs. Any other value
            // loads no image into the cell.
            switch (picType) {
                case 1:
                    ImageLoader.load(mContext, ImageUrlUtils.getOneColumnUrl(item), R.drawable.ic_load_none, itemTrendPicIv);
                    break;
                case 2:
                    ImageLoader.load(mContext, ImageUrlUtils.getTwoColumnUrl(item), R.drawable.ic_load_none, itemTrendPicIv);
                    break;
                case 3:
                    ImageLoader.load(mContext, ImageUrlUtils.getThreeColumnUrl(item), R.drawable.ic_load_none, itemTrendPicIv);
                    break;
            }
        }
    }

    /**
     * Runs the two polls on the main looper: each message triggers the matching request, whose
     * callbacks queue the next message.
     */
    private class NoticeHandler extends Handler {
        WeakReference<Context> contextRef;

        public NoticeHandler(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_NOTICE_BOARD:
                    loadNoticeBoard();
                    break;
                case MSG_GIFT_NOTICE:
                    loadGiftNotice();
                    break;
            }
        }
    }
}
