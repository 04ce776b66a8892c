/*
 * Binds the trend index fragment's recycler, swipe-refresh layout and return-to-top image to its
 * fields, and routes taps on that image to the fragment's onViewClicked. unbind reverses this and
 * may run only once, because a second call finds target null and throws.
 */
package com.ms.flowerlive.ui.trend.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;

public class TrendIndexFragmentUnbinder<T extends TrendIndexFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener after the fragment's own field has been nulled.
   */
  private View returnTopView;

  public TrendIndexFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerTrend = finder.findRequiredViewAsType(source, R.id.recycler_trend, "field 'mRecyclerTrend'", RecyclerView.class);
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_return_top, "field 'mIvReturnTop' and method 'onViewClicked'");
    target.mIvReturnTop = finder.castView(view, R.id.iv_return_top, "field 'mIvReturnTop'", ImageView.class);
    returnTopView = view;
    // ButterKnife's debouncing listener suppresses repeated clicks that arrive together, so one
    // gesture calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerTrend = null;
    target.mSwLayout = null;
    target.mIvReturnTop = null;

    // The listener is removed before the reference is dropped, so the view no longer holds the
    // fragment through the anonymous listener.
    returnTopView.setOnClickListener(null);
    returnTopView = null;

    this.target = null;
  }
}
