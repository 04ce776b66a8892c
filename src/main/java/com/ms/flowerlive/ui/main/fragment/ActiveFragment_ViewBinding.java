/*
 * Finds the top button, list, refresh and loading-status views in a source through Butter Knife's
 * Finder and stores them in the target fragment's fields. Clicks on the top button go to the
 * fragment's onViewClicked. unbind undoes this only once: it clears the fields and removes the
 * click listener, so it must come after the constructor, and a second call throws.
 */
package com.ms.flowerlive.ui.main.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;
import com.ms.flowerlive.widget.LoadingStatusLayout;

public class ActiveFragment_ViewBinding<T extends ActiveFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the clicked view itself, so unbind can still remove its listener after it has cleared
   * the target's field.
   */
  private View relTopView;

  public ActiveFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so the error raised for a missing
    // view says which bindings failed.
    view = finder.findRequiredView(source, R.id.rl_to_top, "field 'mRelTop' and method 'onViewClicked'");
    target.mRelTop = finder.castView(view, R.id.rl_to_top, "field 'mRelTop'", RelativeLayout.class);
    relTopView = view;
    // The debouncing listener drops a click that comes too soon after another, so quick repeated
    // taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mRcView = finder.findRequiredViewAsType(source, R.id.rc_view, "field 'mRcView'", RecyclerView.class);
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swp_view, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so a second unbind finds null and throws instead of
    // acting twice.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelTop = null;
    target.mRcView = null;
    target.mSwipeRefreshLayout = null;
    target.mLoadingStatusLayout = null;

    relTopView.setOnClickListener(null);
    relTopView = null;
  }
}
