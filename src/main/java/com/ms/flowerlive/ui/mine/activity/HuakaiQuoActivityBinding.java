/*
 * Binds the activity's views to its fields and its return button to its handler. The constructor
 * looks up each required view through the Finder and stores it on the target. It routes taps on
 * iv_return to onViewClicked through a debouncing listener. unbind undoes all of this and may be
 * called only once.
 */
package com.ms.flowerlive.ui.mine.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;

public class HuakaiQuoActivityBinding<T extends HuakaiQuoActivity> implements Unbinder {
  /**
   * Kept so that unbind can null the target's fields. It becomes null after unbind, which marks
   * the bindings as cleared.
   */
  protected T target;

  /**
   * Only the click is bound for this view, not a field, so it is kept here so that unbind can
   * detach its listener.
   */
  private View ivReturnView;

  public HuakaiQuoActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerQuo = finder.findRequiredViewAsType(source, R.id.recycler_quo, "field 'mRecyclerQuo'", RecyclerView.class);
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
    ivReturnView = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mRecyclerQuo = null;
    target.mSwLayout = null;

    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
