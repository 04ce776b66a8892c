/*
 * Connects the MineFragment's layout views to the fragment's fields and routes their clicks and
 * long clicks to the fragment, using the Butterknife finder API. The constructor looks up each
 * view in `source`, checks its type, stores it on the target and attaches listeners that call
 * `target.onViewClicked` or `target.onViewLongClicked`. Views that receive a listener are also
 * cached in this object's private fields so that `unbind` can detach them later. `unbind` must be
 * called at most once: it clears the target's fields, removes the listeners and then drops the
 * target.
 */
package com.ms.flowerlive.ui.mine.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.baselibrary.widget.switchbtn.SwitchButton;
import com.ms.flowerlive.R;
import com.ms.flowerlive.widget.convenientbanner.ConvenientBanner;

/**
 * The type parameter bounded by MineFragment lets a subclass of the fragment reuse these bindings
 * while the listeners still call its overridden handlers.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Non-null from construction until `unbind`; `unbind` reads a null here as proof that bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Each private View field holds one view that was given a listener, kept only so `unbind` can
   * remove that listener; views bound without listeners are not cached.
   */
  private View mineSettingView;

  private View mineHeaderView;

  private View mineNameView;

  private View mineCustomidView;

  private View editView;

  private View followContainerView;

  private View fansContainerView;

  private View footContainerView;

  private View paperContainerView;

  private View rechargeBtnView;

  private View exchargeRmbView;

  private View billDetailView;

  private View videoOnlineView;

  private View tobeBozhuView;

  private View copyNumView;

  /**
   * Holds the `tv_mine_setting` view, a second settings control separate from the
   * `iv_mine_setting` view cached in `mineSettingView`.
   */
  private View mineSettingAltView;

  /**
   * Lookups run in a fixed order and each throws if the view is absent or of the wrong type, so a
   * failure partway leaves earlier target fields assigned and earlier listeners attached while
   * this binding object is never returned.
   */
  public MineFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused as scratch for every view that needs both a field and a listener: it is looked up
    // once, cast into the field, cached and then given listeners.
    View view;
    target.mIvHeaderBg = finder.findRequiredViewAsType(source, R.id.iv_header_bg, "field 'mIvHeaderBg'", ImageView.class);
    // The description string only feeds the exception message Butterknife raises when the id is
    // missing, naming the field and handlers that required it.
    view = finder.findRequiredView(source, R.id.iv_mine_setting, "field 'mIvMineSetting', method 'onViewClicked', and method 'onViewLongClicked'");
    // `castView` checks the found view against TextView and throws with the field description if
    // it is another type.
    target.mIvMineSetting = finder.castView(view, R.id.iv_mine_setting, "field 'mIvMineSetting'", TextView.class);
    mineSettingView = view;
    // Butterknife's debouncing listener drops further clicks until the pending one has been
    // handled on the main thread, so a fast double tap reaches `onViewClicked` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The handler's boolean goes straight back to Android: returning true consumes the long press,
    // so the ordinary click is not also dispatched for that gesture.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onViewLongClicked(v);
      }
    });
    // Same wiring as the settings view: a debounced click plus a long click, both sent to the
    // shared handlers.
    view = finder.findRequiredView(source, R.id.iv_mine_header, "field 'mIvMineHeader', method 'onViewClicked', and method 'onViewLongClicked'");
    target.mIvMineHeader = finder.castView(view, R.id.iv_mine_header, "field 'mIvMineHeader'", ImageView.class);
    mineHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onViewLongClicked(v);
      }
    });
    // The name view gets only a long-click listener, so a plain tap on it never reaches
    // `onViewClicked`.
    view = finder.findRequiredView(source, R.id.tv_mine_name, "field 'mTvMineName' and method 'onViewLongClicked'");
    target.mTvMineName = finder.castView(view, R.id.tv_mine_name, "field 'mTvMineName'", TextView.class);
    mineNameView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onViewLongClicked(v);
      }
    });
    // Views looked up with `findRequiredViewAsType` are assigned to the target only; with no
    // listener they need no cached reference.
    target.mIvMineGender = finder.findRequiredViewAsType(source, R.id.iv_mine_gender, "field 'mIvMineGender'", ImageView.class);
    view = finder.findRequiredView(source, R.id.tv_mine_customid, "field 'mTvMineCustomid' and method 'onViewClicked'");
    target.mTvMineCustomid = finder.castView(view, R.id.tv_mine_customid, "field 'mTvMineCustomid'", TextView.class);
    mineCustomidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onViewClicked'");
    target.mTvEdit = finder.castView(view, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The count text views are bound separately from their containers; clicks are wired on the
    // enclosing RelativeLayouts, not on the counts.
    target.mTvFocusCnt = finder.findRequiredViewAsType(source, R.id.tv_focus_cnt, "field 'mTvFocusCnt'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_follow_container, "field 'mRlFollowContainer' and method 'onViewClicked'");
    target.mRlFollowContainer = finder.castView(view, R.id.rl_follow_container, "field 'mRlFollowContainer'", RelativeLayout.class);
    followContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvFansCnt = finder.findRequiredViewAsType(source, R.id.tv_fans_cnt, "field 'mTvFansCnt'", TextView.class);
    target.mTvFollowNewNum = finder.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'mTvFollowNewNum'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_fans_container, "field 'mRlFansContainer' and method 'onViewClicked'");
    target.mRlFansContainer = finder.castView(view, R.id.rl_fans_container, "field 'mRlFansContainer'", RelativeLayout.class);
    fansContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvFootCnt = finder.findRequiredViewAsType(source, R.id.tv_foot_cnt, "field 'mTvFootCnt'", TextView.class);
    target.mTvFootNum = finder.findRequiredViewAsType(source, R.id.tv_foot_num, "field 'mTvFootNum'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_foot_container, "field 'mRlFootContainer' and method 'onViewClicked'");
    target.mRlFootContainer = finder.castView(view, R.id.rl_foot_container, "field 'mRlFootContainer'", RelativeLayout.class);
    footContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvPaperName = finder.findRequiredViewAsType(source, R.id.tv_paper_name, "field 'mTvPaperName'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_paper_container, "field 'mRlPaperContainer' and method 'onViewClicked'");
    target.mRlPaperContainer = finder.castView(view, R.id.rl_paper_container, "field 'mRlPaperContainer'", RelativeLayout.class);
    paperContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This run of header, toolbar and app-bar views is bound for direct use by the fragment and
    // carries no listeners.
    target.mLayoutHeaderBottom = finder.findRequiredViewAsType(source, R.id.layout_header_bottom, "field 'mLayoutHeaderBottom'", LinearLayout.class);
    target.mRlTitleContainer = finder.findRequiredViewAsType(source, R.id.rl_title_container, "field 'mRlTitleContainer'", RelativeLayout.class);
    target.mTvTitleName = finder.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.mTvPlate = finder.findRequiredViewAsType(source, R.id.tv_plate, "field 'mTvPlate'", TextView.class);
    target.mCollTitle = finder.findRequiredViewAsType(source, R.id.coll_title, "field 'mCollTitle'", CollapsingToolbarLayout.class);
    target.mAppbarContainer = finder.findRequiredViewAsType(source, R.id.appbar_container, "field 'mAppbarContainer'", AppBarLayout.class);
    target.mTvRechargeBal = finder.findRequiredViewAsType(source, R.id.tv_recharge_bal, "field 'mTvRechargeBal'", TextView.class);
    // Every click in this class goes to the single `onViewClicked(View)`, so the fragment can tell
    // the recharge, exchange, bill and other taps apart only through the view passed in.
    view = finder.findRequiredView(source, R.id.tv_recharge_btn, "field 'mTvRechargeBtn' and method 'onViewClicked'");
    target.mTvRechargeBtn = finder.castView(view, R.id.tv_recharge_btn, "field 'mTvRechargeBtn'", TextView.class);
    rechargeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvGainBal = finder.findRequiredViewAsType(source, R.id.tv_gain_bal, "field 'mTvGainBal'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_excharge_rmb, "field 'mTvExchargeRmb' and method 'onViewClicked'");
    target.mTvExchargeRmb = finder.castView(view, R.id.tv_excharge_rmb, "field 'mTvExchargeRmb'", TextView.class);
    exchargeRmbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bill_detail, "field 'mRlBillDetail' and method 'onViewClicked'");
    target.mRlBillDetail = finder.castView(view, R.id.rl_bill_detail, "field 'mRlBillDetail'", RelativeLayout.class);
    billDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvVideoName = finder.findRequiredViewAsType(source, R.id.tv_video_name, "field 'mTvVideoName'", TextView.class);
    // The field name does not follow the id `sbtn_online`, so searching by either name alone finds
    // only one side of this binding.
    target.mScMineVideoStatus = finder.findRequiredViewAsType(source, R.id.sbtn_online, "field 'mScMineVideoStatus'", SwitchButton.class);
    target.mTvPriceShow = finder.findRequiredViewAsType(source, R.id.tv_price_show, "field 'mTvPriceShow'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_video_online, "field 'mRlVideoOnline' and method 'onViewClicked'");
    target.mRlVideoOnline = finder.castView(view, R.id.rl_video_online, "field 'mRlVideoOnline'", RelativeLayout.class);
    videoOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSbtnPaper = finder.findRequiredViewAsType(source, R.id.sbtn_paper, "field 'mSbtnPaper'", SwitchButton.class);
    target.mTvPaperStatus = finder.findRequiredViewAsType(source, R.id.tv_paper_status, "field 'mTvPaperStatus'", TextView.class);
    // The three RecyclerViews and the banner are only bound here; their adapters and contents are
    // set outside this class.
    target.mRecyclerPromotion = finder.findRequiredViewAsType(source, R.id.recycler_promotion, "field 'mRecyclerPromotion'", RecyclerView.class);
    target.mMineFragmentBanner = finder.findRequiredViewAsType(source, R.id.mine_fragment_banner, "field 'mMineFragmentBanner'", ConvenientBanner.class);
    target.mLayoutChannel = finder.findRequiredViewAsType(source, R.id.layout_channel, "field 'mLayoutChannel'", LinearLayout.class);
    target.mRecyclerBox = finder.findRequiredViewAsType(source, R.id.recycler_box, "field 'mRecyclerBox'", RecyclerView.class);
    target.mRecyclerSchool = finder.findRequiredViewAsType(source, R.id.recycler_school, "field 'mRecyclerSchool'", RecyclerView.class);
    target.mNscContainer = finder.findRequiredViewAsType(source, R.id.nsc_container, "field 'mNscContainer'", NestedScrollView.class);
    target.mCoodRootContainer = finder.findRequiredViewAsType(source, R.id.cood_root_container, "field 'mCoodRootContainer'", CoordinatorLayout.class);
    target.mLayoutTitle = finder.findRequiredViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'", RelativeLayout.class);
    // Id `tv_tobe_bozhu` is stored in field `mTvTobeLiaozhu`; the names differ, and the cached
    // `tobeBozhuView` follows the id.
    view = finder.findRequiredView(source, R.id.tv_tobe_bozhu, "field 'mTvTobeLiaozhu' and method 'onViewClicked'");
    target.mTvTobeLiaozhu = finder.castView(view, R.id.tv_tobe_bozhu, "field 'mTvTobeLiaozhu'", TextView.class);
    tobeBozhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // No fragment field is bound for this id; the view is looked up only to attach a click
    // listener, and it is cached so that `unbind` can detach it.
    view = finder.findRequiredView(source, R.id.tv_copy_num, "method 'onViewClicked'");
    copyNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A second settings view sends taps to the same handler as `iv_mine_setting` but has no
    // long-click listener.
    view = finder.findRequiredView(source, R.id.tv_mine_setting, "method 'onViewClicked'");
    mineSettingAltView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Undoes the constructor so that the fragment's views, and the fragment through the listeners,
   * can be released once its view is destroyed.
   */
  @Override
  public void unbind() {
    // The local copy is checked and cleared through, and the field itself is set to null only
    // after every step has run.
    T target = this.target;
    // A second call finds the target null and throws, so callers must pair each binding with
    // exactly one `unbind`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field stops the fragment from keeping the old view hierarchy alive after
    // its view is gone.
    target.mIvHeaderBg = null;
    target.mIvMineSetting = null;
    target.mIvMineHeader = null;
    target.mTvMineName = null;
    target.mIvMineGender = null;
    target.mTvMineCustomid = null;
    target.mTvEdit = null;
    target.mTvFocusCnt = null;
    target.mRlFollowContainer = null;
    target.mTvFansCnt = null;
    target.mTvFollowNewNum = null;
    target.mRlFansContainer = null;
    target.mTvFootCnt = null;
    target.mTvFootNum = null;
    target.mRlFootContainer = null;
    target.mTvPaperName = null;
    target.mRlPaperContainer = null;
    target.mLayoutHeaderBottom = null;
    target.mRlTitleContainer = null;
    target.mTvTitleName = null;
    target.mTvPlate = null;
    target.mCollTitle = null;
    target.mAppbarContainer = null;
    target.mTvRechargeBal = null;
    target.mTvRechargeBtn = null;
    target.mTvGainBal = null;
    target.mTvExchargeRmb = null;
    target.mRlBillDetail = null;
    target.mTvVideoName = null;
    target.mScMineVideoStatus = null;
    target.mTvPriceShow = null;
    target.mRlVideoOnline = null;
    target.mSbtnPaper = null;
    target.mTvPaperStatus = null;
    target.mRecyclerPromotion = null;
    target.mMineFragmentBanner = null;
    target.mLayoutChannel = null;
    target.mRecyclerBox = null;
    target.mRecyclerSchool = null;
    target.mNscContainer = null;
    target.mCoodRootContainer = null;
    target.mLayoutTitle = null;
    target.mTvTobeLiaozhu = null;

    // Each listener captured the final `target` parameter, so the views would keep a reference to
    // the fragment until these listeners are removed; each view is cleared of the same listeners
    // the constructor gave it.
    mineSettingView.setOnClickListener(null);
    // Only the settings, header and name views had long-click listeners, so only those three get a
    // long-click reset.
    mineSettingView.setOnLongClickListener(null);
    mineSettingView = null;
    mineHeaderView.setOnClickListener(null);
    mineHeaderView.setOnLongClickListener(null);
    mineHeaderView = null;
    // The name view had no click listener, so only its long-click listener is removed.
    mineNameView.setOnLongClickListener(null);
    mineNameView = null;
    mineCustomidView.setOnClickListener(null);
    mineCustomidView = null;
    editView.setOnClickListener(null);
    editView = null;
    followContainerView.setOnClickListener(null);
    followContainerView = null;
    fansContainerView.setOnClickListener(null);
    fansContainerView = null;
    footContainerView.setOnClickListener(null);
    footContainerView = null;
    paperContainerView.setOnClickListener(null);
    paperContainerView = null;
    rechargeBtnView.setOnClickListener(null);
    rechargeBtnView = null;
    exchargeRmbView.setOnClickListener(null);
    exchargeRmbView = null;
    billDetailView.setOnClickListener(null);
    billDetailView = null;
    videoOnlineView.setOnClickListener(null);
    videoOnlineView = null;
    tobeBozhuView.setOnClickListener(null);
    tobeBozhuView = null;
    copyNumView.setOnClickListener(null);
    copyNumView = null;
    // The alternate settings view had only a click listener, matching the constructor's wiring.
    mineSettingAltView.setOnClickListener(null);
    mineSettingAltView = null;

    // Set last so that a later `unbind` call hits the guard at the top and throws.
    this.target = null;
  }
}
