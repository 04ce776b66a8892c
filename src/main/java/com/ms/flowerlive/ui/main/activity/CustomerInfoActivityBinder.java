/*
 * Binds the customer-detail screen's views into the activity's fields and routes their clicks back
 * to the activity, Butter Knife style. The constructor looks up each view by resource id in
 * `source`, casts it, and stores it in a field of `target`. For the eleven clickable views it also
 * attaches a debouncing listener and keeps the raw view in a private field of this binder.
 * `unbind` reverses all of this: it clears the activity's fields, detaches every listener and
 * drops `target`. The binder must be constructed once and unbound once; a second `unbind` throws.
 */
package com.ms.flowerlive.ui.main.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;
import com.ms.flowerlive.widget.GuardianView;
import com.ms.flowerlive.widget.WindowChangedRecyclerView;
import com.ms.flowerlive.widget.convenientbanner.ConvenientBanner;

/**
 * The type parameter lets the binder fill the same fields on any subclass of
 * `CustomerInfoActivity`, since it only writes fields and calls `onViewClicked` declared there.
 */
public class CustomerInfoActivityBinder<T extends CustomerInfoActivity> implements Unbinder {

  /**
   * Set by the constructor and cleared at the end of `unbind`. `null` here is the only marker that
   * bindings were already released, and `unbind` checks it before doing anything else.
   */
  protected T target;

  /**
   * This field and the ten `View` fields below hold each view that received a click listener, so
   * `unbind` can remove that listener. They are non-null from a completed constructor until
   * `unbind`.
   */
  private View relationContainerView;

  private View chatVideoView;

  private View sendGiftView;

  private View trendView;

  private View visitedView;

  private View chatImView;

  private View sendGiftFrameView;

  private View giftView;

  private View guardianView;

  /**
   * The back and more buttons have no matching field in the activity, so these two binder fields
   * are the only references to them kept here.
   */
  private View leftBackView;

  private View rightMoreView;

