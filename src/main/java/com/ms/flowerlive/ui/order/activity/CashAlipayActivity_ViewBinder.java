/*
 * Hands ButterKnife a CashAlipayActivity_ViewBinding for this activity, binding its @BindView
 * fields and @OnClick handler; the returned Unbinder undoes it.
 */
package com.ms.flowerlive.ui.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CashAlipayActivity_ViewBinder implements ViewBinder<CashAlipayActivity> {
  @Override
  public Unbinder bind(Finder finder, CashAlipayActivity target, Object source) {
    return new CashAlipayActivity_ViewBinding<>(target, finder, source);
  }
}
