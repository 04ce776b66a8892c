/*
 * Hands ButterKnife a CashAlipayAccountActivity_ViewBinding for the activity, which binds its
 * @BindView fields and @OnClick handler; the returned Unbinder releases them.
 */
package com.ms.flowerlive.ui.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CashAlipayAccountActivity_ViewBinder implements ViewBinder<CashAlipayAccountActivity> {
  @Override
  public Unbinder bind(Finder finder, CashAlipayAccountActivity target, Object source) {
    return new CashAlipayAccountActivity_ViewBinding<>(target, finder, source);
  }
}
