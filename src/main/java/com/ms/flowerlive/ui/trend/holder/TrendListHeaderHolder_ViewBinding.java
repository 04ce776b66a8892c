package com.ms.flowerlive.ui.trend.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;

/**
 * Binds TrendListHeaderHolder's views and its click handlers; every view is required.
 */
public class TrendListHeaderHolder_ViewBinding<T extends TrendListHeaderHolder> implements Unbinder {
  protected T target;

  private View viewTvMoreHot;
  private View viewTvMoreTopic;

  public TrendListHeaderHolder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    final View.OnClickListener onViewClickedListener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    view = finder.findRequiredView(source, R.id.tv_more_hot, "field 'mTvMoreHot' and method 'onViewClicked'");
    target.mTvMoreHot = finder.castView(view, R.id.tv_more_hot, "field 'mTvMoreHot'", TextView.class);
    viewTvMoreHot = view;
    view.setOnClickListener(onViewClickedListener);
    target.mRecyclerHotTrend = finder.findRequiredViewAsType(source, R.id.recycler_hot_trend, "field 'mRecyclerHotTrend'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.tv_more_topic, "field 'mTvMoreTopic' and method 'onViewClicked'");
    target.mTvMoreTopic = finder.castView(view, R.id.tv_more_topic, "field 'mTvMoreTopic'", TextView.class);
    viewTvMoreTopic = view;
    view.setOnClickListener(onViewClickedListener);
    target.mRecyclerHotTopic = finder.findRequiredViewAsType(source, R.id.recycler_hot_topic, "field 'mRecyclerHotTopic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvMoreHot = null;
    target.mRecyclerHotTrend = null;
    target.mTvMoreTopic = null;
    target.mRecyclerHotTopic = null;

    viewTvMoreHot.setOnClickListener(null);
    viewTvMoreHot = null;
    viewTvMoreTopic.setOnClickListener(null);
    viewTvMoreTopic = null;

    this.target = null;
  }
}
