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
import com.ms.flowerlive.ui.trend.widget.float_view.view.AudioTopView;

/**
 * Binds AudioDynamicActivity's views and its click handlers; every view is required.
 */
public class AudioDynamicActivity_ViewBinding<T extends AudioDynamicActivity> implements Unbinder {
  protected T target;

  private View viewIvReturnTop;
  private View viewIvRelease;
  private View viewIvReturn;

  public AudioDynamicActivity_ViewBinding(final T target, Finder finder, Object source) {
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
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_release, "field 'mIvRelease' and method 'onViewClicked'");
    target.mIvRelease = finder.castView(view, R.id.iv_release, "field 'mIvRelease'", ImageView.class);
    viewIvRelease = view;
    view.setOnClickListener(onViewClickedListener);
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
    target.mAudioRecycler = finder.findRequiredViewAsType(source, R.id.audio_recycler, "field 'mAudioRecycler'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.iv_return_top, "field 'mIvReturnTop' and method 'onViewClicked'");
    target.mIvReturnTop = finder.castView(view, R.id.iv_return_top, "field 'mIvReturnTop'", ImageView.class);
    viewIvReturnTop = view;
    view.setOnClickListener(onViewClickedNoArgListener);
    target.mTopAudioView = finder.findRequiredViewAsType(source, R.id.top_audio_view, "field 'mTopAudioView'", AudioTopView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(onViewClickedListener);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mIvRelease = null;
    target.mSwLayout = null;
    target.mAudioRecycler = null;
    target.mIvReturnTop = null;
    target.mTopAudioView = null;

    viewIvReturnTop.setOnClickListener(null);
    viewIvReturnTop = null;
    viewIvRelease.setOnClickListener(null);
    viewIvRelease = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;

    this.target = null;
  }
}
