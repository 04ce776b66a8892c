/*
 * Binds AccessListActivity's title text, recycler and swipe-refresh layout into its fields, and
 * sends debounced clicks on the return icon to onViewClicked. The constructor does all the binding
 * and keeps the return view, so that unbind can later detach its listener and null every field it
 * set.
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

public class AccessListActivityUnbinder<T extends AccessListActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener, because the target has no field for this
   * view.
   */
  private View returnView;

  public AccessListActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mAccessRecycler = finder.findRequiredViewAsType(source, R.id.access_recycler, "field 'mAccessRecycler'", RecyclerView.class);
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    returnView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself, so
    // rapid taps on return reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so unbind must be called exactly once
    // after construction.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mAccessRecycler = null;
    target.mSwLayout = null;

    returnView.setOnClickListener(null);
    returnView = null;

    this.target = null;
  }
}
