/*
 * Lets ButterKnife bind RewardhallActivity by building a RewardhallActivityBinder, which is also
 * the Unbinder it returns.
 */
package com.ms.flowerlive.ui.reward.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RewardhallActivity_ViewBinder implements ViewBinder<RewardhallActivity> {
  @Override
  public Unbinder bind(Finder finder, RewardhallActivity target, Object source) {
    return new RewardhallActivityBinder<>(target, finder, source);
  }
}
