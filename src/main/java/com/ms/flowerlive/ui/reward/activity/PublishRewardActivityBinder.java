/*
 * Looks up PublishRewardActivity's views from a source through a ButterKnife Finder and stores
 * them in the target's fields. Clicks on five of those views all go to the target's single
 * onViewClicked method. Every lookup happens at once in the constructor, and a missing required id
 * fails there rather than later. Each view that gets a listener is also kept in a private field so
 * unbind can detach it. Calling unbind nulls the target's bound fields, removes the listeners and
 * then drops the target; a second call throws IllegalStateException.
 */
package com.ms.flowerlive.ui.reward.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;
import com.ms.flowerlive.widget.LoadingStatusLayout;

public class PublishRewardActivityBinder<T extends PublishRewardActivity> implements Unbinder {
  /**
   * Held until unbind clears it; null is how unbind knows the bindings are already gone.
   */
  protected T target;

  /**
   * Only views that were given a click listener are remembered, so that unbind can remove those
   * listeners again.
   */
  private View rightView;

  private View pubContainerView;

  private View delRewardView;

  private View editRewardView;

  private View returnView;

  public PublishRewardActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Reused for each view that is both a field and a click source: it is found once with
    // findRequiredView, then cast with castView, so the field and the listener share one instance.
    View view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    rightView = view;
    // ButterKnife's debouncing listener ignores a repeat click that comes before the previous one
    // has been handled, then passes the view on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_pub_container, "field 'mRlPubContainer' and method 'onViewClicked'");
    target.mRlPubContainer = finder.castView(view, R.id.rl_pub_container, "field 'mRlPubContainer'", RelativeLayout.class);
    pubContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlRuleContainer = finder.findRequiredViewAsType(source, R.id.ll_rule_container, "field 'mLlRuleContainer'", LinearLayout.class);
    target.mLShowReward = finder.findRequiredViewAsType(source, R.id.ll_show_reward, "field 'mLShowReward'", LinearLayout.class);
    target.mItemIvHeader = finder.findRequiredViewAsType(source, R.id.item_iv_header, "field 'mItemIvHeader'", ImageView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.load_view, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
    target.mTvSex = finder.findRequiredViewAsType(source, R.id.tv_sex_age, "field 'mTvSex'", TextView.class);
    target.mTvWillAble = finder.findRequiredViewAsType(source, R.id.tv_will_able, "field 'mTvWillAble'", TextView.class);
    target.mTvCity = finder.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.mTvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvCurrentReward = finder.findRequiredViewAsType(source, R.id.tv_current_reward, "field 'mTvCurrentReward'", TextView.class);
    target.mTvWillReward = finder.findRequiredViewAsType(source, R.id.tv_will_reward, "field 'mTvWillReward'", TextView.class);
    target.mTvVideoCnt = finder.findRequiredViewAsType(source, R.id.tv_video_cnt, "field 'mTvVideoCnt'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_del_reward, "field 'mTvDelReward' and method 'onViewClicked'");
    target.mTvDelReward = finder.castView(view, R.id.tv_del_reward, "field 'mTvDelReward'", TextView.class);
    delRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit_reward, "field 'mTvEdtReward' and method 'onViewClicked'");
    target.mTvEdtReward = finder.castView(view, R.id.tv_edit_reward, "field 'mTvEdtReward'", TextView.class);
    editRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvNewStatus = finder.findRequiredViewAsType(source, R.id.tv_new_status, "field 'mTvNewStatus'", TextView.class);
    target.mTvRWDetail = finder.findRequiredViewAsType(source, R.id.tx_reward_detail, "field 'mTvRWDetail'", TextView.class);
    target.mLLWillContianer = finder.findRequiredViewAsType(source, R.id.ll_will_container, "field 'mLLWillContianer'", LinearLayout.class);
    // The return button has no field on the target, only a listener, so unbind clears its listener
    // but has no target field to null.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind from running on fields and listeners that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlPubContainer = null;
    target.mLlRuleContainer = null;
    target.mLShowReward = null;
    target.mItemIvHeader = null;
    target.mTvName = null;
    target.mLoadingStatusLayout = null;
    target.mTvSex = null;
    target.mTvWillAble = null;
    target.mTvCity = null;
    target.mTvStatus = null;
    target.mTvPrice = null;
    target.mTvCurrentReward = null;
    target.mTvWillReward = null;
    target.mTvVideoCnt = null;
    target.mTvDelReward = null;
    target.mTvEdtReward = null;
    target.mTvNewStatus = null;
    target.mTvRWDetail = null;
    target.mLLWillContianer = null;

    // The anonymous listeners capture target, so detaching them from the views is what lets the
    // views stop referring to the activity.
    rightView.setOnClickListener(null);
    rightView = null;
    pubContainerView.setOnClickListener(null);
    pubContainerView = null;
    delRewardView.setOnClickListener(null);
    delRewardView = null;
    editRewardView.setOnClickListener(null);
    editRewardView = null;
    returnView.setOnClickListener(null);
    returnView = null;

    // Cleared last, so any later call hits the guard above.
    this.target = null;
  }
}
