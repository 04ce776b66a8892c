package com.ms.flowerlive.ui.order.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;

public class RechargeH5Activity_ViewBinding<T extends RechargeH5Activity> implements Unbinder {
  protected T target;

  private View viewReturn;

  public RechargeH5Activity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'", TextView.class);
    target.mLlLayout = finder.findRequiredViewAsType(source, R.id.ll_layout, "field 'mLlLayout'", LinearLayout.class);
    viewReturn = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewReturn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvRight.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewReturn.setOnClickListener(null);
    viewReturn = null;
    target.mTvRight.setOnClickListener(null);
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mLlLayout = null;

    this.target = null;
  }
}
