package com.ms.flowerlive.ui.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;
import com.ms.flowerlive.widget.EditTextWithDel;

public class CashAlipayAccountActivity_ViewBinding<T extends CashAlipayAccountActivity> implements Unbinder {
  protected T target;

  private View[] clickViews;

  public CashAlipayAccountActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mEdtAlipayName = finder.findRequiredViewAsType(source, R.id.edt_alipay_name, "field 'mEdtAlipayName'", EditTextWithDel.class);
    target.mEdtAlipayAccount = finder.findRequiredViewAsType(source, R.id.edt_alipay_account, "field 'mEdtAlipayAccount'", EditTextWithDel.class);
    target.mBtnComplete = finder.findRequiredViewAsType(source, R.id.btn_complete, "field 'mBtnComplete' and method 'onViewClicked'", Button.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAccount = finder.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    clickViews = new View[]{target.mIvReturn, target.mBtnComplete};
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
    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mIvTitleRight = null;
    target.mTvRight = null;
    target.mEdtAlipayName = null;
    target.mEdtAlipayAccount = null;
    target.mBtnComplete = null;
    target.mTvName = null;
    target.mTvAccount = null;

    this.target = null;
  }
}
