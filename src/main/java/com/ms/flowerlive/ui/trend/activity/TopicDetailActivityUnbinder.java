package com.ms.flowerlive.ui.trend.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;

/**
 * Binds TopicDetailActivity's views and its click handlers; every view is required.
 */
public class TopicDetailActivityUnbinder<T extends TopicDetailActivity> implements Unbinder {
  protected T target;

  private View viewIvReturnTop;
  private View viewIvReturn;
  private View viewIvRelease;

  public TopicDetailActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    final View.OnClickListener onViewClickedNoArgListener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    };
    final View.OnClickListener onViewClickedListener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    target.mSwView = finder.findRequiredViewAsType(source, R.id.sw_view, "field 'mSwView'", SwipeRefreshLayout.class);
    target.mTopicDetailRecycler = finder.findRequiredViewAsType(source, R.id.topic_detail_recycler, "field 'mTopicDetailRecycler'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.iv_return_top, "field 'mIvReturnTop' and method 'onViewClicked'");
    target.mIvReturnTop = finder.castView(view, R.id.iv_return_top, "field 'mIvReturnTop'", ImageView.class);
    viewIvReturnTop = view;
    view.setOnClickListener(onViewClickedNoArgListener);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(onViewClickedListener);
    view = finder.findRequiredView(source, R.id.iv_release, "method 'onViewClicked'");
    viewIvRelease = view;
    view.setOnClickListener(onViewClickedListener);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwView = null;
    target.mTopicDetailRecycler = null;
    target.mIvReturnTop = null;
    target.mTvTitle = null;

    viewIvReturnTop.setOnClickListener(null);
    viewIvReturnTop = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewIvRelease.setOnClickListener(null);
    viewIvRelease = null;

    this.target = null;
  }
}
