/*
 * Shows another user's profile page and the actions on it: follow, block, chat, video call, gifts,
 * share and remark. initData reads customerId and isFromIm from the Intent that start builds, then
 * asks the presenter to load the profile. The presenter calls back showCustomerInfo, which fills
 * the header and then runs the setup methods that build the banner, guardian, trend, gift, visitor
 * and detail sections. customerInfo stays null until that first callback, so most click handlers
 * check it first. Presenter callbacks such as onFollowSuccess and onBlackSuccess update
 * customerInfo.relation, and later clicks read it to choose between follow and unfollow or block
 * and unblock.
 */
package com.ms.flowerlive.ui.main.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaeger.library.StatusBarUtil;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.module.bean.CustomerHomeBean;
import com.ms.flowerlive.module.bean.IMUserBean;
import com.ms.flowerlive.module.bean.OtherShareUrlBean;
import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.module.event.GuardianRefreshEvent;
import com.ms.flowerlive.module.event.IMRelogIn;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.presenter.CustomPresenter;
import com.ms.flowerlive.presenter.contract.customer.CustomerView;
import com.ms.flowerlive.ui.base.BaseActivity;
import com.ms.flowerlive.ui.main.adapter.ChatThemeAdapter;
import com.ms.flowerlive.ui.main.adapter.VisitedMainAdapter;
import com.ms.flowerlive.ui.mine.activity.GuardianActivity;
import com.ms.flowerlive.ui.mine.activity.MarkNameActivity;
import com.ms.flowerlive.ui.mine.activity.PhotoActivity;
import com.ms.flowerlive.ui.mine.activity.WhoVisitedMeActivity;
import com.ms.flowerlive.ui.trend.activity.CustomerTrendActivity;
import com.ms.flowerlive.ui.video.activity.CallLiveActivity;
import com.ms.flowerlive.util.DialogUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.VipUtils;
import com.ms.flowerlive.util.ShareHelper;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.AppUtils2;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.DensityUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;
import com.ms.flowerlive.util.rx.RxBus;
import com.ms.flowerlive.util.rx.RxTransformers;
import com.ms.flowerlive.widget.GuardianView;
import com.ms.flowerlive.widget.WindowChangedRecyclerView;
import com.ms.flowerlive.widget.convenientbanner.ConvenientBanner;
import com.ms.flowerlive.widget.convenientbanner.holder.CBViewHolderCreator;
import com.ms.flowerlive.widget.convenientbanner.listener.OnItemClickListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareAPI;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Implements CustomerView so the presenter can push loaded data, relation changes, call parameters
 * and errors back into these views.
 */
public class CustomerInfoActivity extends BaseActivity<CustomPresenter> implements CustomerView {
    /**
     * Tag for the timing and field logs written in showCustomerInfo and setupDetailInfo.
     */
    public static final String TAG = "CustomerInfoActivity";

