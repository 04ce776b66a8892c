/*
 * Binds RankIndexFragment's views. The constructor fills the three podium slots, the day, week and
 * month radio buttons, the user's own-rank row, the app bar, the refresh layout, the list and the
 * radio group into the fragment's fields. Each of the three period buttons routes clicks through a
 * debouncing listener to onViewClicked(view). The listener passes the clicked view, which is how
 * the fragment tells the periods apart. unbind nulls every bound field, detaches the three
 * listeners and drops the target, so a second call throws IllegalStateException. Every lookup is
 * required, so the layout must contain all these ids.
 */
package com.ms.flowerlive.ui.ranking.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;

import pl.droidsonroids.gif.GifImageView;

public class RankIndexFragmentUnbinder<T extends RankIndexFragment> implements Unbinder {
  protected T target;

  private View dayView;

  private View weekView;

  private View monthView;

  public RankIndexFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mIvTop1 = finder.findRequiredViewAsType(source, R.id.iv_top1, "field 'mIvTop1'", ImageView.class);
    // Only the first-place background is bound as a GifImageView. The second and third are plain
    // ImageViews.
    target.mIvTop1Bg = finder.findRequiredViewAsType(source, R.id.iv_top1_bg, "field 'mIvTop1Bg'", GifImageView.class);
    target.mTvTop1Name = finder.findRequiredViewAsType(source, R.id.tv_top1_name, "field 'mTvTop1Name'", TextView.class);
    target.mIvTop2 = finder.findRequiredViewAsType(source, R.id.iv_top2, "field 'mIvTop2'", ImageView.class);
    target.mIvTop2Bg = finder.findRequiredViewAsType(source, R.id.iv_top2_bg, "field 'mIvTop2Bg'", ImageView.class);
    target.mTvTop2Name = finder.findRequiredViewAsType(source, R.id.tv_top2_name, "field 'mTvTop2Name'", TextView.class);
    target.mIvTop3 = finder.findRequiredViewAsType(source, R.id.iv_top3, "field 'mIvTop3'", ImageView.class);
    target.mIvTop3Bg = finder.findRequiredViewAsType(source, R.id.iv_top3_bg, "field 'mIvTop3Bg'", ImageView.class);
    target.mTvTop3Name = finder.findRequiredViewAsType(source, R.id.tv_top3_name, "field 'mTvTop3Name'", TextView.class);
    target.mFlTop1 = finder.findRequiredViewAsType(source, R.id.fl_top1, "field 'mFlTop1'", FrameLayout.class);
    target.mLayoutTop1 = finder.findRequiredViewAsType(source, R.id.layout_top1, "field 'mLayoutTop1'", LinearLayout.class);
    target.mFlTop2 = finder.findRequiredViewAsType(source, R.id.fl_top2, "field 'mFlTop2'", FrameLayout.class);
    target.mLayoutTop2 = finder.findRequiredViewAsType(source, R.id.layout_top2, "field 'mLayoutTop2'", LinearLayout.class);
    target.mFlTop3 = finder.findRequiredViewAsType(source, R.id.fl_top3, "field 'mFlTop3'", FrameLayout.class);
    target.mLayoutTop3 = finder.findRequiredViewAsType(source, R.id.layout_top3, "field 'mLayoutTop3'", LinearLayout.class);
    // Each period button is looked up once as a View and kept for unbind. It is then cast to a
    // RadioButton for the field, so one id serves both the field and the click binding.
    dayView = finder.findRequiredView(source, R.id.rank_rb_day, "field 'mRankRbDay' and method 'onViewClicked'");
    target.mRankRbDay = finder.castView(dayView, R.id.rank_rb_day, "field 'mRankRbDay'", RadioButton.class);
    // The debouncing listener ignores further clicks until the main thread has run once more. This
    // stops a double tap from running onViewClicked twice.
    dayView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    weekView = finder.findRequiredView(source, R.id.rank_rb_week, "field 'mRankRbWeek' and method 'onViewClicked'");
    target.mRankRbWeek = finder.castView(weekView, R.id.rank_rb_week, "field 'mRankRbWeek'", RadioButton.class);
    weekView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    monthView = finder.findRequiredView(source, R.id.rank_rb_month, "field 'mRankRbMonth' and method 'onViewClicked'");
    target.mRankRbMonth = finder.castView(monthView, R.id.rank_rb_month, "field 'mRankRbMonth'", RadioButton.class);
    monthView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // These three views show the user's own rank, the amount caption and the amount.
    target.mRankMyRank = finder.findRequiredViewAsType(source, R.id.rank_my_rank, "field 'mRankMyRank'", TextView.class);
    target.mRankMyType = finder.findRequiredViewAsType(source, R.id.tv_rank_type, "field 'mRankMyType'", TextView.class);
    target.mRankMyCoin = finder.findRequiredViewAsType(source, R.id.tv_my_coin, "field 'mRankMyCoin'", TextView.class);
    target.mAppbar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mSwView = finder.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwView'", SwipeRefreshLayout.class);
    target.mRecyclerRank = finder.findRequiredViewAsType(source, R.id.rcv_list, "field 'mRecyclerRank'", RecyclerView.class);
    target.mRankRg = finder.findRequiredViewAsType(source, R.id.rank_rg, "field 'mRankRg'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so repeated calls fail here before touching any
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvTop1 = null;
    target.mIvTop1Bg = null;
    target.mTvTop1Name = null;
    target.mIvTop2 = null;
    target.mIvTop2Bg = null;
    target.mTvTop2Name = null;
    target.mIvTop3 = null;
    target.mIvTop3Bg = null;
    target.mTvTop3Name = null;
    target.mFlTop1 = null;
    target.mLayoutTop1 = null;
    target.mFlTop2 = null;
    target.mLayoutTop2 = null;
    target.mFlTop3 = null;
    target.mLayoutTop3 = null;
    target.mRankRbDay = null;
    target.mRankRbWeek = null;
    target.mRankRbMonth = null;
    target.mRankMyRank = null;
    target.mRankMyType = null;
    target.mRankMyCoin = null;
    target.mAppbar = null;
    target.mSwView = null;
    target.mRecyclerRank = null;
    target.mRankRg = null;

    // Listeners are detached before the references are dropped. A view that outlives the binding
    // then holds no listener that reaches back to the fragment.
    dayView.setOnClickListener(null);
    dayView = null;
    weekView.setOnClickListener(null);
    weekView = null;
    monthView.setOnClickListener(null);
    monthView = null;

    this.target = null;
  }
}
