/*
 * Binds the customer-list screen's title bar, list and refresh layout into the activity's fields.
 * The return icon and right-hand title text get debouncing click listeners that both call
 * `onViewClicked`. The binder keeps those two views so `unbind` can detach the listeners, clear
 * the fields and drop the target; a second `unbind` throws.
 */
package com.ms.flowerlive.ui.main.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;

public class CustomerListActivityBinder<T extends CustomerListActivity> implements Unbinder {

  protected T target;

  private View returnView;

  private View rightView;

  public CustomerListActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // One local `view` is reused for both clickable lookups. Each result is copied into its own
    // binder field before the variable is overwritten.
    View view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners capture the constructor's `target`, so only `unbind` removing them stops
        // calls to it.
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without clicks are bound by type only and stay referenced just by the activity.
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mSearchListRecycler = finder.findRequiredViewAsType(source, R.id.search_list_recycler, "field 'mSearchListRecycler'", RecyclerView.class);
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvTitleRight = null;
    target.mSearchListRecycler = null;
    target.mSwLayout = null;

    // Listeners are removed after the fields are nulled, and `target` is cleared last for the
    // guard above.
    returnView.setOnClickListener(null);
    returnView = null;
    rightView.setOnClickListener(null);
    rightView = null;

    this.target = null;
  }
}
