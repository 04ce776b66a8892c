/*
 * Builds the unbinder for VipActivity. bind forwards its finder, target and source to
 * createUnbinder, which constructs VipActivityUnbinder and returns it for a later unbind.
 */
package com.ms.flowerlive.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VipActivity_ViewBinder implements ViewBinder<VipActivity> {
  @Override
  public Unbinder bind(Finder finder, final VipActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, final VipActivity target, Object source) {
    return new VipActivityUnbinder<>(target, finder, source);
  }
}
