/*
 * Binds RewardhallActivity's six view fields from a source through a ButterKnife Finder. Clicks on
 * the publish and back buttons are routed to the target's onViewClicked through debouncing
 * listeners. The constructor does every lookup, and an absent required id fails there. Only the
 * two clickable views are kept, so unbind can remove their listeners after nulling the target's
 * fields. Unbinding twice throws IllegalStateException.
 */
package com.ms.flowerlive.ui.reward.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;
import com.ms.flowerlive.widget.LoadingStatusLayout;

public class RewardhallActivityBinder<T extends RewardhallActivity> implements Unbinder {
  /**
   * Null after unbind; the guard in unbind checks for that.
   */
  protected T target;

  private View pubRewardView;

  private View returnView;

  public RewardhallActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mRcvRewardHall = finder.findRequiredViewAsType(source, R.id.rcv_reward_hall, "field 'mRcvRewardHall'", RecyclerView.class);
    target.mSwpView = finder.findRequiredViewAsType(source, R.id.swp_view, "field 'mSwpView'", SwipeRefreshLayout.class);
    // Found once and then cast, so the publish button serves as both mIvPubReward and a click
    // source.
    View view;
    view = finder.findRequiredView(source, R.id.iv_pub_reward, "field 'mIvPubReward' and method 'onViewClicked'");
    target.mIvPubReward = finder.castView(view, R.id.iv_pub_reward, "field 'mIvPubReward'", ImageView.class);
    pubRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
    // The back button is bound only for its click, with no field on the target.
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
    // Stops a second unbind from touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRcvRewardHall = null;
    target.mSwpView = null;
    target.mIvPubReward = null;
    target.mLoadingStatusLayout = null;

    // Removing the listeners drops their captured reference to the activity.
    pubRewardView.setOnClickListener(null);
    pubRewardView = null;
    returnView.setOnClickListener(null);
    returnView = null;

    this.target = null;
  }
}
