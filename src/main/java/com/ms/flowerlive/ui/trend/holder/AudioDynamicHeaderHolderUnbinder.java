package com.ms.flowerlive.ui.trend.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;
import com.ms.flowerlive.widget.convenientbanner.ConvenientBanner;

/**
 * Binds AudioDynamicHeaderHolder's views and its click handlers; every view is required.
 */
public class AudioDynamicHeaderHolderUnbinder<T extends AudioDynamicHeaderHolder> implements Unbinder {
  protected T target;

  public AudioDynamicHeaderHolderUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTopicDetailBanner = finder.findRequiredViewAsType(source, R.id.topic_detail_banner, "field 'mTopicDetailBanner'", ConvenientBanner.class);
    target.mTvMoreHot = finder.findRequiredViewAsType(source, R.id.tv_more_hot, "field 'mTvMoreHot'", TextView.class);
    target.mRecyclerHotTrend = finder.findRequiredViewAsType(source, R.id.recycler_hot_trend, "field 'mRecyclerHotTrend'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopicDetailBanner = null;
    target.mTvMoreHot = null;
    target.mRecyclerHotTrend = null;

    this.target = null;
  }
}
