package com.ms.flowerlive.ui.mine.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;

public class VipActivityUnbinder<T extends VipActivity> implements Unbinder {
  protected T target;

  private View viewLoadingFailed;

  public VipActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mWebContainer = finder.findRequiredViewAsType(source, R.id.web_container, "field 'mWebContainer'", FrameLayout.class);
    target.mRlLayout = finder.findRequiredViewAsType(source, R.id.layout_rl, "field 'mRlLayout'", RelativeLayout.class);
    target.mTvTobeVip = finder.findRequiredViewAsType(source, R.id.tv_tobe_vip, "field 'mTvTobeVip' and method 'onViewClicked'", TextView.class);
    target.mTvTobeVip.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    viewLoadingFailed = finder.findRequiredView(source, R.id.loading_failed, "method 'onViewRefreshClicked'");
    viewLoadingFailed.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewRefreshClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTobeVip.setOnClickListener(null);
    viewLoadingFailed.setOnClickListener(null);
    viewLoadingFailed = null;
    target.mWebContainer = null;
    target.mRlLayout = null;
    target.mTvTobeVip = null;

    this.target = null;
  }
}
