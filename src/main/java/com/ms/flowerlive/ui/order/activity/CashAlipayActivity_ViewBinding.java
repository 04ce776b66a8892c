package com.ms.flowerlive.ui.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;

public class CashAlipayActivity_ViewBinding<T extends CashAlipayActivity> implements Unbinder {
  protected T target;

  private View[] clickViews;

  public CashAlipayActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'", TextView.class);
    target.mTvTotalBal = finder.findRequiredViewAsType(source, R.id.tv_total_bal, "field 'mTvTotalBal'", TextView.class);
    target.mTvCashAvailable = finder.findRequiredViewAsType(source, R.id.tv_cash_available, "field 'mTvCashAvailable'", TextView.class);
    target.mCashRule = finder.findRequiredViewAsType(source, R.id.cash_rule, "field 'mCashRule' and method 'onViewClicked'", TextView.class);
    target.mIvAlipay = finder.findRequiredViewAsType(source, R.id.iv_alipay, "field 'mIvAlipay'", ImageView.class);
    target.mTvAlipayAccount = finder.findRequiredViewAsType(source, R.id.tv_alipay_account, "field 'mTvAlipayAccount'", TextView.class);
    target.mIvAddAccount = finder.findRequiredViewAsType(source, R.id.iv_add_account, "field 'mIvAddAccount'", ImageView.class);
    target.mLayoutAlipayAccount = finder.findRequiredViewAsType(source, R.id.layout_alipay_account, "field 'mLayoutAlipayAccount' and method 'onViewClicked'", RelativeLayout.class);
    target.mCashEdt = finder.findRequiredViewAsType(source, R.id.cash_edt, "field 'mCashEdt'", EditText.class);
    target.mBtnApplyCash = finder.findRequiredViewAsType(source, R.id.btn_apply_cash, "field 'mBtnApplyCash' and method 'onViewClicked'", Button.class);
    target.mLayoutAddAccount = finder.findRequiredViewAsType(source, R.id.layout_add_account, "field 'mLayoutAddAccount' and method 'onViewClicked'", RelativeLayout.class);
    clickViews = new View[]{target.mIvReturn, target.mTvRight, target.mLayoutAddAccount, target.mLayoutAlipayAccount, target.mBtnApplyCash, target.mCashRule};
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
    target.mTvTotalBal = null;
    target.mTvCashAvailable = null;
    target.mCashRule = null;
    target.mIvAlipay = null;
    target.mTvAlipayAccount = null;
    target.mIvAddAccount = null;
    target.mLayoutAlipayAccount = null;
    target.mCashEdt = null;
    target.mBtnApplyCash = null;
    target.mLayoutAddAccount = null;

    this.target = null;
  }
}
