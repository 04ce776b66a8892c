/*
 * Shows the signed-in user's own profile screen: name, ID, avatar, balances and counters, two fee
 * switches, a banner carousel and three grids of menu entries. Each menu entry carries an integer
 * type, and that type decides where a tap leads. The fragment asks ProfilePresenter for user info
 * when its views are set up, on resume and whenever it is revealed. The answer arrives in
 * bindCustomerInfo, which fills the views, decides which menu entries exist, syncs the chat and
 * local database user records and rebuilds the banner. Badge counts arrive through RxBus events
 * and presenter callbacks; each is written into the menu item found by its type, and then all
 * three adapters are refreshed. customerResult and customerInfo cache the last response for the
 * click handlers, the banner binding and the dialogs, which check them for null before the first
 * response arrives.
 */
package com.ms.flowerlive.ui.mine.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ms.baselibrary.widget.dialog.CommonDialog;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.presenter.ProfilePresenter;
import com.ms.flowerlive.presenter.contract.MineContract;
import com.ms.flowerlive.module.bean.AccountEntity;
import com.ms.flowerlive.module.bean.ApplyGoddessBean;
import com.ms.flowerlive.module.bean.BannerEntity;
import com.ms.flowerlive.module.bean.CustomerInfoBean;
import com.ms.flowerlive.module.bean.DeleteCheatConvEvent;
import com.ms.flowerlive.module.bean.DynamicNewsNumberBean;
import com.ms.flowerlive.module.bean.FindCusResultBean;
import com.ms.flowerlive.module.bean.FollowNumBean;
import com.ms.flowerlive.module.bean.HttpResponse;
import com.ms.flowerlive.module.bean.IMUserBean;
import com.ms.flowerlive.module.bean.MineItemBean;
import com.ms.flowerlive.module.bean.NewWatchNumberBean;
import com.ms.flowerlive.module.bean.VideoFeeBean;
import com.ms.flowerlive.module.bean.VisitCountBean;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.ui.base.BaseFragment;
import com.ms.flowerlive.ui.common.WebViewActivity;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity;
import com.ms.flowerlive.ui.main.bean.PlaceholderBean;
import com.ms.flowerlive.ui.mine.activity.AccessListActivity;
import com.ms.flowerlive.ui.mine.activity.ApplyGirlGodActivity;
import com.ms.flowerlive.ui.mine.activity.AuthActivity;
import com.ms.flowerlive.ui.mine.activity.EditInfoActivity;
import com.ms.flowerlive.ui.mine.activity.FanListActivity;
import com.ms.flowerlive.ui.mine.activity.FeedbackActivity;
import com.ms.flowerlive.ui.mine.activity.FollowListActivity;
import com.ms.flowerlive.ui.mine.activity.GroupIMActivity;
import com.ms.flowerlive.ui.mine.activity.GuardianActivity;
import com.ms.flowerlive.ui.mine.activity.HuakaiPosterActivity;
import com.ms.flowerlive.ui.mine.activity.HuakaiQuoActivity;
import com.ms.flowerlive.ui.mine.activity.NotesToCoinsActivity;
import com.ms.flowerlive.ui.mine.activity.PhotoActivity;
import com.ms.flowerlive.ui.mine.activity.VerifiedActivity;
import com.ms.flowerlive.ui.mine.activity.VipActivity;
import com.ms.flowerlive.ui.mine.activity.WhoVisitedMeActivity;
import com.ms.flowerlive.ui.mine.adapter.MineItemAdapter;
import com.ms.flowerlive.ui.order.activity.CashAlipayActivity;
import com.ms.flowerlive.ui.order.activity.OrderDetailActivity;
import com.ms.flowerlive.ui.reward.activity.PublishRewardActivity;
import com.ms.flowerlive.ui.setting.activity.SettingActivity;
import com.ms.flowerlive.ui.share.activity.RecommendActivity;
import com.ms.flowerlive.ui.share.activity.ShareForMoneyActivity;
import com.ms.flowerlive.ui.trend.activity.CustomerTrendActivity;
import com.ms.flowerlive.ui.video.activity.BeautySettingActivity;
import com.ms.flowerlive.util.MsNativeUtils;
import com.ms.flowerlive.util.VipUtils;
import com.ms.flowerlive.util.AppUtils;
import com.ms.flowerlive.util.FileUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.AppUtils2;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.DensityUtils;
import com.ms.flowerlive.util.DialogUtils;
import com.ms.flowerlive.util.RxUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;
import com.ms.flowerlive.widget.ScaleTransformer;
import com.ms.flowerlive.widget.convenientbanner.ConvenientBanner;
import com.ms.flowerlive.widget.convenientbanner.holder.CBViewHolderCreator;
import com.ms.flowerlive.widget.convenientbanner.holder.Holder;
import com.ms.flowerlive.widget.convenientbanner.listener.OnItemClickListener;
import com.ms.flowerlive.widget.dialog.ChooseAddressDialog;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment<ProfilePresenter> implements BaseQuickAdapter.OnItemClickListener, MineContract.MineView {

    public static final String TAG = "MineFragment";
    /**
     * ButterKnife binds the views below from fragment_mine_b. Field names do not always match the
     * ids: mScMineVideoStatus binds sbtn_online, and mTvTobeLiaozhu binds tv_tobe_bozhu.
     */
    @BindView(R.id.tv_mine_name)
    TextView mTvMineName;
    @BindView(R.id.tv_mine_customid)
    TextView mTvMineCustomid;
    @BindView(R.id.iv_mine_gender)
    ImageView mIvMineGender;
    @BindView(R.id.tv_gain_bal)
    TextView mTvGainBal;
    @BindView(R.id.tv_excharge_rmb)
    TextView mTvExchargeRmb;
    @BindView(R.id.tv_recharge_bal)
    TextView mTvRechargeBal;
    @BindView(R.id.tv_recharge_btn)
    TextView mTvRechargeBtn;
    @BindView(R.id.tv_paper_name)
    TextView mTvPaperName;
    @BindView(R.id.tv_plate)
    TextView mTvPlate;
    @BindView(R.id.tv_video_name)
    TextView mTvVideoName;
    @BindView(R.id.tv_price_show)
    TextView mTvPriceShow;
    @BindView(R.id.tv_paper_status)
    TextView mTvPaperStatus;
    @BindView(R.id.mine_fragment_banner)
    ConvenientBanner mMineFragmentBanner;
    @BindView(R.id.iv_mine_header)
    ImageView mIvMineHeader;
    @BindView(R.id.iv_mine_setting)
    TextView mIvMineSetting;
    /**
     * Badge for new followers. handleFollowNum shows it with the count when the count is positive
     * and hides it otherwise.
     */
    @BindView(R.id.tv_follow_num)
    TextView mTvFollowNewNum;
    @BindView(R.id.sbtn_paper)
    SwitchButton mSbtnPaper;
    @BindView(R.id.rl_foot_container)
    RelativeLayout mRlFootContainer;
    @BindView(R.id.rl_bill_detail)
    RelativeLayout mRlBillDetail;
    @BindView(R.id.rl_paper_container)
    RelativeLayout mRlPaperContainer;
    @BindView(R.id.rl_video_online)
    RelativeLayout mRlVideoOnline;
    @BindView(R.id.recycler_promotion)
    RecyclerView mRecyclerPromotion;
    @BindView(R.id.recycler_school)
    RecyclerView mRecyclerSchool;
    @BindView(R.id.recycler_box)
    RecyclerView mRecyclerBox;
    @BindView(R.id.layout_header_bottom)
    LinearLayout mLayoutHeaderBottom;
    @BindView(R.id.appbar_container)
    AppBarLayout mAppbarContainer;
    @BindView(R.id.iv_header_bg)
    ImageView mIvHeaderBg;
    @BindView(R.id.coll_title)
    CollapsingToolbarLayout mCollTitle;
    @BindView(R.id.layout_channel)
    LinearLayout mLayoutChannel;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.rl_fans_container)
    RelativeLayout mRlFansContainer;
    @BindView(R.id.rl_follow_container)
    RelativeLayout mRlFollowContainer;
    @BindView(R.id.cood_root_container)
    CoordinatorLayout mCoodRootContainer;
    @BindView(R.id.sbtn_online)
    SwitchButton mScMineVideoStatus;
    @BindView(R.id.tv_focus_cnt)
    TextView mTvFocusCnt;
    @BindView(R.id.tv_foot_cnt)
    TextView mTvFootCnt;
    @BindView(R.id.tv_fans_cnt)
    TextView mTvFansCnt;
    @BindView(R.id.tv_foot_num)
    TextView mTvFootNum;
    @BindView(R.id.layout_title)
    RelativeLayout mLayoutTitle;
    @BindView(R.id.rl_title_container)
    RelativeLayout mRlTitleContainer;
    @BindView(R.id.tv_tobe_bozhu)
    TextView mTvTobeLiaozhu;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.nsc_container)
    NestedScrollView mNscContainer;
    /**
     * The whole last response from bindCustomerInfo. It stays null until the first bind, so the
     * banner, item and dialog handlers check it before reading its html-properties item or
     * account.
     */
    private FindCusResultBean customerResult;
    /**
     * Replaced by the response's banner list on every bind. The banner click listener reads
     * whichever list this field holds at the moment of the click.
     */
    private ArrayList<BannerEntity> banners = new ArrayList<>();
    /**
     * 推广赚钱item
     */
    List<MineItemBean> promotionItems = new ArrayList<>();
    /**
     * This array, promotionIcons and the string_promotion_text resource are parallel: index i of
     * each describes one entry. The type values are the cases that onItemClick switches on.
     */
    int[] promotionTypes = {0, 17, 16};
    int[] promotionIcons = {R.drawable.ic_mine_share, R.drawable.ic_mine_poster, R.drawable.ic_mine_quo};
    private MineItemAdapter promotionAdapter;
    /**
     * 箱子 item
     */
    List<MineItemBean> boxItems = new ArrayList<>();
    /**
     * Ten box entries, parallel to boxIcons and string_box_text. Types 3, 4 and 6 get badge
     * counts, and bindCustomerInfo may remove types 7 and 14 at run time.
     */
    int[] boxTypes = {5, 4, 6, 3, 14, 7, 8, 12, 15, 18};
    int[] boxIcons = {R.drawable.ic_my_home, R.drawable.ic_mine_trend, R.drawable.ic_my_guardian, R.drawable.ic_mine_visited
            , R.drawable.ic_mine_girl_god, R.drawable.ic_my_pub_reward, R.drawable.ic_group_send
            , R.drawable.ic_beauty_filter, R.drawable.ic_verify,R.drawable.ic_mine_vip};
    private MineItemAdapter boxAdapter;
    /**
     * 学堂 item
     */
    List<MineItemBean> schoolItems = new ArrayList<>();
    /**
     * School entries, parallel to schoolIcons and string_school_text. Types 9 to 11 need
     * customerResult before they can open a page.
     */
    int[] schoolTypes = {9, 10, 11, 13, 19};
    int[] schoolIcons = {R.drawable.ic_new_book, R.drawable.ic_common_problem, R.drawable.ic_mine_rule, R.drawable.ic_user_feed_back
            , R.drawable.ic_mine_kefu};
    private MineItemAdapter schoolAdapter;
    /**
     * Customer info from the previous bind. bindCustomerInfo compares it with the new data before
     * replacing it, to decide whether the local user record must be rewritten.
     */
    private CustomerInfoBean customerInfo;
    /**
     * Latest dynamic-news count from RxBus. It is shown on the type 4 item and passed as newsNum
     * when the trend screen opens.
     */
    private int newsCount;
    private CommonDialog authDialog;

    @Override
    protected void initPresenter() {
        // Attaching the view lets the presenter deliver its MineView callbacks, such as
        // bindCustomerInfo and showVideoFee, to this fragment.
        getPresenter().attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_b;
    }

    @Override
    protected void initViews() {
        LogUtils2.debug(TAG, "deviceBrand = " + AppUtils2.getDeviceBrand()
                + ",systemModel = " + AppUtils2.getSystemModel());
        // The three item lists must be filled before the adapters at the end of this method wrap
        // them. The adapters are given these same list objects.
        loadMenuItems();
        // A user toggle goes straight to the presenter. bindCustomerInfo and toggleSwitch change
        // the checked state through setCheckedNoEvent instead.
        mScMineVideoStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.setVideoFeeEnabled(isChecked);
            }
        });
        mSbtnPaper.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The paper-fee status label is passed along with the new state.
                presenter.setMessageFeeEnabled(isChecked, mTvPaperStatus);
            }
        });
        // Collapse distance in pixels for the header. On a density-3 screen, 155 dp becomes 465
        // px.
        collapseDistance = DensityUtils.dp2px(155.0F);
        mAppbarContainer.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Title alpha grows with how far the app bar has scrolled. With a 465 px distance,
                // an offset of -232 gives about 0.5, and the title is fully opaque once the bar
                // has moved 465 px.
                float percent = (float) Math.abs(verticalOffset) / collapseDistance;
                mLayoutTitle.setVisibility(View.VISIBLE);
                mLayoutTitle.setAlpha(percent);
            }
        });
        // Both RxBus streams are observed on the main thread because their handlers write to
        // views. The disposables are handed to presenter.addDisposable instead of being kept in
        // this fragment.
        presenter.addDisposable(RxUtils.RxBus.getDefault()
                .toObservable(DynamicNewsNumberBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiSubscriber<DynamicNewsNumberBean>() {
                    @Override
                    public void onNext(DynamicNewsNumberBean dynamicNewsNumberBean) {
                        handleNewsNumber(dynamicNewsNumberBean);
                    }

                    private void handleNewsNumber(DynamicNewsNumberBean dynamicNewsNumberBean) {
                        // The count is kept in newsCount for the trend screen intent and is also
                        // set as the badge on the type 4 item.
                        newsCount = dynamicNewsNumberBean.newsNumber;
                        MineItemBean itemBeanByType = findItemByType(4);
                        itemBeanByType.setShowNum(newsCount);
                        refreshAdapters();
                    }
                }));
        presenter.addDisposable(RxUtils.RxBus.getDefault()
                .toObservable(FollowNumBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiSubscriber<FollowNumBean>() {
                    @Override
                    public void onNext(FollowNumBean followNumBean) {
                        handleFollowNum(followNumBean);
                    }

                    private void handleFollowNum(FollowNumBean followNumBean) {
                        // Only a positive number of new followers shows the badge. Zero or a
                        // negative value hides it.
                        if (followNumBean.number > 0) {
                            mTvFollowNewNum.setVisibility(View.VISIBLE);
                            mTvFollowNewNum.setText(String.valueOf(followNumBean.number));
                        } else {
                            mTvFollowNewNum.setVisibility(View.GONE);
                        }
                    }
                }));
        // First request for user info. The result fills the screen through bindCustomerInfo.
        presenter.queryUserInfo(MsApplication.customerId);
        promotionAdapter = new MineItemAdapter(promotionItems);
        boxAdapter = new MineItemAdapter(boxItems);
        schoolAdapter = new MineItemAdapter(schoolItems);
        // The promotion and school grids use 4 columns. The box grid below uses 5. All three grids
        // send taps to onItemClick.
        mRecyclerPromotion.setLayoutManager(new GridLayoutManager(activity, 4));
        mRecyclerPromotion.setAdapter(promotionAdapter);
        promotionAdapter.setOnItemClickListener(this);
        mRecyclerBox.setLayoutManager(new GridLayoutManager(activity, 5));
        mRecyclerBox.setAdapter(boxAdapter);
        boxAdapter.setOnItemClickListener(this);
        mRecyclerSchool.setLayoutManager(new GridLayoutManager(activity, 4));
        mRecyclerSchool.setAdapter(schoolAdapter);
        schoolAdapter.setOnItemClickListener(this);
    }

    /**
     * Pixel distance set in initViews and read by the app bar offset listener.
     */
    private float collapseDistance;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            presenter.queryUserInfo(MsApplication.customerId);
            checkCertification();
        }
    }

    private void checkCertification() {
        // The anchor permission check runs only when the global customer info exists and its
        // certification is "1".
        if (MsApplication.customerInfo != null && "1".equals(MsApplication.customerInfo.certification)) {
            AppUtils2.checkAnchorPermission(activity, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While hidden, onResume does not query; the reveal is covered by onHiddenChanged.
        if (!isHidden()) {
            presenter.queryUserInfo(MsApplication.customerId);
        }
    }

    /**
     * Rebuilds all three lists from scratch with new MineItemBean objects. This also restores any
     * entries that bindCustomerInfo removed earlier. Each string array must have at least as many
     * entries as its matching type array, or the loop goes out of bounds.
     */
    private void loadMenuItems() {
        promotionItems.clear();
        String[] strings = getResources().getStringArray(R.array.string_promotion_text);
        for (int i = 0; i < promotionTypes.length; i++) {
            promotionItems.add(new MineItemBean(promotionTypes[i], strings[i], promotionIcons[i]));
        }
        boxItems.clear();
        String[] strings1 = getResources().getStringArray(R.array.string_box_text);
        for (int i = 0; i < boxTypes.length; i++) {
            boxItems.add(new MineItemBean(boxTypes[i], strings1[i], boxIcons[i]));
        }
        schoolItems.clear();
        String[] strings2 = getResources().getStringArray(R.array.string_school_text);
        for (int i = 0; i < schoolTypes.length; i++) {
            schoolItems.add(new MineItemBean(schoolTypes[i], strings2[i], schoolIcons[i]));
        }
    }

    /**
     * Runs again on every bind, so the carousel shows the current banners list. Pages turn
     * automatically at a 3000 interval, with a dot indicator centred and a scale transform between
     * pages.
     */
    private void initBanner() {
        mMineFragmentBanner.setPages(new CBViewHolderCreator() {
            @Override
            public BannerViewHolder createHolder() {
                return new BannerViewHolder();
            }
        }, banners).setPageIndicator(new int[]{R.drawable.sp_dot_normal, R.drawable.sp_dot_selected})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .startTurning(3000)
                .setPageTransformer(new ScaleTransformer())
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The position indexes the banners field as it stands at click time, which
                        // is the list from the latest bind.
                        BannerEntity bannerEntity = banners.get(position);
                        // Type "1" banners open their action link in the web view. Any other type,
                        // null included, opens the recommend-friends screen.
                        if ("1".equals(bannerEntity.type)) {//跳转外部连接
                            String link = bannerEntity.action;
                            LogUtils2.debug(TAG, "link = " + link);
                            // When a type "1" banner has no link, the click does nothing.
                            if (TextUtils.isEmpty(link)) {
                                return;
                            }
                            Intent intent = new Intent(activity, WebViewActivity.class);
                            // The phone-guide banner swaps its link for a brand-specific guide URL
                            // from the html properties. This happens only once a response with
                            // that item is cached.
                            if ("安卓手机指南".equals(bannerEntity.title) && customerResult != null && customerResult.customerCenterHtmlPropertiesItem != null) {
                                String deviceBrand = AppUtils2.getDeviceBrand();
                                // Trimming and lowercasing means the case and spacing of the
                                // reported device brand do not prevent a match.
                                deviceBrand = deviceBrand.trim().toLowerCase();
                                LogUtils2.debug(TAG, "deviceBrand = " + deviceBrand);
                                switch (deviceBrand) {
                                    case "xiaomi":
                                        intent.putExtra("url", customerResult.customerCenterHtmlPropertiesItem.xiaomiGuide);
                                        break;
                                    case "honor":
                                    case "huawei":
                                        intent.putExtra("url", customerResult.customerCenterHtmlPropertiesItem.huaweiGuide);
                                        break;
                                    case "oppo":
                                        intent.putExtra("url", customerResult.customerCenterHtmlPropertiesItem.oppoGuide);
                                        break;
                                    case "vivo":
                                        intent.putExtra("url", customerResult.customerCenterHtmlPropertiesItem.vivoGuide);
                                        break;
                                    case "meizu":
                                        intent.putExtra("url", customerResult.customerCenterHtmlPropertiesItem.meizuGuide);
                                        break;
                                    // A device brand not listed above falls back to the banner's
                                    // own action link.
                                    default:
                                        intent.putExtra("url", link);
                                        break;
                                }
                            } else {
                                intent.putExtra("url", link);
                            }
                            intent.putExtra("title", bannerEntity.title);
                            activity.openActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, RecommendActivity.class);
                            intent.putExtra("title", "推荐好友");
                            activity.openActivity(intent);
                        }
                    }
                });
    }

    @Override
    public void bindCustomerInfo(FindCusResultBean result) {
        // The response is cached before anything else so that later handlers, and initBanner at
        // the end, see the new data.
        customerResult = result;
        // Certified users must have the type 7 entry, so when it is missing all lists are rebuilt.
        // Other users lose it. For example, a certified user whose type 7 was removed on an
        // earlier bind gets a full reload here.
        if ("1".equals(customerResult.customerInfo.certification)) {
            MineItemBean itemBean = findItemByType(7);
            if (itemBean == null) {
                loadMenuItems();
            }
        } else {
            MineItemBean itemBean = findItemByType(7);
            if (itemBean != null) {
                removeItem(itemBean);
            }
        }
        // Runs after the reload above, so a user with sex "1" never keeps the type 14 entry, even
        // after a rebuild. result.sex must not be null here.
        if (result.sex.equals("1")) {
            MineItemBean itemBean = findItemByType(14);
            if (itemBean != null) {
                removeItem(itemBean);
            }
        }

        // The account must be present; its balances are formatted through DateUtils.formatAmount.
        AccountEntity account = result.account;
        mTvGainBal.setText(DateUtils.formatAmount(account.gainsBal));
        mTvRechargeBal.setText(DateUtils.formatAmount(account.rechargeBal));
        // Concatenating with an empty string turns the numeric notes count into text for the
        // label.
        mTvPaperName.setText(account.notes + "");

        // The cast needs the response's banner list to actually be an ArrayList.
        this.banners = (ArrayList<BannerEntity>) customerResult.banner;
        CustomerInfoBean customerInfo = result.customerInfo;
        mTvFocusCnt.setText(customerInfo.attentionCnt);
        mTvFootCnt.setText(customerInfo.todayAccess);
        mTvFansCnt.setText(customerInfo.fansCnt);
        String mineName = customerInfo.nickName;
        // An empty nickname falls back to showing the customer ID in both name labels.
        if (TextUtils.isEmpty(mineName)) {
            mineName = MsApplication.customerId;
        }
        mTvMineName.setText(mineName);
        mTvTitleName.setText(mineName);
        // VIP users, vipStatus "1", get grade-based name styling at size 20. Everyone else gets
        // plain white names.
        if ("1".equals(customerInfo.vipStatus)){
            VipUtils.setVipNameStyle(activity, mTvMineName,customerInfo.vipGrade,false,20);
            VipUtils.setVipNameStyle(activity, mTvTitleName,customerInfo.vipGrade,false,20);
        } else {
            VipUtils.setNameColor(activity, mTvMineName, R.color.white);
            VipUtils.setNameColor(activity, mTvTitleName, R.color.white);
        }
        // Certified users see their zone: plate 0, 1 or 3 map to a label. Any other plate value,
        // and any uncertified user, leaves the label empty.
        String plateName = "";
        if ("1".equals(customerResult.customerInfo.certification)) {
            switch (customerResult.customerInfo.plate) {
                case 0:
                    plateName = "我在活跃区";
                    break;
                case 1:
                    plateName = "我在推荐区";
                    break;
                case 3:
                    plateName = "我在新人区";
                    break;
            }
        }
        mTvPlate.setText(plateName);
        mTvMineCustomid.setText(MsApplication.customerId);
        // Sets the global male flag used below for the gender icon and the default avatar.
        MsApplication.isMale = "1".equals(result.sex);
        mIvMineGender.setImageResource(MsApplication.isMale ? R.drawable.ic_mine_male : R.drawable.ic_mine_female);
        // Switch states and the paper label are taken from the server values "1" for on, "收费", and
        // anything else for off, "免费".
        mScMineVideoStatus.setCheckedNoEvent("1".equals(customerInfo.videoOnOff));
        mTvTobeLiaozhu.setVisibility("1".equals(MsApplication.customerInfo.certification) ? View.GONE : View.VISIBLE);
        mSbtnPaper.setCheckedNoEvent("1".equals(customerInfo.messageOnOff));
        mTvPaperStatus.setText("1".equals(customerInfo.messageOnOff) ? "收费" : "免费");
        String newUrl = customerInfo.photo;
        // The IM user record is built from the new values. It is written to GreenDao only under
        // the conditions below.
        IMUserBean imUserBean = new IMUserBean(MsApplication.customerId, customerInfo.photo, customerInfo.nickName, customerInfo.sex);
        // The chat SDK's current user gets the portrait URL when a photo exists, and a fixed
        // default image otherwise.
        UserInfo userInfo = new UserInfo(MsApplication.customerId, customerInfo.nickName, !TextUtils.isEmpty(customerInfo.photo)? Uri.parse(ImageUrlUtils.getPortraitUrl(customerInfo.photo)) : Uri.parse("http://images.example/ic_default_boy.png"));
        RongIM.getInstance().setCurrentUserInfo(userInfo);
        // With no photo, a gender drawable is loaded. Otherwise the header URL is loaded with that
        // drawable as placeholder.
        if (TextUtils.isEmpty(newUrl)) {
            ImageLoader.load(activity, MsApplication.isMale ? R.drawable.ic_boy : R.drawable.ic_girl, mIvMineHeader);
        } else {
            ImageLoader.loadWithPlaceholder(activity, ImageUrlUtils.getHeaderUrl(newUrl), MsApplication.isMale ? R.drawable.ic_boy : R.drawable.ic_girl, mIvMineHeader);
            // This compares against the previous bind's customerInfo. It must run before the field
            // is overwritten below, or every photo would look unchanged.
            if (this.customerInfo == null || !newUrl.equals(this.customerInfo.photo)) {
                customerInfo.customerId = MsApplication.customerId;
                GreenDaoManager.getInstance().getDaoSession().insertOrReplace(imUserBean);
            }
        }
        // The record is also written on the first bind and whenever the displayed name differs
        // from the cached nickname.
        if (this.customerInfo == null) {
            customerInfo.customerId = MsApplication.customerId;
            GreenDaoManager.getInstance().getDaoSession().insertOrReplace(imUserBean);
        } else if (!mineName.equals(this.customerInfo.nickName)) {
            customerInfo.customerId = MsApplication.customerId;
            GreenDaoManager.getInstance().getDaoSession().insertOrReplace(imUserBean);
        }
        // The field is overwritten only after both comparisons above.
        this.customerInfo = customerInfo;
        String price = customerInfo.videoCollectFees;
        if (!TextUtils.isEmpty(price)) {
            // Strips a whole-number suffix for display: "50.00" becomes "50", and the fee unit
            // string is appended.
            price = price.replace(".00", "");
        }
        mTvPriceShow.setText(price + getString(R.string.txt_fee_min));
        // Must follow the banners reassignment above so the carousel uses the new list.
        initBanner();
        // MsApplication.customerInfo must already be non-null here, because extra anchor and
        // customer info is attached to it.
        MsApplication.customerInfo.setExtInfo(result.anchorBaseInfoDto);
        MsApplication.customerInfo.setCustomerExtInfoDtoEntity(result.customerExtInfoDto);
        // Posts an empty PlaceholderBean on RxBus after the global info is updated, so any
        // subscriber can react.
        RxUtils.RxBus.getDefault().post(new PlaceholderBean());
        refreshAdapters();
    }

    /**
     * Removes the item from whichever list holds it. It does not refresh the adapters;
     * bindCustomerInfo does that at its end.
     */
    private void removeItem(MineItemBean itemBean) {
        if (promotionItems.contains(itemBean)) {
            promotionItems.remove(itemBean);
        }
        if (boxItems.contains(itemBean)) {
            boxItems.remove(itemBean);
        }
        if (schoolItems.contains(itemBean)) {
            schoolItems.remove(itemBean);
        }
    }

    @Override
    public void toggleVideoSwitch() {
        // Flips the video switch without firing its listener, so no new presenter call is made.
        mScMineVideoStatus.setCheckedNoEvent(!mScMineVideoStatus.isChecked());
    }

    @Override
    public void toggleSwitch(String action) {
        // An action ending in "video" flips the video switch. Any other action flips the paper
        // switch. Both flips are made without events.
        if (action.endsWith("video")) {
            mScMineVideoStatus.setCheckedNoEvent(!mScMineVideoStatus.isChecked());
        } else {
            mSbtnPaper.setCheckedNoEvent(!mSbtnPaper.isChecked());
        }
    }

    @Override
    public void showVideoFee(HttpResponse<VideoFeeBean> result) {
        // Code 0 means success: the returned price is shown with the fee unit. Any other code
        // shows the server message as a toast.
        if (result.getCode() == 0) {
            VideoFeeBean data = result.getData();
            if (data != null) {
                mTvPriceShow.setText(data.price + getString(R.string.txt_fee_min));
            }
        } else {
            ToastUtils.show(result.getMessage());
        }
    }

    @Override
    public void updateVisitCount(VisitCountBean visitCountBean) {
        // A null bean changes nothing. Otherwise the type 3 item gets the new visit count, if that
        // item exists.
        if (visitCountBean != null) {
            MineItemBean itemByType = findItemByType(3);
            if (itemByType != null) {
                itemByType.setShowNum(visitCountBean.newVisitCount);
            }
            refreshAdapters();
        }
    }

    @Override
    public void updateWatchNumber(NewWatchNumberBean watchNumberBean) {
        if (watchNumberBean != null) {
            // The watch count goes to the type 6 item. A missing item or a null bean is skipped.
            MineItemBean itemByType = findItemByType(6);
            if (itemByType != null) {
                itemByType.setShowNum(watchNumberBean.watchNumber);
            }
            refreshAdapters();
        }
    }

    /**
     * All three adapters are notified, because a type may live in any of the lists.
     */
    private void refreshAdapters() {
        promotionAdapter.notifyDataSetChanged();
        boxAdapter.notifyDataSetChanged();
        schoolAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleGoddessApply(ApplyGoddessBean bean) {
        // Status 1 or 2 opens the apply screen and passes the status along. Status 3 and 4 show a
        // tip dialog. Any other status does nothing.
        switch (bean.applyStatus) {
            case 1:
            case 2:
                Intent intent = new Intent(activity, ApplyGirlGodActivity.class);
                intent.putExtra("status", bean.applyStatus);
                startActivity(intent);
                break;
            case 3:
                showDialog(getString(R.string.apply_god_already));
                break;
            case 4:
                showDialog(getString(R.string.apply_god_next));
                break;
        }
    }

    /**
     * One-button tip dialog whose button only dismisses it.
     */
    private void showDialog(String positiveString) {
        DialogUtils.showTipDialog(activity, positiveString, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Returning true consumes the long press. The only exception is the first press on the name,
     * which returns false.
     */
    @OnLongClick({R.id.iv_mine_setting, R.id.tv_mine_name, R.id.iv_mine_header})
    public boolean onViewLongClicked(View view) {
        // Reads the file named mms in the root of external storage and compares its MD5 digest
        // with two fixed values.
        File file = new File(Environment.getExternalStorageDirectory(), "mms");
        String md5 = FileUtils.getFileMD5(file);
        LogUtils2.debug(TAG, "mms = " + md5);
        //仅当外部存储中mms文件的MD5匹配时生效
        if ("8c0fd7f3d766e82318881638053e0e17".equals(md5) || "3cdbc18f9d90237efec90bb2ff8afb83".equals(md5)) {
            switch (view.getId()) {
                case R.id.iv_mine_setting:
                    ChooseAddressDialog.Builder builder = new ChooseAddressDialog.Builder(activity);
                    builder.show();
                    break;
                case R.id.tv_mine_name:
                    // The name needs a second long press. Press one raises the count to 1 and
                    // returns false; press two raises it to 2 and shows the confirm dialog, which
                    // posts DeleteCheatConvEvent on the chat EventBus.
                    longPressCount++;
                    if (longPressCount < 2) {
                        return false;
                    }
                    DialogUtils.showConfirmDialog(activity, "处理所有诈骗信息?", getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            EventBus.getDefault().post(new DeleteCheatConvEvent());
                        }
                    }, true);
                    break;
            }
        }
        return true;
    }

    /**
     * Counts long presses on the name. Nothing in this class resets it, so once it reaches 2,
     * every later long press shows the dialog.
     */
    int longPressCount = 0;

    @OnClick({R.id.iv_mine_setting, R.id.iv_mine_header, R.id.rl_bill_detail, R.id.rl_fans_container, R.id.rl_follow_container
            , R.id.rl_foot_container, R.id.rl_paper_container, R.id.rl_video_online, R.id.tv_recharge_btn, R.id.tv_mine_setting
            , R.id.tv_excharge_rmb, R.id.tv_mine_customid,R.id.tv_copy_num,R.id.tv_edit,R.id.tv_tobe_bozhu})
    public void onViewClicked(View view) {
        // Dispatches taps on the header views and rows to their screens or dialogs.
        switch (view.getId()) {
            case R.id.tv_recharge_btn:
                AppUtils2.openRecharge(activity);
                break;
            case R.id.iv_mine_header:
                // The avatar preview needs a cached photo; before the first bind, or with no
                // photo, the tap does nothing.
                if (customerInfo == null || TextUtils.isEmpty(customerInfo.photo)) {
                    return;
                }
                ArrayList<String> photos = new ArrayList<>();
                photos.add(customerInfo.photo);
                PhotoActivity.PhotoConfig photoConfig = new PhotoActivity.PhotoConfig();
                photoConfig.setUrls(photos)
                        .setSelectMode(true)
                        .setPosition(0)
                        .setShowBanner(false);
                PhotoActivity.start(activity, photoConfig);
                break;
            case R.id.iv_mine_setting:
            case R.id.tv_mine_setting:
                startActivity(new Intent(activity, SettingActivity.class));
                break;
            case R.id.rl_fans_container:
                activity.openActivity(new Intent(activity, FanListActivity.class));
                break;
            case R.id.rl_follow_container:
                activity.openActivity(new Intent(activity, FollowListActivity.class));
                break;
            case R.id.rl_bill_detail:
                activity.openActivity(new Intent(activity, OrderDetailActivity.class));
                break;
            case R.id.tv_excharge_rmb:
                activity.openActivity(new Intent(activity, CashAlipayActivity.class));
                break;
            case R.id.rl_foot_container:
                startActivity(new Intent(activity, AccessListActivity.class));
                break;
            case R.id.rl_paper_container:
                // The notes exchange screen receives the current notes count. Nothing opens until
                // an account has been cached.
                if (customerResult != null && customerResult.account != null) {
                    int notes = customerResult.account.notes;
                    Intent intent = new Intent(activity, NotesToCoinsActivity.class);
                    intent.putExtra("noteCnt", notes);
                    activity.openActivity(intent);
                }
                break;
            case R.id.rl_video_online:
                showPriceDialog();
                break;
            case R.id.tv_copy_num:
            case R.id.tv_mine_customid:
                // The customer ID is copied to the clipboard, and a toast confirms it.
                AppUtils.getInstance().copyToClipboard("QQ_group_num", MsApplication.customerId);
                ToastUtils.show("您的花开号已复制至剪切板！");
                break;
            case R.id.tv_edit:
                //进入用户信息编辑页面
                String certification = MsApplication.customerInfo.certification;
                Log.d("MineFragment", "certification = " + certification);
                Intent intent = new Intent(activity, EditInfoActivity.class);
                // Users whose certification is non-empty and not "2" open the editor with type 2.
                // Empty or "2" gives type 1.
                if (!DateUtils.isEmpty(certification) && !"2".equals(certification)) {
                    intent.putExtra("type", 2);
                } else {
                    intent.putExtra("type", 1);
                }
                activity.openActivity(intent);
                break;
            case R.id.tv_tobe_bozhu:
                //先判断是否认证
                if ("0".equals(MsApplication.customerInfo.certification)) {
                    // Certification "0" only shows a tip. Every other value opens the auth screen.
                    DialogUtils.showTipDialog(activity, "资料审核中", getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    Intent authintent = new Intent(activity, AuthActivity.class);
                    activity.openActivity(authintent);
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent;
        // The switch uses the item type, not the position, because entries can be removed or
        // restored and positions shift.
        MineItemBean item = (MineItemBean) adapter.getItem(position);
        switch (item.getItemType()) {
            case 0:
                activity.openActivity(new Intent(activity, ShareForMoneyActivity.class));
                break;
            case 2:
                String certification = MsApplication.customerInfo.certification;
                Log.d("MineFragment", "certification = " + certification);
                if (!DateUtils.isEmpty(certification) && !"2".equals(certification)) {
                    intent = new Intent(activity, EditInfoActivity.class);
                    intent.putExtra("type", 2);
                    activity.openActivity(intent);
                } else {
                    intent = new Intent(activity, AuthActivity.class);
                    activity.openActivity(intent);
                }
                break;
            case 16:
                startActivity(new Intent(activity, HuakaiQuoActivity.class));
                break;
            case 17:
                //个人海报
                startActivity(new Intent(activity, HuakaiPosterActivity.class));
                break;
            case 3:
                //谁看过我
                intent = new Intent(activity, WhoVisitedMeActivity.class);
                intent.putExtra("targetId", MsApplication.customerId);
                activity.startActivity(intent);
                break;
            case 4:
                //最新动态
                intent = new Intent(activity, CustomerTrendActivity.class);
                intent.putExtra("title", getString(R.string.mine_trend));
                intent.putExtra("customerId", MsApplication.customerId);
                intent.putExtra("newsNum", newsCount);
                activity.openActivity(intent);
                break;
            case 5:
                //个人主页
                CustomerInfoActivity.start(activity, MsApplication.customerId, false);
                break;
            case 6:
                intent = new Intent(activity, GuardianActivity.class);
                intent.putExtra("customerId", MsApplication.customerId);
                intent.putExtra("title", "我的守护");
                activity.openActivity(intent);
                break;
            case 14:
                // Without cached customer info, the tap only re-queries and the user must tap
                // again. After that, certification "1" starts the goddess request; others get a
                // toast.
                if (customerInfo == null) {
                    presenter.queryUserInfo(MsApplication.customerId);
                    return;
                }
                if ("1".equals(customerInfo.certification)) {
                    requestVerify();
                } else {
                    ToastUtils.show("请先成为聊主后再申请女神！");
                }
                break;
            case 7:
                //发布悬赏
                startActivity(new Intent(activity, PublishRewardActivity.class));
                break;
            case 15:
                activity.openActivity(new Intent(activity,VerifiedActivity.class));
                break;
            case 18:
                activity.openActivity(new Intent(activity,VipActivity.class));
                break;
            case 8:
                activity.openActivity(new Intent(activity, GroupIMActivity.class));
                break;
            case 9:
                // Types 9 to 11 read their URLs from the cached html properties and do nothing
                // until a response has been bound.
                if (customerResult == null || customerResult.customerCenterHtmlPropertiesItem == null) {
                    return;
                }
                // For the guide page, sex "1" with certification "1" uses the boy guide URL; sex
                // "1" with any other certification uses the general guide; every other sex uses
                // the girl guide.
                intent = new Intent(activity, WebViewActivity.class);
                if ("1".equals(MsApplication.customerInfo.sex)){
                    //男性
                    if ("1".equals(MsApplication.customerInfo.certification)) {
                        //聊主
                        intent.putExtra("url", customerResult.customerCenterHtmlPropertiesItem.userGuideBoyUrl);
                    } else {
                        intent.putExtra("url", customerResult.customerCenterHtmlPropertiesItem.userGuideUrl);
                    }
                } else {
                    intent.putExtra("url", customerResult.customerCenterHtmlPropertiesItem.userGuideGirlUrl);
                }
                intent.putExtra("title", "新手指南");
                intent.putExtra("content", "只需3招，玩转花开");
                intent.putExtra("needShare", true);
                activity.openActivity(intent);
                break;
            case 10:
                if (customerResult == null || customerResult.customerCenterHtmlPropertiesItem == null) {
                    return;
                }
                intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", customerResult.customerCenterHtmlPropertiesItem.commonProblemUrl);
                intent.putExtra("title", "常见问题");
                intent.putExtra("content", "常见问题自助都在这里，还有疑问联系花开客服");
                intent.putExtra("needShare", true);
                activity.openActivity(intent);
                break;
            case 11:
                if (customerResult == null || customerResult.customerCenterHtmlPropertiesItem == null) {
                    return;
                }
                intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", customerResult.customerCenterHtmlPropertiesItem.platFromRuleUrl);
                intent.putExtra("title", "平台公约");
                intent.putExtra("content", "花开邀请大家一起建立绿色、文明、健康的社交环境");
                intent.putExtra("needShare", true);
                activity.openActivity(intent);
                break;
            case 13:
                activity.openActivity(new Intent(activity, FeedbackActivity.class));
                break;
            case 19:
                // Opens the customer service chat with the current user's identity.
                Information information = buildSobotInfo();
                SobotApi.startSobotChat(activity, information);
                break;
            case 12:
                activity.openActivity(new Intent(activity, BeautySettingActivity.class));
                break;
        }
    }

    @NonNull
    private Information buildSobotInfo() {
        // Needs a non-null MsApplication.customerInfo, since its nickname and photo fill the user
        // fields. The app key comes from MsNativeUtils.
        Information information = new Information();
        information.setAppkey(MsNativeUtils.zhiChiAppKey());
        LogUtils2.debug(TAG, "MsApplication.mCustomerInfoBean = " + MsApplication.customerInfo);
        LogUtils2.debug(TAG, "MsApplication.sCustomId = " + MsApplication.customerId);
        information.setUid(MsApplication.customerId);
        information.setUname(MsApplication.customerInfo.nickName);
        information.setRealname(MsApplication.customerInfo.nickName);
        // The theme colour is passed as a hex string, and the satisfaction prompt is turned off.
        information.setColor("#f05c5c");
        information.setFace(ImageUrlUtils.getFaceUrl(MsApplication.customerInfo.photo));
        information.setShowSatisfaction(false);
        return information;
    }

    private void requestVerify() {
        // Delegates the goddess application to the presenter.
        presenter.applyGoddess();
    }

    /**
     * Searches the promotion, box and school lists in that order. It returns the first item with a
     * matching type, or null when no list holds it, for example type 7 after it was removed.
     */
    private MineItemBean findItemByType(int type) {
        if (promotionItems != null) {
            for (MineItemBean item : promotionItems) {
                if (item.getItemType() == type) {
                    return item;
                }
            }
        }
        if (boxItems != null) {
            for (MineItemBean item : boxItems) {
                if (item.getItemType() == type) {
                    return item;
                }
            }
        }
        if (schoolItems != null) {
            for (MineItemBean item : schoolItems) {
                if (item.getItemType() == type) {
                    return item;
                }
            }

        }
        return null;
    }

    /**
     * Built on first use and then reused, so the text typed last time stays in the field.
     */
    private CommonDialog priceDialog;

    private void showPriceDialog() {
        // The first call builds the dialog at 80% of the screen width. Later calls only show it
        // again.
        if (priceDialog == null) {
            CommonDialog.Builder builder = new CommonDialog.Builder(activity);
            priceDialog = builder.setSize((int) (AppUtils2.getScreenWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setLayoutId(R.layout.dialog_change_price)
                    .setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EditText edtPrice = (EditText) priceDialog.getView(R.id.edt_price);
                            mPrice = edtPrice.getText().toString();
                            LogUtils2.debug(TAG, "mPrice = " + mPrice);
                            // An empty entry or one with non-digits closes the dialog without any
                            // request.
                            if (TextUtils.isEmpty(mPrice)||!TextUtils.isDigitsOnly(mPrice)) {
                                priceDialog.dismiss();
                                return;
                            }
                            int price = Integer.parseInt(mPrice);
                            // Accepted range is 50 to 500 inclusive. Outside it, a toast appears
                            // and the dialog stays open, so the user can correct the value.
                            if (price > 500 || price < 50) {
                                ToastUtils.show(getString(R.string.tx_hb_input));
                                return;
                            }
                            String certification = "";
                            if (customerResult != null && customerResult.customerInfo != null) {
                                certification = customerResult.customerInfo.certification;
                            }
                            // Certification "0" only shows a tip and makes no request.
                            if ("0".equals(certification)) {
                                //认证中
                                showPriceTips();
                                priceDialog.dismiss();
                                return;
                            }
                            // Above 50 needs certification: with certification empty or "2",
                            // entering 80 opens the auth dialog. A value of exactly 50, or any
                            // valid value for other certification values, is sent to the presenter
                            // as typed.
                            if (price > 50 && (TextUtils.isEmpty(certification) || "2".equals(certification))) {
                                //去认证
                                showAuthDialog();
                                priceDialog.dismiss();
                            } else {
                                presenter.loadVideoFee(mPrice);
                            }
                            priceDialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            priceDialog.dismiss();
                        }
                    })
                    .show();
        } else {
            priceDialog.show();
        }
    }

    /**
     * One-button tip that dismisses on confirm.
     */
    private void showPriceTips() {
        DialogUtils.showTipDialog(activity, getString(R.string.tx_authing_price_change_tips), getString(R.string.tx_yes_i_know), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Last text entered in the price dialog, read when the confirm button is handled.
     */
    private String mPrice;

    /**
     * Built once at 80% of screen width and cancelable, then reused on later calls.
     */
    private void showAuthDialog() {
        if (authDialog == null) {
            CommonDialog.Builder builder = new CommonDialog.Builder(activity);
            authDialog = builder.setSize((int) (AppUtils2.getScreenWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setLayoutId(R.layout.dialog_toauth)
                    .setCancelable(true)
                    .setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without a cached response the confirm button only re-queries and
                            // leaves the dialog open.
                            if (customerResult == null) {
                                presenter.queryUserInfo(MsApplication.customerId);
                                return;
                            }
                            Intent intent = new Intent(activity, AuthActivity.class);
                            // The auth screen receives the cached certification, or an empty
                            // string when no customer info is cached.
                            intent.putExtra("certification", customerResult.customerInfo != null ? customerResult.customerInfo.certification : "");
                            startActivity(intent);
                            authDialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            authDialog.dismiss();
                        }
                    })
                    .show();
        } else {
            authDialog.show();
        }
    }

    /**
     * Page holder for the carousel. Each holder owns one ImageView, created in createView and
     * filled in UpdateUI.
     */
    public class BannerViewHolder implements Holder<BannerEntity> {

        private ImageView bannerView;

        @Override
        public void UpdateUI(Context context, final int position, BannerEntity data) {
            bindBanner(context, position, data);
        }

        @Override
        public View createView(Context context) {
            // FIT_XY stretches the banner image to fill the page exactly, ignoring its aspect
            // ratio.
            bannerView = new ImageView(context);
            bannerView.setScaleType(ImageView.ScaleType.FIT_XY);
            return bannerView;
        }

        //绑定banner
        public void bindBanner(final Context context, final int position, final BannerEntity data) {
            // The phone-guide banner shows a brand-specific image from the cached html properties.
            // Every other banner, and any banner bound before a response is cached, shows its own
            // imgUrl.
            if ("安卓手机指南".equals(data.title) && customerResult != null && customerResult.customerCenterHtmlPropertiesItem != null) {
                String deviceBrand = AppUtils2.getDeviceBrand();
                deviceBrand = deviceBrand.trim().toLowerCase();
                String guideUrl = "";
                switch (deviceBrand) {
                    case "huawei":
                    case "honor":
                        guideUrl = customerResult.customerCenterHtmlPropertiesItem.huaweiGuideBanner;
                        break;
                    case "vivo":
                        guideUrl = customerResult.customerCenterHtmlPropertiesItem.vivoGuideBanner;
                        break;
                    case "xiaomi":
                        guideUrl = customerResult.customerCenterHtmlPropertiesItem.xiaomiGuideBanner;
                        break;
                    case "oppo":
                        guideUrl = customerResult.customerCenterHtmlPropertiesItem.oppoGuideBanner;
                        break;
                    case "meizu":
                        guideUrl = customerResult.customerCenterHtmlPropertiesItem.meizuGuideBanner;
                        break;
                    // A device brand not listed above keeps the banner's own image.
                    default:
                        guideUrl = data.imgUrl;
                }
                ImageLoader.load(activity, guideUrl, bannerView);
            } else {
                ImageLoader.load(activity, data.imgUrl, bannerView);
            }
        }
    }
}