  /**
   * `source` is what `finder` searches, such as the activity or a root view. Butter Knife's
   * required lookups throw if an id is absent or the view has the wrong type, and the description
   * string only feeds that error message. A throw partway leaves the fields assigned before it set
   * on `target`.
   */
  public CustomerInfoActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mCollapsibleActionView = finder.findRequiredViewAsType(source, R.id.coll_title, "field 'mCollapsibleActionView'", CollapsingToolbarLayout.class);
    target.mNestedScrollView = finder.findRequiredViewAsType(source, R.id.nsc_container, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mTvJob = finder.findRequiredViewAsType(source, R.id.tv_job, "field 'mTvJob'", TextView.class);
    target.mTvMlRate = finder.findRequiredViewAsType(source, R.id.tv_ml_rate, "field 'mTvMlRate'", TextView.class);
    target.mTvConnectRate = finder.findRequiredViewAsType(source, R.id.tv_connect_rate, "field 'mTvConnectRate'", TextView.class);
    target.mRlDetailContainer = finder.findRequiredViewAsType(source, R.id.rl_detail_container, "field 'mRlDetailContainer'", RelativeLayout.class);
    target.mIvAdd = finder.findRequiredViewAsType(source, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    target.mTvFllow = finder.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFllow'", TextView.class);
    // Clickable views are fetched as plain `View` first, so the same reference can be both cast
    // into the activity's field and kept here for listener removal. `castView` throws if the view
    // is not a `LinearLayout`.
    relationContainerView = finder.findRequiredView(source, R.id.ll_relation_container, "field 'mLlRelationContainer' and method 'onViewClicked'");
    target.mLlRelationContainer = finder.castView(relationContainerView, R.id.ll_relation_container, "field 'mLlRelationContainer'", LinearLayout.class);
    // Butter Knife's debouncing listener ignores a click while a static flag, shared by all such
    // listeners, is still set from an earlier click. The flag resets on the next main-thread
    // frame, so two fast taps on different buttons yield one call.
    relationContainerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener uses the constructor's final `target` parameter, not `this.target`.
        // Clearing the field in `unbind` does not stop these calls; only removing the listener
        // does.
        target.onViewClicked(p0);
      }
    });
    target.mRlBackContainer = finder.findRequiredViewAsType(source, R.id.rl_back_container, "field 'mRlBackContainer'", RelativeLayout.class);
    target.mRvChatTheme = finder.findRequiredViewAsType(source, R.id.rv_chat_theme, "field 'mRvChatTheme'", RecyclerView.class);
    target.mRvRecGift = finder.findRequiredViewAsType(source, R.id.rv_rec_gift, "field 'mRvRecGift'", RecyclerView.class);
    target.mCoordinatorRoot = finder.findRequiredViewAsType(source, R.id.cood_root_container, "field 'mCoordinatorRoot'", CoordinatorLayout.class);
    target.mRlBottomContainer = finder.findRequiredViewAsType(source, R.id.rl_bottom_container, "field 'mRlBottomContainer'", LinearLayout.class);
    target.mTvVisited = finder.findRequiredViewAsType(source, R.id.tv_visited, "field 'mTvVisited'", TextView.class);
    // `WindowChangedRecyclerView` is requested by type, so the layout must declare that class for
    // `rv_visited`, not a plain `RecyclerView`.
    target.mRvVisited = finder.findRequiredViewAsType(source, R.id.rv_visited, "field 'mRvVisited'", WindowChangedRecyclerView.class);
    chatVideoView = finder.findRequiredView(source, R.id.ll_chat_video, "field 'mLlChatVideo' and method 'onViewClicked'");
    target.mLlChatVideo = finder.castView(chatVideoView, R.id.ll_chat_video, "field 'mLlChatVideo'", LinearLayout.class);
    chatVideoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same `onViewClicked`, which must tell them apart by
        // the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    sendGiftView = finder.findRequiredView(source, R.id.ll_send_gift, "field 'mLlSendGift' and method 'onViewClicked'");
    target.mLlSendGift = finder.castView(sendGiftView, R.id.ll_send_gift, "field 'mLlSendGift'", LinearLayout.class);
    sendGiftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain display views get no listener and no binder field; only the activity holds them.
    target.mTvPriceTxt = finder.findRequiredViewAsType(source, R.id.tv_price_txt, "field 'mTvPriceTxt'", TextView.class);
    target.mTvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvRecGift = finder.findRequiredViewAsType(source, R.id.tv_rec_gift, "field 'mTvRecGift'", TextView.class);
    target.mTvRecGiftTip = finder.findRequiredViewAsType(source, R.id.tv_rec_gift_tip, "field 'mTvRecGiftTip'", TextView.class);
    target.mRlRecGift = finder.findRequiredViewAsType(source, R.id.rl_rec_gift, "field 'mRlRecGift'", RelativeLayout.class);
    target.mTvTrend = finder.findRequiredViewAsType(source, R.id.tv_trend, "field 'mTvTrend'", TextView.class);
    target.mIvTrendRightArrow = finder.findRequiredViewAsType(source, R.id.iv_trend_right_arrow, "field 'mIvTrendRightArrow'", ImageView.class);
    target.mRvTrend = finder.findRequiredViewAsType(source, R.id.rv_trend, "field 'mRvTrend'", WindowChangedRecyclerView.class);
    target.mTvTrendTip = finder.findRequiredViewAsType(source, R.id.tv_trend_tip, "field 'mTvTrendTip'", TextView.class);
    // The click target for the trend section is the `fl_trend` frame. The `rv_trend` list and
    // arrow inside it are bound without listeners.
    trendView = finder.findRequiredView(source, R.id.fl_trend, "field 'mFlTrend' and method 'onViewClicked'");
    target.mFlTrend = finder.castView(trendView, R.id.fl_trend, "field 'mFlTrend'", FrameLayout.class);
    trendView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlTrend = finder.findRequiredViewAsType(source, R.id.rl_trend, "field 'mRlTrend'", RelativeLayout.class);
    target.mIvVisitedArrow = finder.findRequiredViewAsType(source, R.id.iv_visited_arrow, "field 'mIvVisitedArrow'", ImageView.class);
    // `fl_visited` is clickable while `rv_visited` above is not.
    visitedView = finder.findRequiredView(source, R.id.fl_visited, "field 'mFlVisited' and method 'onViewClicked'");
    target.mFlVisited = finder.castView(visitedView, R.id.fl_visited, "field 'mFlVisited'", FrameLayout.class);
    visitedView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlVisited = finder.findRequiredViewAsType(source, R.id.rl_visited, "field 'mRlVisited'", RelativeLayout.class);
    target.mIvChatIm = finder.findRequiredViewAsType(source, R.id.iv_chat_im, "field 'mIvChatIm'", ImageView.class);
    chatImView = finder.findRequiredView(source, R.id.ll_chat_im, "field 'mLlChatIm' and method 'onViewClicked'");
    target.mLlChatIm = finder.castView(chatImView, R.id.ll_chat_im, "field 'mLlChatIm'", LinearLayout.class);
    chatImView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvChatVideo = finder.findRequiredViewAsType(source, R.id.iv_chat_video, "field 'mIvChatVideo'", ImageView.class);
    target.mIvSendGift = finder.findRequiredViewAsType(source, R.id.iv_send_gift, "field 'mIvSendGift'", ImageView.class);
    target.mTvSendGift = finder.findRequiredViewAsType(source, R.id.tv_send_gift, "field 'mTvSendGift'", TextView.class);
    target.mIvSendRightArrow = finder.findRequiredViewAsType(source, R.id.iv_send_right_arrow, "field 'mIvSendRightArrow'", ImageView.class);
    target.mRvSendGift = finder.findRequiredViewAsType(source, R.id.rv_send_gift, "field 'mRvSendGift'", WindowChangedRecyclerView.class);
    target.mTvSendGiftTip = finder.findRequiredViewAsType(source, R.id.tv_send_gift_tip, "field 'mTvSendGiftTip'", TextView.class);
    // `fl_send_gift` is a different view from `ll_send_gift` bound earlier. Both send clicks to
    // `onViewClicked`, so that method must handle both ids.
    sendGiftFrameView = finder.findRequiredView(source, R.id.fl_send_gift, "field 'mFlSendGift' and method 'onViewClicked'");
    target.mFlSendGift = finder.castView(sendGiftFrameView, R.id.fl_send_gift, "field 'mFlSendGift'", FrameLayout.class);
    sendGiftFrameView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlSendGift = finder.findRequiredViewAsType(source, R.id.rl_send_gift, "field 'mRlSendGift'", RelativeLayout.class);
    // `ConvenientBanner` is a project widget; the cast fails at bind time if the layout uses
    // another class.
    target.mBanner = finder.findRequiredViewAsType(source, R.id.customer_banner, "field 'mBanner'", ConvenientBanner.class);
    target.mIvGender = finder.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    target.mAppbarContainer = finder.findRequiredViewAsType(source, R.id.appbar_container, "field 'mAppbarContainer'", AppBarLayout.class);
    target.mTvNickName = finder.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvSignatureTitle = finder.findRequiredViewAsType(source, R.id.tv_signature_title, "field 'mTvSignatureTitle'", TextView.class);
    target.mTvSignature = finder.findRequiredViewAsType(source, R.id.tv_signature, "field 'mTvSignature'", TextView.class);
    target.mTvChatTheme = finder.findRequiredViewAsType(source, R.id.tv_chat_theme, "field 'mTvChatTheme'", TextView.class);
    target.mIvRightArrow = finder.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'mIvRightArrow'", ImageView.class);
    giftView = finder.findRequiredView(source, R.id.fl_gift, "field 'mFlGift' and method 'onViewClicked'");
    target.mFlGift = finder.castView(giftView, R.id.fl_gift, "field 'mFlGift'", FrameLayout.class);
    giftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCustomerInfo = finder.findRequiredViewAsType(source, R.id.tv_customer_info, "field 'mTvCustomerInfo'", TextView.class);
    target.mTvInfoAddress = finder.findRequiredViewAsType(source, R.id.tv_info_address, "field 'mTvInfoAddress'", TextView.class);
    target.mTvInfoEmotion = finder.findRequiredViewAsType(source, R.id.tv_info_emotion, "field 'mTvInfoEmotion'", TextView.class);
    target.mTvInfoConstellation = finder.findRequiredViewAsType(source, R.id.tv_info_constellation, "field 'mTvInfoConstellation'", TextView.class);
    target.mTvInfoCharacter = finder.findRequiredViewAsType(source, R.id.tv_info_character, "field 'mTvInfoCharacter'", TextView.class);
    target.mTvInfoHeight = finder.findRequiredViewAsType(source, R.id.tv_info_height, "field 'mTvInfoHeight'", TextView.class);
    target.mTvInfoWeight = finder.findRequiredViewAsType(source, R.id.tv_info_weight, "field 'mTvInfoWeight'", TextView.class);
    target.mTvInfoBust = finder.findRequiredViewAsType(source, R.id.tv_info_bust, "field 'mTvInfoBust'", TextView.class);
    target.mTvInfoWaistline = finder.findRequiredViewAsType(source, R.id.tv_info_waistline, "field 'mTvInfoWaistline'", TextView.class);
    // Resource ids are case-sensitive, so `tv_info_Hip` must match the layout's id exactly.
    target.mTvInfoHip = finder.findRequiredViewAsType(source, R.id.tv_info_Hip, "field 'mTvInfoHip'", TextView.class);
    target.mTvInfoOftenPlaces = finder.findRequiredViewAsType(source, R.id.tv_info_often_places, "field 'mTvInfoOftenPlaces'", TextView.class);
    target.mTvInfoReceiveDate = finder.findRequiredViewAsType(source, R.id.tv_info_receive_date, "field 'mTvInfoReceiveDate'", TextView.class);
    // Field names and ids need not match. Here `mTvInfoBlood` receives `tv_info_blood_type`, and
    // the string names the field for errors.
    target.mTvInfoBlood = finder.findRequiredViewAsType(source, R.id.tv_info_blood_type, "field 'mTvInfoBlood'", TextView.class);
    target.mTvInfoRegisterAddress = finder.findRequiredViewAsType(source, R.id.tv_info_register_address, "field 'mTvInfoRegisterAddress'", TextView.class);
    target.mTvInfoCurrentAddress = finder.findRequiredViewAsType(source, R.id.tv_info_current_address, "field 'mTvInfoCurrentAddress'", TextView.class);
    target.mLlCustomerInfo = finder.findRequiredViewAsType(source, R.id.ll_customer_info, "field 'mLlCustomerInfo'", LinearLayout.class);
    // `mTvTipsChatTheme` is bound to `tv_customer_chat_theme`, a different view from
    // `tv_chat_theme` bound to `mTvChatTheme`.
    target.mTvTipsChatTheme = finder.findRequiredViewAsType(source, R.id.tv_customer_chat_theme, "field 'mTvTipsChatTheme'", TextView.class);
    target.mIvPlate = finder.findRequiredViewAsType(source, R.id.iv_plate, "field 'mIvPlate'", ImageView.class);
    // Bound as `GuardianView`, so the activity's field must accept that type even though it sits
    // among image views.
    target.mIvGuardian = finder.findRequiredViewAsType(source, R.id.iv_guardian, "field 'mIvGuardian'", GuardianView.class);
    target.mTvAge = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mTvCustomId = finder.findRequiredViewAsType(source, R.id.tv_custom_id, "field 'mTvCustomId'", TextView.class);
    target.mTvGuardian = finder.findRequiredViewAsType(source, R.id.tv_guardian, "field 'mTvGuardian'", TextView.class);
    target.mIvGuardianRightArrow = finder.findRequiredViewAsType(source, R.id.iv_guardian_right_arrow, "field 'mIvGuardianRightArrow'", ImageView.class);
    target.mRvGuardian = finder.findRequiredViewAsType(source, R.id.rv_guardian, "field 'mRvGuardian'", WindowChangedRecyclerView.class);
    target.mTvGuardianTip = finder.findRequiredViewAsType(source, R.id.tv_guardian_tip, "field 'mTvGuardianTip'", TextView.class);
    // The `fl_guardian` frame takes the clicks for the guardian section.
    guardianView = finder.findRequiredView(source, R.id.fl_guardian, "field 'mFlGuardian' and method 'onViewClicked'");
    target.mFlGuardian = finder.castView(guardianView, R.id.fl_guardian, "field 'mFlGuardian'", FrameLayout.class);
    guardianView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlGuardian = finder.findRequiredViewAsType(source, R.id.rl_guardian, "field 'mRlGuardian'", RelativeLayout.class);
    // The description names only a method, so no activity field is written. The view is reachable
    // only through this binder field.
    leftBackView = finder.findRequiredView(source, R.id.iv_left_back, "method 'onViewClicked'");
    leftBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    rightMoreView = finder.findRequiredView(source, R.id.iv_right_more, "method 'onViewClicked'");
    rightMoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases everything the constructor set up. Callers must not touch the bound fields
   * afterwards, since each becomes `null`.
   */
  @Override
  public void unbind() {
    // The local copy lets the guard and the field clearing work on one value before `this.target`
    // is cleared at the end.
    T target = this.target;
    // A second call, or a call on a binder whose target was already cleared, fails here before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's view fields lets the view tree be collected even while the activity
    // object lives on. Later code in the activity reading them gets `null`.
    target.mCollapsibleActionView = null;
    target.mNestedScrollView = null;
    target.mTvJob = null;
    target.mTvMlRate = null;
    target.mTvConnectRate = null;
    target.mRlDetailContainer = null;
    target.mIvAdd = null;
    target.mTvFllow = null;
    target.mLlRelationContainer = null;
    target.mRlBackContainer = null;
    target.mRvChatTheme = null;
    target.mRvRecGift = null;
    target.mCoordinatorRoot = null;
    target.mRlBottomContainer = null;
    target.mTvVisited = null;
    target.mRvVisited = null;
    target.mLlChatVideo = null;
    target.mLlSendGift = null;
    target.mTvPriceTxt = null;
    target.mTvPrice = null;
    target.mTvRecGift = null;
    target.mTvRecGiftTip = null;
    target.mRlRecGift = null;
    target.mTvTrend = null;
    target.mIvTrendRightArrow = null;
    target.mRvTrend = null;
    target.mTvTrendTip = null;
    target.mFlTrend = null;
    target.mRlTrend = null;
    target.mIvVisitedArrow = null;
    target.mFlVisited = null;
    target.mRlVisited = null;
    target.mIvChatIm = null;
    target.mLlChatIm = null;
    target.mIvChatVideo = null;
    target.mIvSendGift = null;
    target.mTvSendGift = null;
    target.mIvSendRightArrow = null;
    target.mRvSendGift = null;
    target.mTvSendGiftTip = null;
    target.mFlSendGift = null;
    target.mRlSendGift = null;
    target.mBanner = null;
    target.mIvGender = null;
    target.mAppbarContainer = null;
    target.mTvNickName = null;
    target.mTvSignatureTitle = null;
    target.mTvSignature = null;
    target.mTvChatTheme = null;
    target.mIvRightArrow = null;
    target.mFlGift = null;
    target.mTvCustomerInfo = null;
    target.mTvInfoAddress = null;
    target.mTvInfoEmotion = null;
    target.mTvInfoConstellation = null;
    target.mTvInfoCharacter = null;
    target.mTvInfoHeight = null;
    target.mTvInfoWeight = null;
    target.mTvInfoBust = null;
    target.mTvInfoWaistline = null;
    target.mTvInfoHip = null;
    target.mTvInfoOftenPlaces = null;
    target.mTvInfoReceiveDate = null;
    target.mTvInfoBlood = null;
    target.mTvInfoRegisterAddress = null;
    target.mTvInfoCurrentAddress = null;
    target.mLlCustomerInfo = null;
    target.mTvTipsChatTheme = null;
    target.mIvPlate = null;
    target.mIvGuardian = null;
    target.mTvAge = null;
    target.mTvCustomId = null;
    target.mTvGuardian = null;
    target.mIvGuardianRightArrow = null;
    target.mRvGuardian = null;
    target.mTvGuardianTip = null;
    target.mFlGuardian = null;
    target.mRlGuardian = null;

    // Listeners must be detached because each one still holds the activity through the captured
    // constructor parameter. Without this, a click after `unbind` would call `onViewClicked` with
    // all view fields already `null`.
    relationContainerView.setOnClickListener(null);
    relationContainerView = null;
    chatVideoView.setOnClickListener(null);
    chatVideoView = null;
    sendGiftView.setOnClickListener(null);
    sendGiftView = null;
    trendView.setOnClickListener(null);
    trendView = null;
    visitedView.setOnClickListener(null);
    visitedView = null;
    chatImView.setOnClickListener(null);
    chatImView = null;
    sendGiftFrameView.setOnClickListener(null);
    sendGiftFrameView = null;
    giftView.setOnClickListener(null);
    giftView = null;
    guardianView.setOnClickListener(null);
    guardianView = null;
    leftBackView.setOnClickListener(null);
    leftBackView = null;
    rightMoreView.setOnClickListener(null);
    rightMoreView = null;

    // Cleared last, so any further `unbind` is caught by the guard above.
    this.target = null;
  }
}
