/*
 * Binds TrendDetailActivity's views: bind delegates to createBinding, which returns a new
 * TrendDetailActivityUnbinder built from the target, finder and source, so it can later release
 * those bindings.
 */
package com.ms.flowerlive.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendDetailActivity_ViewBinder implements ViewBinder<TrendDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, TrendDetailActivity target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(final Finder finder, final TrendDetailActivity target, Object source) {
    return new TrendDetailActivityUnbinder<>(target, finder, source);
  }
}
