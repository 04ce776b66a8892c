/*
 * ButterKnife binder for OrderFragment: bind delegates to createUnbinder, which builds an
 * OrderFragmentUnbinder that looks up the views immediately.
 */
package com.ms.flowerlive.ui.order.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderFragment_ViewBinder implements ViewBinder<OrderFragment> {
  @Override
  public Unbinder bind(Finder finder, OrderFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, OrderFragment target, Object source) {
    return new OrderFragmentUnbinder<>(target, finder, source);
  }
}
