/*
 * Binds FanListActivity's layout. The constructor fetches the return icon, title, recycler,
 * new-count text and swipe layout by id into the target's fields, and gives the return icon and
 * the new-count text debounced click listeners that call the no-argument handlers onViewClicked
 * and onViewTvNewCountClicked. unbind clears those fields, detaches both listeners and then nulls
 * target, so a second call throws.
 */
package com.ms.flowerlive.ui.mine.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;

public class FanListActivityBinding<T extends FanListActivity> implements Unbinder {
  protected T target;

  private View viewIvReturn;

  private View viewTvNewCount;

  /**
   * Each lookup is required: a missing id or a view of the wrong type throws during construction,
   * with the field description in the message.
   */
  public FanListActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no View argument, so each clickable view needs its own method:
        // iv_return goes to onViewClicked and tv_new_count to onViewTvNewCountClicked.
        target.onViewClicked();
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mBlacklistRecycler = finder.findRequiredViewAsType(source, R.id.blacklist_recycler, "field 'mBlacklistRecycler'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.tv_new_count, "field 'mTvNewCount' and method 'onViewTvNewCountClicked'");
    target.mTvNewCount = finder.castView(view, R.id.tv_new_count, "field 'mTvNewCount'", TextView.class);
    viewTvNewCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewTvNewCountClicked();
      }
    });
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mBlacklistRecycler = null;
    target.mTvNewCount = null;
    target.mSwLayout = null;

    // The view* references outlive the cleared target fields, so the listeners, which capture
    // target, can still be removed here.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewTvNewCount.setOnClickListener(null);
    viewTvNewCount = null;

    this.target = null;
  }
}