    private static final int MAX_RETRY_COUNT = 3;
    @BindView(R.id.customer_banner)
    ConvenientBanner mBanner;
    @BindView(R.id.tv_follow)
    TextView mTvFllow;
    @BindView(R.id.tv_visited)
    TextView mTvVisited;
    @BindView(R.id.tv_trend)
    TextView mTvTrend;
    @BindView(R.id.tv_send_gift)
    TextView mTvSendGift;
    @BindView(R.id.tv_info_address)
    TextView mTvInfoAddress;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.tv_job)
    TextView mTvJob;
    @BindView(R.id.tv_connect_rate)
    TextView mTvConnectRate;
    TextView mTvMlRate;
    @BindView(R.id.rv_visited)
    WindowChangedRecyclerView mRvVisited;
    @BindView(R.id.rv_rec_gift)
    RecyclerView mRvRecGift;
    @BindView(R.id.rv_trend)
    WindowChangedRecyclerView mRvTrend;
    @BindView(R.id.rv_send_gift)
    WindowChangedRecyclerView mRvSendGift;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.fl_send_gift)
    FrameLayout mFlSendGift;
    @BindView(R.id.fl_gift)
    FrameLayout mFlGift;
    @BindView(R.id.tv_signature)
    TextView mTvSignature;
    @BindView(R.id.tv_rec_gift)
    TextView mTvRecGift;
    @BindView(R.id.tv_trend_tip)
    TextView mTvTrendTip;
    @BindView(R.id.tv_send_gift_tip)
    TextView mTvSendGiftTip;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;
    @BindView(R.id.iv_plate)
    ImageView mIvPlate;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.tv_custom_id)
    TextView mTvCustomId;
    @BindView(R.id.iv_right_arrow)
    ImageView mIvRightArrow;
    @BindView(R.id.rv_chat_theme)
    RecyclerView mRvChatTheme;
    @BindView(R.id.tv_chat_theme)
    TextView mTvChatTheme;
    /**
     * Filled by the inject call in setupView, which runs before initData.
     */
    @Inject
    RealmHelper realmHelper;
    @BindView(R.id.rl_rec_gift)
    RelativeLayout mRlRecGift;
    @BindView(R.id.iv_gender)
    ImageView mIvGender;
    @BindView(R.id.tv_guardian)
    TextView mTvGuardian;
    @BindView(R.id.rv_guardian)
    WindowChangedRecyclerView mRvGuardian;
    @BindView(R.id.iv_guardian)
    GuardianView mIvGuardian;
    @BindView(R.id.rl_visited)
    RelativeLayout mRlVisited;
    @BindView(R.id.rl_trend)
    RelativeLayout mRlTrend;
    @BindView(R.id.rl_guardian)
    RelativeLayout mRlGuardian;
    @BindView(R.id.rl_send_gift)
    RelativeLayout mRlSendGift;
    @BindView(R.id.iv_send_right_arrow)
    ImageView mIvSendRightArrow;
    @BindView(R.id.iv_visited_arrow)
    ImageView mIvVisitedArrow;
    @BindView(R.id.iv_trend_right_arrow)
    ImageView mIvTrendRightArrow;
    @BindView(R.id.iv_guardian_right_arrow)
    ImageView mIvGuardianRightArrow;
    @BindView(R.id.nsc_container)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.tv_guardian_tip)
    TextView mTvGuardianTip;
    @BindView(R.id.ll_relation_container)
    LinearLayout mLlRelationContainer;
    @BindView(R.id.ll_chat_video)
    LinearLayout mLlChatVideo;
    @BindView(R.id.ll_send_gift)
    LinearLayout mLlSendGift;
    @BindView(R.id.rl_bottom_container)
    LinearLayout mRlBottomContainer;
    @BindView(R.id.cood_root_container)
    CoordinatorLayout mCoordinatorRoot;
    @BindView(R.id.coll_title)
    CollapsingToolbarLayout mCollapsibleActionView;
    @BindView(R.id.rl_back_container)
    RelativeLayout mRlBackContainer;
    @BindView(R.id.appbar_container)
    AppBarLayout mAppbarContainer;
    @BindView(R.id.rl_detail_container)
    RelativeLayout mRlDetailContainer;
    @BindView(R.id.tv_info_constellation)
    TextView mTvInfoConstellation;
    @BindView(R.id.tv_info_height)
    TextView mTvInfoHeight;
    @BindView(R.id.tv_info_emotion)
    TextView mTvInfoEmotion;
    @BindView(R.id.tv_info_weight)
    TextView mTvInfoWeight;
    @BindView(R.id.tv_info_character)
    TextView mTvInfoCharacter;
    @BindView(R.id.tv_info_bust)
    TextView mTvInfoBust;
    @BindView(R.id.tv_info_waistline)
    TextView mTvInfoWaistline;
    @BindView(R.id.tv_info_Hip)
    TextView mTvInfoHip;
    @BindView(R.id.tv_info_often_places)
    TextView mTvInfoOftenPlaces;
    @BindView(R.id.tv_info_blood_type)
    TextView mTvInfoBlood;
    @BindView(R.id.tv_info_receive_date)
    TextView mTvInfoReceiveDate;
    @BindView(R.id.tv_info_current_address)
    TextView mTvInfoCurrentAddress;
    @BindView(R.id.tv_info_register_address)
    TextView mTvInfoRegisterAddress;
    @BindView(R.id.tv_customer_info)
    TextView mTvCustomerInfo;
    @BindView(R.id.tv_signature_title)
    TextView mTvSignatureTitle;
    @BindView(R.id.ll_customer_info)
    LinearLayout mLlCustomerInfo;
    @BindView(R.id.tv_customer_chat_theme)
    TextView mTvTipsChatTheme;
    @BindView(R.id.fl_trend)
    FrameLayout mFlTrend;
    @BindView(R.id.ll_chat_im)
    LinearLayout mLlChatIm;
    @BindView(R.id.iv_chat_video)
    ImageView mIvChatVideo;
    @BindView(R.id.iv_chat_im)
    ImageView mIvChatIm;
    @BindView(R.id.tv_price_txt)
    TextView mTvPriceTxt;
    @BindView(R.id.tv_rec_gift_tip)
    TextView mTvRecGiftTip;
    @BindView(R.id.fl_guardian)
    FrameLayout mFlGuardian;
    @BindView(R.id.fl_visited)
    FrameLayout mFlVisited;
    @BindView(R.id.iv_send_gift)
    ImageView mIvSendGift;

    /**
     * Id of the profile being shown, replaced from the Intent in initData. Comparing it with
     * MsApplication.customerId tells whether the user is viewing their own profile, which changes
     * the bottom bar, plate icon, visitor rules and gift tips.
     */
    private String customerId = "";
    /**
     * Null until the presenter delivers data. The follow and block callbacks rewrite its relation
     * code, so the next tap on the relation container or the block menu entry goes the other way.
     */
    private CustomerHomeBean customerInfo;
    /**
     * Request code passed to MarkNameActivity.start; onActivityResult matches it to apply the new
     * remark.
     */
    private static final int REQUEST_MARK_NAME = 51;
    /**
     * Ids read from R.array.kefu_list. A profile whose id is in this list gets an extra icon after
     * its nickname.
     */
    private List<String> kefuList;

    private static final int DEFAULT_SPAN_COUNT = 5;
    /**
     * When true, the chat button closes this screen instead of opening a new private chat.
     */
    private boolean isFromIm;
    /**
     * Set from sex "1" in showCustomerInfo; any other value, including null, counts as female. The
     * setup methods read it to pick he or she strings, so they must run after it is set.
     */
    private boolean isMale;
    /**
     * The remark if one is set, otherwise the nickname, otherwise customerId. It is the name shown
     * in the header, used as the chat title and in the trend page title, and it is replaced when a
     * new remark comes back.
     */
    private String displayName;
    /**
     * Taken just before the profile load starts; showCustomerInfo logs the milliseconds elapsed
     * since then.
     */
    private long startTime;
    /**
     * Blocks a second video call request while one is pending. The video click sets it, and
     * onCallRequestFinished clears it, either directly or through hideLoading.
     */
    private boolean isCallRequesting = false;


    /**
     * Puts the two extras that initData reads back under the same keys, "customerId" and
     * "isFromIm".
     */
    public static void start(Context context, String customId, boolean isFromIm) {
        Intent intent = new Intent(context, CustomerInfoActivity.class);
        intent.putExtra("customerId", customId);
        intent.putExtra("isFromIm", isFromIm);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_info;
    }

    @Override
    protected void setupView() {
        StatusBarUtil.setTranslucentForImageView(this, 88, findViewById(R.id.rl_title_container));
        getActivityComponent().inject(this);
    }

    /**
     * Starts the profile load first, so the request runs while the rest of the screen is being set
     * up.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initData() {
        DensityUtils.adjustViews(MsApplication.versionCode, mLlChatVideo, mLlSendGift, mTvPriceTxt, mTvPrice, mTvRecGift, mRlRecGift);

        // Arrays.asList gives a fixed-size list; it is only ever queried with contains.
        kefuList = Arrays.asList(getResources().getStringArray(R.array.kefu_list));
        Intent intent = getIntent();
        customerId = intent.getStringExtra("customerId");
        isFromIm = intent.getBooleanExtra("isFromIm", false);

        startTime = System.currentTimeMillis();
        // The result arrives later through showCustomerInfo. An error arrives through showApiError
        // instead.
        presenter.loadCustomerHome(customerId);

        // Gives the back-button row the height of the status bar, so the collapsing toolbar keeps
        // that strip when collapsed.
        CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) mRlBackContainer.getLayoutParams();
        params.height = AppUtils2.getStatusBarHeight();
        mRlBackContainer.setLayoutParams(params);

        // Plays the guardian badge as an animated GIF from a raw resource. If opening or decoding
        // the resource throws, the static PNG is shown instead.
        try {
            InputStream inputStream = getResources().openRawResource(R.raw.ic_guardian_gif);
            GifDrawable gifDrawable = new GifDrawable(inputStream);
            gifDrawable.setLoopCount(65535);
            mIvGuardian.setImageDrawable(gifDrawable);
            if (!gifDrawable.isPlaying()) {
                gifDrawable.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mIvGuardian.setImageResource(R.drawable.ic_guardian_png);
        }

        //根据滚动区域高度调整折叠栏的最小高度
        mCoordinatorRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first, so the minimum size is computed only once, after the first
                // full layout, and later layout passes do not reset it.
                mCoordinatorRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int nscWidth = mNestedScrollView.getWidth();
                int nscHeight = mNestedScrollView.getHeight();
                int coodHeight = mCoordinatorRoot.getHeight();

                // Example: coordinator 1920, scroll view 1900 and status bar 60 give 1960 > 1920,
                // so the minimum height becomes 1920 - 1900 = 20. With a scroll view of 1600 the
                // sum is 1660, which is not larger, so the minimum height is the status bar
                // height, 60.
                int tempHeight = nscHeight + AppUtils2.getStatusBarHeight();

                int minHeight = coodHeight - nscHeight;
                if (tempHeight > coodHeight) {
                    mCollapsibleActionView.setMinimumHeight(minHeight);

                } else {
                    mCollapsibleActionView.setMinimumHeight(AppUtils2.getStatusBarHeight());
                }
                // Matches the collapsing layout's minimum width to the scroll view's measured
                // width.
                mCollapsibleActionView.setMinimumWidth(nscWidth);

            }
        });

        // On the user's own profile the bottom bar with chat, video and gift actions is hidden.
        if (customerId.equals(MsApplication.customerId)) {
            mRlBottomContainer.setVisibility(View.GONE);
        }

        // Each GuardianRefreshEvent posted on RxBus reloads the whole profile. The reload goes
        // through showCustomerInfo again, which rebuilds every section. The subscription is handed
        // to the presenter through addSubscription.
        presenter.addSubscription(RxBus.getDefault().toObservable(GuardianRefreshEvent.class)
                .compose(RxTransformers.ioToMain())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onGuardianRefresh((GuardianRefreshEvent) o);
                    }

                    public void onGuardianRefresh(GuardianRefreshEvent guardianRefreshEvent) {
                        refreshCustomerInfo();
                    }
                }));
    }

    @Override
    public void showLoading() {
    }

    /**
     * Treats the end of any presenter request as the end of a pending call request, so the video
     * button can be used again.
     */
    @Override
    public void hideLoading() {
        onCallRequestFinished();
    }

    @Override
    public void showMessage(String message) {

    }

    /**
     * Presenter callback with the loaded profile. It also runs again after each guardian refresh.
     */
    @Override
    public void showCustomerInfo(CustomerHomeBean customerInfoBean) {

        Log.d(TAG, "time = " + (System.currentTimeMillis() - startTime));
        customerInfo = customerInfoBean;
        // A non-empty remark takes priority over the nickname everywhere this page shows the name.
        String nickName = TextUtils.isEmpty(customerInfo.baseInfo.remark) ? customerInfo.baseInfo.nickName : customerInfo.baseInfo.remark;

        // Caches the user's id, photo, name and sex in GreenDao with insertOrReplace, so repeat
        // visits overwrite the stored entry rather than fail.
        IMUserBean imUserBean = new IMUserBean(customerId, customerInfoBean.baseInfo.photo, nickName, customerInfoBean.baseInfo.sex);
        GreenDaoManager.getInstance().getDaoSession().insertOrReplace(imUserBean);

        // Updates RongIM's cached user info so chat screens show the same name and avatar. The id
        // stands in for an empty name, and a fixed default avatar URL stands in for an empty
        // photo.
        UserInfo info = new UserInfo(imUserBean.customerId, !TextUtils.isEmpty(nickName) ? nickName : imUserBean.customerId,
                Uri.parse(TextUtils.isEmpty(imUserBean.photo) ?
                        "http://cdn.example/ic_default_boy.png" :
                        ImageUrlUtils.getFullUrl(imUserBean.photo)));
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().refreshUserInfoCache(info);
        }

        mIvGuardian.initData(customerId, customerInfoBean.baseInfo.sex);

        mTvInfoAddress.setText(getString(R.string.info_home, customerInfo.baseInfo.city));
        // Only sex "1" counts as male. That choice sets the gender icon and the he/she visited
        // label below.
        isMale = "1".equals(customerInfoBean.baseInfo.sex);
        mIvGender.setImageResource(isMale ? R.drawable.ic_mine_male : R.drawable.ic_mine_female);

        mTvVisited.setText(isMale ? R.string.tx_visited_he : R.string.tx_visited_she);

        // Ages of 18 or less are shown as 18. For example, a computed age of 16 displays "18" and
        // an age of 25 displays "25".
        int age = DateUtils.getAge(customerInfoBean.baseInfo.birthday);
        if (age > 18) {
            mTvAge.setText(age + getString(R.string.txt_age));
        }else {
            mTvAge.setText("18"+getString(R.string.txt_age));
        }

        mTvJob.setText(customerInfoBean.baseInfo.job);
        // rateOfCall is a fraction string and the cast truncates it. For example, "0.856" becomes
        // 85.6, then 85, and displays as "85%".
        int rate = ((int) (Double.parseDouble(customerInfoBean.baseInfo.rateOfCall) * 100));
        mTvConnectRate.setText(getString(R.string.txt_rate_call) + rate + "%");
        // Relation "1" or "4" counts as followed and "3" as blocked. A blocked profile loses both
        // the follow button and the bottom action bar.
        boolean isFollow = "1".equals(customerInfo.relation) || "4".equals(customerInfo.relation);
        boolean isBlack = "3".equals(customerInfo.relation);

        if (isFollow) {
            mTvFllow.setText(R.string.tx_has_focus);
            mIvAdd.setVisibility(View.GONE);
        } else if (isBlack) {
            mLlRelationContainer.setVisibility(View.GONE);
            mRlBottomContainer.setVisibility(View.GONE);
        }

        displayName = nickName;
        if (TextUtils.isEmpty(displayName)) {
            displayName = customerId;
        }

        // Plate icons appear only on the user's own profile, and only when the user is certified.
        // Plate values 0, 3 and 1 each pick an icon; any other value leaves the plate view
        // unchanged.
        if (customerId.equals(MsApplication.customerId) && "1".equals(MsApplication.customerInfo.certification)) { //如果是自己 且已认证
            if (customerInfoBean.baseInfo.plate == 0) {
                mIvPlate.setImageResource(R.drawable.ic_in_active); //活动
                mIvPlate.setVisibility(View.VISIBLE);
            } else if (customerInfoBean.baseInfo.plate == 3) {
                mIvPlate.setImageResource(R.drawable.ic_in_new); //新人
                mIvPlate.setVisibility(View.VISIBLE);
            } else if (customerInfoBean.baseInfo.plate == 1) {
                mIvPlate.setImageResource(R.drawable.ic_in_rec); //推荐
                mIvPlate.setVisibility(View.VISIBLE);
            }
        }

        Log.d(TAG, "customerInfoBean.baseInfo.online = " + customerInfoBean.baseInfo.online);
        Log.d(TAG, "(customerInfoBean.baseInfo.videoOnOff = " + customerInfoBean.baseInfo.videoOnOff);

        // Each flag must equal its exact string. A null or unexpected value hides the video
        // button, just as offline, video off or busy does.
        boolean isOnline = "1".equals(customerInfoBean.baseInfo.online);
        boolean isVideoOn = "1".equals(customerInfoBean.baseInfo.videoOnOff);
        boolean isNotBusy = "0".equals(customerInfoBean.baseInfo.callBusy);

        mLlChatVideo.setVisibility(isOnline && isVideoOn && isNotBusy ? View.VISIBLE : View.GONE);
        // getDrawable gives a drawable without bounds, so its bounds are set to its own minimum
        // size; setCompoundDrawables does not size it otherwise.
        if (kefuList.contains(customerId)) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_guanfang);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvNickName.setCompoundDrawables(null, null, drawable, null); //官方id加额外图标
        }

        mTvNickName.setText(displayName);

        // Runs after the name text is set, so VipUtils works on the final displayed name.
        if ("1".equals(customerInfoBean.vipStatus)) { //如果是vip
            VipUtils.showVipName(activity, mTvNickName, customerInfoBean.vipGrade);
        }

        mTvCustomId.setText(customerId);


        // Lets the user select and copy the id.
        mTvCustomId.setTextIsSelectable(true);
        String collect = customerInfoBean.baseInfo.videoCollectFees;


        // Only the ".00" part is removed. For example, "30.00" shows as "30" and "30.50" stays
        // "30.50", followed by R.string.txt_fee_min.
        mTvPrice.setText(collect.replace(".00", "") + getString(R.string.txt_fee_min));

        // Chat themes come as one comma-separated string. For example, "a,b" becomes two items in
        // a horizontal list.
        String theme = customerInfoBean.baseInfo.chatTheme;
        if (!TextUtils.isEmpty(theme)) {
            String[] split = theme.split(",");
            // A string made only of commas splits to an empty array, so it reaches the not-set tip
            // just as an empty theme does.
            if (null != split && split.length > 0) {
                List<String> strings = Arrays.asList(split);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRvChatTheme.setLayoutManager(layoutManager);
                ChatThemeAdapter adapter = new ChatThemeAdapter(strings);
                mRvChatTheme.setAdapter(adapter);
            } else {
                mTvTipsChatTheme.setText(isMale ? "他还未设置聊天能力.." : "她还未设置聊天能力..");
            }
        } else {
            mTvTipsChatTheme.setText(isMale ? "他还未设置聊天能力.." : "她还未设置聊天能力..");
        }

        // The banner shows the main photo first, then the album entries in order, skipping empty
        // pieces. For example, photo p and album "a,,b" give [p, a, b].
        List<String> banners = new ArrayList<>();
        if (TextUtils.isEmpty(customerInfo.baseInfo.photo)) {
            banners.add(ImageUrlUtils.getFullUrl(customerInfo.baseInfo.photo));
        }
        String album = customerInfo.baseInfo.album;
        if (!TextUtils.isEmpty(album)) {
            String[] split = album.split(",");
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    String s = split[i];
                    if (!TextUtils.isEmpty(s)) {
                        banners.add(ImageUrlUtils.getFullUrl(s));
                    }
                }
            }
        }

        // Inserting at index 0 keeps the main photo ahead of every album image.
        if (!TextUtils.isEmpty(customerInfo.baseInfo.photo)) {
            banners.add(0, ImageUrlUtils.getFullUrl(customerInfo.baseInfo.photo));
        }
        // The setup calls that follow read customerInfo and isMale, so they must stay after both
        // are assigned above.
        setupBanner(banners);

        setupGuardianList();

        setupTrendList();

        setupRecGiftList();

        setupSendGiftList();

        setupVisitedList();

        setupDetailInfo(customerInfoBean);
    }

    /**
     * Fills the received-gift count and thumbnails. A zero amount shows the empty tip with count
     * "0". A nonzero amount with no image list returns early, leaving the count text untouched.
     */
    private void setupRecGiftList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Format string with one %s slot, which is filled with the amount as a string.
        String txtRec = activity.getString(R.string.tx_rec_gift_cnt);
        mRvRecGift.setLayoutManager(layoutManager);

        if (customerInfo.receiveGiftInfo.amount == 0) {
            mTvRecGiftTip.setText("1".equals(customerInfo.baseInfo.sex) ? "他还未收到礼物" : "她还未收到礼物");
            mTvRecGift.setText(String.format(txtRec, "0"));
        } else {
            if (null == customerInfo.receiveGiftInfo.imageList || customerInfo.receiveGiftInfo.imageList.size() <= 0) {
                return;
            }
            mTvRecGift.setText(String.format(txtRec, "" + customerInfo.receiveGiftInfo.amount));
            mRvRecGift.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_gift_list, customerInfo.receiveGiftInfo.imageList) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    loadGiftImage(helper, item);
                }

                protected void loadGiftImage(BaseViewHolder helper, String url) {
                    ImageView imageView = helper.getView(R.id.iv_gift);
                    ImageLoader.displayImage(mContext, url, R.drawable.ic_load_none, imageView);
                }
            });
        }
    }

    /**
     * The banner turns pages automatically every 3000 ms, with a centred two-dot indicator. A tap
     * opens the full-screen preview, but only once profile data exists.
     */
    private void setupBanner(List<String> banners) {
        mBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerHolder();
            }
        }, banners)
                //设置两个点图片作为翻页指示器，不设置则没有指示器
                .setPageIndicator(new int[]{R.drawable.sp_dot_normal, R.drawable.sp_dot_selected})
                //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .startTurning(3000)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (null != customerInfo) {
                            openPhotoPreview(position);
                        }
                    }
                });
    }

    /**
     * The banner creates one holder per page. createView stores the page's ImageView in the field,
     * and UpdateUI then loads that page's URL into it.
     */
    public class BannerHolder implements com.ms.flowerlive.widget.convenientbanner.holder.Holder {
        private ImageView imageView;

        @Override
        public void UpdateUI(Context context, int position, Object data) {
            loadBannerImage(context, position, (String) data);
        }

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        public void loadBannerImage(Context context, int position, String data) {
            // Loads with the activity as context rather than the context argument.
            ImageLoader.loadImage(activity, data, imageView);
        }
    }

    /**
     * Sets relation "1" so the next tap on the relation container unfollows instead of following.
     */
    @Override
    public void onFollowSuccess() {
        customerInfo.relation = "1";
        mTvFllow.setText(R.string.tx_has_focus);
        mIvAdd.setVisibility(View.GONE);
        ToastUtils.show(getString(R.string.txt_follow_suc));
    }

    @Override
    public void onUnfollowSuccess() {
        // Sets relation "0" so the next tap follows again.
        customerInfo.relation = "0";
        mTvFllow.setText(R.string.tx_focus);
        mIvAdd.setVisibility(View.VISIBLE);
        ToastUtils.show(getString(R.string.txt_follow_can_celsuc));
    }

    /**
     * Closes the page after a successful block. The views are hidden first in case it stays on
     * screen briefly.
     */
    @Override
    public void onBlackSuccess() {
        customerInfo.relation = "3";
        mRlBottomContainer.setVisibility(View.GONE);
        mLlRelationContainer.setVisibility(View.GONE);
        ToastUtils.show(getString(R.string.txt_black_suc));
        finish();
    }

    /**
     * Restores the follow button and bottom bar that blocking hid, and resets relation so the
     * block menu entry blocks again.
     */
    @Override
    public void onCancelBlackSuccess() {
        customerInfo.relation = "0";
        mRlBottomContainer.setVisibility(View.VISIBLE);

        mLlRelationContainer.setVisibility(View.VISIBLE);
        ToastUtils.show(getString(R.string.txt_cancel_black_suc));
    }

    /**
     * Forwards every result to UMShareAPI so share callbacks complete. Only an OK result for
     * REQUEST_MARK_NAME changes this page; an empty remark falls back to showing the id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_MARK_NAME:
                    displayName = data.getStringExtra("markName");
                    if (TextUtils.isEmpty(displayName)) {
                        displayName = customerId;
                    }
                    mTvNickName.setText(displayName);
                    break;
            }
        }
    }

    /**
     * Shows the visitor avatars. The arrow appears on the user's own profile or when others are
     * allowed to open the list. Opening it from another user's profile also needs a non-empty
     * list, which onViewClicked checks.
     */
    public void setupVisitedList() {
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRvVisited.setLayoutManager(llm);

        // A null visit list becomes an empty one, so the adapter always gets a list.
        final List imagelist = customerInfo.visitList == null ? new ArrayList<>() : customerInfo.visitList;
        boolean ableToClickVisitList = customerInfo.ableToClickVisitListByOther;

        if (MsApplication.customerId.equals(customerId) || ableToClickVisitList) {
            mIvVisitedArrow.setVisibility(View.VISIBLE);
        } else {
            mIvVisitedArrow.setVisibility(View.GONE);
        }

        VisitedMainAdapter adapter = new VisitedMainAdapter(imagelist);
        mRvVisited.setAdapter(adapter);
    }


    /**
     * The presenter supplies the call id, channel, token and photo once the call request succeeds;
     * this page only forwards them to CallLiveActivity with its own customerId.
     */
    @Override
    public void startVideoCall(String callId, String channelName, String token, String photo) {
        CallLiveActivity.start(this, customerId, callId, channelName, token, photo, 1, false);
    }

    /**
     * Error code 5001 gets a dialog whose confirm button opens the payment page; any other error
     * only shows its display message as a toast.
     */
    @Override
    public void showApiError(ApiException e) {
        if (e.getCode() == 5001) {
            DialogUtils.showConfirmDialog(activity, e.getDisplayMessage(), getString(R.string.txt_to_pay), (dialog, which) -> {
                AppUtils2.goToPay(CustomerInfoActivity.this.activity);
                dialog.dismiss();
            }, getString(R.string.cancel), (dialog, which) -> {
                dialog.dismiss();
            });
        } else {
            ToastUtils.show(e.getDisplayMessage());
        }
    }

    @Override
    public void onCallRequestFinished() {
        isCallRequesting = false;
    }

    /**
     * The header always shows the guardian count in parentheses. An empty or null image list shows
     * the he/she empty tip instead of the list.
     */
    public void setupGuardianList() {
        String guardian = getString(isMale ? R.string.tx_he_watch : R.string.tx_she_watch);
        mTvGuardian.setText(guardian + "(" + customerInfo.watchInfo.amount + ")");

        if (customerInfo.watchInfo.imageList == null || customerInfo.watchInfo.imageList.size() == 0) {
            mTvGuardianTip.setText(isMale ? R.string.tx_he_guardian_none : R.string.tx_she_guardian_none);
            mTvGuardianTip.setVisibility(View.VISIBLE);
        } else {
            mTvGuardianTip.setVisibility(View.GONE);
            final List<String> imagelist = customerInfo.watchInfo.imageList == null ? new ArrayList<>() : customerInfo.watchInfo.imageList;
            mRvGuardian.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            mRvGuardian.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_gift_list, imagelist) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    loadGiftImage(helper, item);
                }

                protected void loadGiftImage(BaseViewHolder helper, String url) {
                    ImageView imageView = helper.getView(R.id.iv_gift);
                    // Loads the thumbnail form of each URL with a placeholder, unlike the
                    // received-gift list, which loads the URL as given.
                    ImageLoader.loadImageWithPlaceholder(mContext, ImageUrlUtils.getThumbUrl(url), R.drawable.ic_load_none, imageView);
                }
            });
        }

    }

    /**
     * Blocked here means blackRelation "5" or relation "3". A blocked profile shows a count of 0,
     * and so does missing dynamicInfo.
     */
    public void setupTrendList() {
        int trend = isMale ? R.string.tx_he_trend : R.string.tx_she_trend;
        boolean isBlack = "5".equals(customerInfo.blackRelation) || "3".equals(customerInfo.relation);
        mTvTrend.setText(activity.getString(trend) + "(" + (isBlack || customerInfo.dynamicInfo == null ? 0 : customerInfo.dynamicInfo.amount) + ")");


        if (customerInfo.dynamicInfo == null || customerInfo.dynamicInfo.imageList == null || customerInfo.dynamicInfo.imageList.size() == 0 || isBlack) {
            mTvTrendTip.setText(isMale ? R.string.tx_he_trend_none : R.string.tx_she_trend_none);
            // INVISIBLE hides the tip but keeps its space, while the non-blocked empty case shows
            // the tip.
            if (isBlack) {
                mTvTrendTip.setVisibility(View.INVISIBLE);
            } else {
                mTvTrendTip.setVisibility(View.VISIBLE);
            }
        } else {
            mTvTrendTip.setVisibility(View.GONE);
            mRvTrend.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            mRvTrend.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_gift_list, customerInfo.dynamicInfo.imageList) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    loadGiftImage(helper, item);
                }

                protected void loadGiftImage(BaseViewHolder helper, String url) {
                    ImageView imageView = helper.getView(R.id.iv_gift);
                    ImageLoader.loadImageWithPlaceholder(mContext, ImageUrlUtils.getThumbUrl(url), R.drawable.ic_load_none, imageView);
                }
            });
        }

    }

    /**
     * Fills the sent-gift header and thumbnails, then lets privateStatus override them. isMe
     * chooses the second-person tips over the he/she ones.
     */
    public void setupSendGiftList() {
        boolean isMe = customerId.equals(MsApplication.customerId);
        mTvSendGift.setText(activity.getString(R.string.tx_send_gift_cus) + "(" + customerInfo.sendGiftInfo.amount + ")");

        if (customerInfo.sendGiftInfo.imageList == null || customerInfo.sendGiftInfo.imageList.size() == 0) {
            if (isMe) {
                mTvSendGiftTip.setText(getString(R.string.tx_you_send_none));
            } else {
                mTvSendGiftTip.setText(isMale ? R.string.tx_he_send_none : R.string.tx_she_send_none);
            }
        } else {
            mTvSendGiftTip.setVisibility(View.GONE);
            mRvSendGift.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            mRvSendGift.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_gift_list, customerInfo.sendGiftInfo.imageList) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    loadGiftImage(helper, item);
                }

                protected void loadGiftImage(BaseViewHolder helper, String url) {
                    ImageView imageView = helper.getView(R.id.iv_gift);
                    ImageLoader.loadImageWithPlaceholder(mContext, ImageUrlUtils.getThumbUrl(url), R.drawable.ic_load_none, imageView);
                }
            });
        }

        // Any privateStatus other than 2 hides the list and count, whatever was filled above. On
        // another user's profile it also removes the click listener and arrow, so the sent-gift
        // page cannot be opened.
        if (customerInfo.customerExtInfoDto.privateStatus != 2) {
            mTvSendGift.setText(activity.getString(R.string.tx_send_gift_cus));
            mRvSendGift.setVisibility(View.GONE);
            mTvSendGiftTip.setVisibility(View.VISIBLE);
            if (isMe) {
                mTvSendGiftTip.setText(getString(R.string.tx_you_send_gift_close));
            } else {
                mTvSendGiftTip.setText(isMale ? R.string.tx_he_send_gift_close : R.string.tx_she_send_gift_close);
                mFlSendGift.setOnClickListener(null);
                mIvSendRightArrow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The single button opens the system app-details settings for this package, where the user can
     * grant the missing video permissions.
     */
    @Override
    public void showPermissionDialog() {
        DialogUtils.showSingleButtonDialog(activity, "您视频有权限没开启，点击下方设置去开启权限!", "设置", (dialog, which) -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", MsApplication.getAppContext().getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
            dialog.dismiss();
        });
    }

    /**
     * Fills the detail block. The block is visible only when authentication is "1", but every
     * field is still set.
     */
    public void setupDetailInfo(CustomerHomeBean customerInfoBean) {
        if ("1".equals(customerInfo.baseInfo.authentication)) {
            mTvCustomerInfo.setVisibility(View.VISIBLE);
            mLlCustomerInfo.setVisibility(View.VISIBLE);
        } else {
            mTvCustomerInfo.setVisibility(View.GONE);
            mLlCustomerInfo.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(customerInfoBean.customerExtInfoDto.signature)) {
            mTvSignature.setText(customerInfoBean.customerExtInfoDto.signature);
            mTvSignature.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvSignature.setText(getString(R.string.signature_default));
            mTvSignature.setTextColor(getResources().getColor(R.color.grey_text_d3));
        }

        String emotionText = DateUtils.getEmotionText(customerInfoBean.anchorBaseInfoDto.emotionStatus);
        mTvInfoEmotion.setText(getString(R.string.info_emotion, emotionText));
        String constellationText = DateUtils.getConstellationText(customerInfoBean.anchorBaseInfoDto.constellationType);
        mTvInfoConstellation.setText(getString(R.string.info_constellation, constellationText));
        mTvInfoCharacter.setText(getString(R.string.character, TextUtils.isEmpty(customerInfoBean.anchorBaseInfoDto.character) ? "" : customerInfoBean.anchorBaseInfoDto.character));
        // A zero height, weight, waistline or hip value shows just the bare label with no number.
        if (customerInfoBean.anchorBaseInfoDto.height == 0) {
            mTvInfoHeight.setText("身高:");
        } else {
            mTvInfoHeight.setText(getString(R.string.info_height, customerInfoBean.anchorBaseInfoDto.height));
        }

        if (customerInfoBean.anchorBaseInfoDto.weight == 0) {
            mTvInfoWeight.setText("体重:");
        } else {
            mTvInfoWeight.setText(getString(R.string.info_weight, customerInfoBean.anchorBaseInfoDto.weight));
        }

        LogUtils2.debug(TAG, "mCustomerInfoBean.baseInfo.sex = " + customerInfo.baseInfo.sex);
        // Bust, waistline and hip rows are shown only for sex "0" and hidden for every other
        // value.
        if ("0".equals(customerInfo.baseInfo.sex)) {
            mTvInfoBust.setVisibility(View.VISIBLE);
            mTvInfoWaistline.setVisibility(View.VISIBLE);
            mTvInfoHip.setVisibility(View.VISIBLE);
            String bustText = DateUtils.getBustText(customerInfoBean.anchorBaseInfoDto.chestCupType);
            mTvInfoBust.setText(getString(R.string.info_bust, bustText));
            if (customerInfoBean.anchorBaseInfoDto.waistline == 0) {
                mTvInfoWaistline.setText("腰围:");
            } else {
                mTvInfoWaistline.setText(getString(R.string.info_waist, customerInfoBean.anchorBaseInfoDto.waistline));
            }

            if (customerInfoBean.anchorBaseInfoDto.hips == 0) {
                mTvInfoHip.setText("臀围:");
            } else {
                mTvInfoHip.setText(getString(R.string.info_hip, customerInfoBean.anchorBaseInfoDto.hips));
            }
        } else {
            mTvInfoBust.setVisibility(View.GONE);
            mTvInfoWaistline.setVisibility(View.GONE);
            mTvInfoHip.setVisibility(View.GONE);
        }

        mTvInfoOftenPlaces.setText(getString(R.string.info_often_places, TextUtils.isEmpty(customerInfoBean.anchorBaseInfoDto.oftenGoArea) ? "" : customerInfoBean.anchorBaseInfoDto.oftenGoArea));
        String bloodTypeText = DateUtils.getBloodTypeText(customerInfoBean.anchorBaseInfoDto.bloodType);
        mTvInfoBlood.setText(getString(R.string.info_blood_type, bloodTypeText));

        // acceptDateType 0 shows the bare label, 2 shows no, and any other value shows yes.
        if (customerInfoBean.anchorBaseInfoDto.acceptDateType == 0) {
            mTvInfoReceiveDate.setText("是否接受约会:");
        } else {
            mTvInfoReceiveDate.setText(getString(R.string.info_accept_date, customerInfoBean.anchorBaseInfoDto.acceptDateType == 2 ? "否" : "是"));
        }

        // Empty current or register city shows the R.string.address_defalut text in place of a
        // city.
        if (TextUtils.isEmpty(customerInfoBean.customerExtInfoDto.currentCity)) {
            mTvInfoCurrentAddress.setText(getString(R.string.current_address, getString(R.string.address_defalut)));
        } else {
            mTvInfoCurrentAddress.setText(getString(R.string.current_address, customerInfoBean.customerExtInfoDto.currentCity));
        }

        if (TextUtils.isEmpty(customerInfoBean.customerExtInfoDto.registerCity)) {
            mTvInfoRegisterAddress.setText(getString(R.string.info_register_address, getString(R.string.address_defalut)));
        } else {
            mTvInfoRegisterAddress.setText(getString(R.string.info_register_address, customerInfoBean.customerExtInfoDto.registerCity));
        }

    }

    /**
     * Dispatches all bound clicks. Actions that need profile data return or do nothing while
     * customerInfo is null. The gift pages open with only the id, and the guardian page opens with
     * the id and a sex that defaults to "0".
     */
    @OnClick({R.id.fl_send_gift, R.id.fl_guardian, R.id.ll_chat_im, R.id.ll_send_gift, R.id.fl_visited,
            R.id.fl_trend, R.id.fl_gift, R.id.iv_right_more, R.id.ll_relation_container, R.id.iv_left_back, R.id.ll_chat_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_chat_im:
                // When opened from the chat screen, finishing returns there instead of stacking
                // another chat.
                if (isFromIm) {
                    finish();
                    return;
                }

                if (null == customerInfo) {
                    return;
                }

                // With no IM token, the user sees a re-login toast and an IMRelogIn event is
                // posted on RxBus instead of opening the chat.
                if (TextUtils.isEmpty(MsApplication.token)) {
                    ToastUtils.show(getString(R.string.tx_relog_in));
                    RxBus.getDefault().post(new IMRelogIn());
                } else {
                    RongIM.getInstance().startPrivateChat(CustomerInfoActivity.this, customerId, displayName);
                }
                break;

            case R.id.ll_send_gift:
                if (null != customerInfo) {
                    Intent intent = new Intent(activity, GiftShopActivity.class);
                    intent.putExtra("targetId", customerId);
                    intent.putExtra("sex", customerInfo.baseInfo.sex);
                    openPage(intent);
                }
                break;
            case R.id.ll_chat_video:
                if (null != customerInfo) {
                    // Only the first tap sends a permission and call request; later taps return
                    // until the pending request clears the flag.
                    if (!isCallRequesting) {
                        isCallRequesting = true;
                    } else {
                        return;
                    }
                    presenter.requestPermission(new RxPermissions(this), customerId);
                }
                break;
            case R.id.ll_relation_container:
                if (null != customerInfo) {
                    // Uses the same relation codes as showCustomerInfo, so the same state decides
                    // both the label and the action.
                    boolean isFollow = "1".equals(customerInfo.relation) || "4".equals(customerInfo.relation);
                    if (isFollow) {
                        presenter.unfollowCustomer(customerId, this);
                    } else {
                        presenter.followCustomer(customerId, this);
                    }
                }
                break;
            case R.id.iv_right_more:
                showMoreMenu();
                break;
            case R.id.iv_left_back:
                finish();
                break;
            case R.id.fl_visited:
                if (null != customerInfo) {
                    // The user's own visitor list always opens. Another user's list opens only
                    // when it is non-empty and others are allowed to view it.
                    if (MsApplication.customerId.equals(customerId)) {
                        openVisitedList();
                        return;
                    }
                    if (customerInfo.visitList != null && customerInfo.visitList.size() != 0 && customerInfo.ableToClickVisitListByOther) {
                        openVisitedList();
                    }
                }
                break;
            case R.id.fl_trend:
                if (null == customerInfo) {
                    return;
                }
                // Blocked profiles ignore taps on the trend section, matching the zero count set
                // in setupTrendList.
                boolean isBlack = "5".equals(customerInfo.blackRelation) || "3".equals(customerInfo.relation);
                if (isBlack) {
                    return;
                }
                Intent intent = new Intent(activity, CustomerTrendActivity.class);
                intent.putExtra("title", displayName + "的动态");
                intent.putExtra("isOwn", false);
                intent.putExtra("customerId", customerId);
                activity.openPage(intent);

                break;
            case R.id.fl_gift:
                Intent intent3 = new Intent(activity, GiftOrSendReceiveActivity.class);
                intent3.putExtra("id", customerId);
                intent3.putExtra("title", getString(R.string.tx_receive_gift));
                openPage(intent3);
                break;
            case R.id.fl_send_gift:
                Intent intent4 = new Intent(activity, GiftOrSendReceiveActivity.class);
                intent4.putExtra("id", customerId);
                intent4.putExtra("title", "送出礼物");
                openPage(intent4);
                break;
            case R.id.fl_guardian:
                Intent intent1 = new Intent(activity, GuardianActivity.class);
                intent1.putExtra("customerId", customerId);
                // Falls back to "0" when data is missing or sex is empty, so the guardian page
                // always receives a value.
                String sex = customerInfo != null && !TextUtils.isEmpty(customerInfo.baseInfo.sex) ? customerInfo.baseInfo.sex : "0";
                intent1.putExtra("sex", sex);
                intent1.putExtra("title", isMale ? "他的守护" : "她的守护");
                openPage(intent1);
                break;
            default:
                break;


        }
    }

    /**
     * Reloads through the presenter; the reply goes through showCustomerInfo again and rebuilds
     * every section.
     */
    private void refreshCustomerInfo() {
        presenter.loadCustomerHome(customerId);
    }

    /**
     * Rebuilds the main-photo-then-album list and uses the banner position directly as the start
     * index. The two line up when the banner was built in the same order.
     */
    private void openPhotoPreview(int position) {
        ArrayList<String> list = DateUtils.splitToList(customerInfo.baseInfo.album);
        list.add(0, customerInfo.baseInfo.photo);

        PhotoActivity.PhotoConfig photoConfig = new PhotoActivity.PhotoConfig();
        photoConfig.setUrls(list).setSelectMode(false).setPosition(position).setShowBanner(false);
        PhotoActivity.start(activity, photoConfig);
    }

    /**
     * The page title falls back to the id when there is no display name.
     */
    private void openVisitedList() {
        Intent intent = new Intent(activity, WhoVisitedMeActivity.class);
        intent.putExtra("targetId", customerId);
        intent.putExtra("title", TextUtils.isEmpty(displayName) ? customerId : displayName);
        activity.startActivity(intent);
    }

    /**
     * The blocked state picks a different menu string array, but the handler still maps positions
     * 0 to 3 the same way. Position 2 checks relation again to decide between unblock and block.
     */
    private void showMoreMenu() {
        if (null == customerInfo) {
            return;
        }
        boolean isBlack = "3".equals(customerInfo.relation);
        String[] customs = isBlack ? getResources().getStringArray(R.array.custom_more_black) : getResources().getStringArray(R.array.custom_more);
        //创建菜单项
        DialogUtils.showSelectDialog(activity, Arrays.asList(customs), 1, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0: //分享
                        shareCustomer();
                        break;
                    case 1: //举报
                        Intent intent = new Intent(activity, ComplainForMainActivity.class);
                        intent.putExtra("customId", customerId);
                        activity.startActivity(intent);
                        break;
                    case 2: //拉黑
                        if ("3".equals(customerInfo.relation)) {
                            presenter.unblockCustomer(customerId, CustomerInfoActivity.this);
                        } else {
                            presenter.blockCustomer(customerId, CustomerInfoActivity.this);
                        }
                        break;
                    case 3: //编辑备注
                        MarkNameActivity.start(activity, customerId, displayName, REQUEST_MARK_NAME);
                        break;
                }
            }
        }, getString(R.string.cancel), null);
    }

    /**
     * Fetches the share URL for this profile. When it arrives, the title is the nickname plus an
     * invitation suffix and the description is the signature or a default text.
     */
    private void shareCustomer() {

        presenter.addSubscription(dataManager.getOtherShareUrl(customerId)
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.ioToMainWithError())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        shareWith((OtherShareUrlBean) o);
                    }

                    public void shareWith(OtherShareUrlBean otherShareUrlBean1) {
                        String title = customerInfo.baseInfo.nickName + "邀请你视频聊天";
                        String desc = TextUtils.isEmpty(customerInfo.customerExtInfoDto.signature) ? getString(R.string.share_default_content) : customerInfo.customerExtInfoDto.signature;
                        // The loaded photo is passed as the share image, and the same URL goes
                        // both to the ShareHelper constructor and to share.
                        ShareHelper shareHelper = new ShareHelper(activity, otherShareUrlBean1.url, customerInfo.baseInfo.photo, title, desc, true, false);
                        shareHelper.share(otherShareUrlBean1.url);
                    }
                }));
    }

    /**
     * Lets UMShareAPI keep its share state across recreation of the activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    /**
     * Releases UMShareAPI's hold on this activity once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }
}
