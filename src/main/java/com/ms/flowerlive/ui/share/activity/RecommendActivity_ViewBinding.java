package com.ms.flowerlive.ui.share.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;
import com.ms.flowerlive.widget.AutoPollRecyclerView;

/**
 * The views of RecommendActivity's layout in its fields; return and recommend go to onViewClicked.
 */
public class RecommendActivity_ViewBinding<T extends RecommendActivity> implements Unbinder {
  protected T target;

  private View returnView;

  private View recommendView;

  public RecommendActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerRecommend = finder.findRequiredViewAsType(source, R.id.recycler_recommend, "field 'mRecyclerRecommend'", AutoPollRecyclerView.class);
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    };
    returnView = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    returnView.setOnClickListener(click);
    recommendView = finder.findRequiredView(source, R.id.btn_recommend, "method 'onViewClicked'");
    recommendView.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvTitle = null;
    target.mRecyclerRecommend = null;
    returnView.setOnClickListener(null);
    returnView = null;
    recommendView.setOnClickListener(null);
    recommendView = null;
    this.target = null;
  }
}
