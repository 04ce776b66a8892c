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

public class FollowListActivityUnbinder<T extends FollowListActivity> implements Unbinder {
  protected T target;

  private View returnView;

  public FollowListActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;
    returnView = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(returnView, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    returnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mBlacklistRecycler = finder.findRequiredViewAsType(source, R.id.blacklist_recycler, "field 'mBlacklistRecycler'", RecyclerView.class);
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mBlacklistRecycler = null;
    target.mSwLayout = null;
    returnView.setOnClickListener(null);
    returnView = null;
    this.target = null;
  }
}
