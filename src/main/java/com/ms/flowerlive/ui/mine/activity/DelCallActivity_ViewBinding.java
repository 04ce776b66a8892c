package com.ms.flowerlive.ui.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;

public class DelCallActivity_ViewBinding<T extends DelCallActivity> implements Unbinder {
  protected T target;

  private View[] clickViews;

  public DelCallActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;
    target.mRecycler = finder.findRequiredViewAsType(source, R.id.rcv_msg_log, "field 'mRecycler'", RecyclerView.class);
    clickViews = new View[]{
        finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'"),
        finder.findRequiredView(source, R.id.tv_del_selected, "method 'onViewClicked'"),
        finder.findRequiredView(source, R.id.tv_del_all, "method 'onViewClicked'")};
    for (View view : clickViews) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRecycler = null;
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
    this.target = null;
  }
}
