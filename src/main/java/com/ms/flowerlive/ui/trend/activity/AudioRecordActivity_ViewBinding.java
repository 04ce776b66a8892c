package com.ms.flowerlive.ui.trend.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;

/**
 * Binds AudioRecordActivity's views and its click handler; every view is required.
 */
public class AudioRecordActivity_ViewBinding<T extends AudioRecordActivity> implements Unbinder {
  protected T target;

  private View viewIvReturn;
  private View viewTvRecord;
  private View viewTvListen;
  private View viewTvRedo;
  private View viewTvKeep;

  public AudioRecordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    final View.OnClickListener onViewClickedListener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    target.mRvMusic = finder.findRequiredViewAsType(source, R.id.rv_music, "field 'mRvMusic'", RecyclerView.class);
    target.mTvRecordTime = finder.findRequiredViewAsType(source, R.id.tv_record_time, "field 'mTvRecordTime'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_record, "field 'mTvRecord' and method 'onViewClicked'");
    target.mTvRecord = finder.castView(view, R.id.tv_record, "field 'mTvRecord'", TextView.class);
    viewTvRecord = view;
    view.setOnClickListener(onViewClickedListener);
    target.mLayoutRecorded = finder.findRequiredView(source, R.id.layout_recorded, "field 'mLayoutRecorded'");
    view = finder.findRequiredView(source, R.id.tv_listen, "field 'mTvListen' and method 'onViewClicked'");
    target.mTvListen = finder.castView(view, R.id.tv_listen, "field 'mTvListen'", TextView.class);
    viewTvListen = view;
    view.setOnClickListener(onViewClickedListener);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(onViewClickedListener);
    view = finder.findRequiredView(source, R.id.tv_redo, "method 'onViewClicked'");
    viewTvRedo = view;
    view.setOnClickListener(onViewClickedListener);
    view = finder.findRequiredView(source, R.id.tv_keep, "method 'onViewClicked'");
    viewTvKeep = view;
    view.setOnClickListener(onViewClickedListener);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvMusic = null;
    target.mTvRecordTime = null;
    target.mTvRecord = null;
    target.mLayoutRecorded = null;
    target.mTvListen = null;

    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewTvRecord.setOnClickListener(null);
    viewTvRecord = null;
    viewTvListen.setOnClickListener(null);
    viewTvListen = null;
    viewTvRedo.setOnClickListener(null);
    viewTvRedo = null;
    viewTvKeep.setOnClickListener(null);
    viewTvKeep = null;

    this.target = null;
  }
}
