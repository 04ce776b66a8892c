/*
 * Binds a RechargeH5Activity's views by returning a RechargeH5Activity_ViewBinding built from the
 * target, finder and source.
 */
package com.ms.flowerlive.ui.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RechargeH5Activity_ViewBinder implements ViewBinder<RechargeH5Activity> {
  @Override
  public Unbinder bind(Finder finder, RechargeH5Activity target, Object source) {
    return new RechargeH5Activity_ViewBinding<>(target, finder, source);
  }
}
