/*
 * Hands ButterKnife view binding for CustomerListActivity to a CustomerListActivityBinder built
 * from the target, the finder and the source.
 */
package com.ms.flowerlive.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerListActivity_ViewBinder implements ViewBinder<CustomerListActivity> {
  @Override
  public Unbinder bind(Finder finder, CustomerListActivity target, Object source) {
    return bindViews(finder, target, source);
  }

  public Unbinder bindViews(Finder finder, CustomerListActivity target, Object source) {
    return new CustomerListActivityBinder<>(target, finder, source);
  }
}
