package com.ms.flowerlive.ui.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;

public class NewFansActivity_ViewBinding<T extends NewFansActivity> implements Unbinder {
  protected T target;

  private View returnView;

  public NewFansActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mBlacklistRecycler = finder.findRequiredViewAsType(source, R.id.blacklist_recycler, "field 'mBlacklistRecycler'", RecyclerView.class);
    returnView = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    returnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvTitle = null;
    target.mBlacklistRecycler = null;
    returnView.setOnClickListener(null);
    returnView = null;
    this.target = null;
  }
}
