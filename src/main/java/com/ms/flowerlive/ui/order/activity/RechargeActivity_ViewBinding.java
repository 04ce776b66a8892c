package com.ms.flowerlive.ui.order.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  protected T target;

  private View viewReturn;

  private View[] clickViews;

  public RechargeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'", TextView.class);
    target.mRcvRecharge = finder.findRequiredViewAsType(source, R.id.rcv_recharge, "field 'mRcvRecharge'", RecyclerView.class);
    target.mLayoutWxpay = finder.findRequiredViewAsType(source, R.id.layout_wxpay, "field 'mLayoutWxpay' and method 'onViewClicked'", LinearLayout.class);
    target.mLayoutAlipay = finder.findRequiredViewAsType(source, R.id.layout_alipay, "field 'mLayoutAlipay' and method 'onViewClicked'", LinearLayout.class);
    viewReturn = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewReturn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    clickViews = new View[]{target.mTvRight, target.mLayoutWxpay, target.mLayoutAlipay};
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
    viewReturn.setOnClickListener(null);
    viewReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRcvRecharge = null;
    target.mLayoutWxpay = null;
    target.mLayoutAlipay = null;

    this.target = null;
  }
}
