/*
 * Binds RankFragment's annotated views. The constructor looks up the tab strip, settings icon,
 * title container and pager into the fragment's fields. It also routes clicks on the reward-hall
 * view through a debouncing listener to onViewClicked. unbind clears those fields, detaches the
 * listener and drops the target, so a second call throws IllegalStateException.
 */
package com.ms.flowerlive.ui.ranking.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;
import com.ms.flowerlive.widget.SwitchTopView;

public class RankFragmentUnbinder<T extends RankFragment> implements Unbinder {
  protected T target;

  private View rewardHallView;

  public RankFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mSwRankTop = finder.findRequiredViewAsType(source, R.id.sw_rank_top, "field 'mSwRankTop'", SwitchTopView.class);
    target.mIvRankSetting = finder.findRequiredViewAsType(source, R.id.iv_rank_setting, "field 'mIvRankSetting'", ImageView.class);
    target.mRlTitleContainer = finder.findRequiredViewAsType(source, R.id.rl_title_container, "field 'mRlTitleContainer'", RelativeLayout.class);
    target.mRankVpContainer = finder.findRequiredViewAsType(source, R.id.rank_vp_container, "field 'mRankVpContainer'", ViewPager.class);
    // This view is kept in a field so that unbind can detach its listener later.
    rewardHallView = finder.findRequiredView(source, R.id.ll_reward_hall, "method 'onViewClicked'");
    rewardHallView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwRankTop = null;
    target.mIvRankSetting = null;
    target.mRlTitleContainer = null;
    target.mRankVpContainer = null;

    rewardHallView.setOnClickListener(null);
    rewardHallView = null;

    this.target = null;
  }
}
