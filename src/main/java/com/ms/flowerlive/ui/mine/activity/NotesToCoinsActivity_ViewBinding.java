package com.ms.flowerlive.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;

public class NotesToCoinsActivity_ViewBinding<T extends NotesToCoinsActivity> implements Unbinder {
  protected T target;

  private View[] clickViews;

  public NotesToCoinsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'", TextView.class);
    target.mTvNoteCnt = finder.findRequiredViewAsType(source, R.id.tv_note_cnt, "field 'mTvNoteCnt'", TextView.class);
    target.mTvExchangeNotice = finder.findRequiredViewAsType(source, R.id.tv_exchange_notice, "field 'mTvExchangeNotice'", TextView.class);
    clickViews = new View[]{
        finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'"),
        finder.findRequiredView(source, R.id.fl_exchange_3k, "method 'onViewClicked'"),
        finder.findRequiredView(source, R.id.fl_exchange_5k, "method 'onViewClicked'"),
        finder.findRequiredView(source, R.id.fl_exchange_8k, "method 'onViewClicked'"),
        finder.findRequiredView(source, R.id.fl_exchange_10k, "method 'onViewClicked'"),
        target.mTvRight};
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

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mTvNoteCnt = null;
    target.mTvExchangeNotice = null;

    this.target = null;
  }
}
