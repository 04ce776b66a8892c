/*
 * Binds a TrendIndexFragment by passing the finder, target and source to a new
 * TrendIndexFragmentUnbinder and returning it as the Unbinder.
 */
package com.ms.flowerlive.ui.trend.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/** A binder class for {@link com.ms.flowerlive.ui.trend.fragment.TrendIndexFragment}. */
public final class TrendIndexFragment_ViewBinder implements ViewBinder<TrendIndexFragment> {
  @Override
  public Unbinder bind(Finder finder, TrendIndexFragment target, Object source) {
    return new TrendIndexFragmentUnbinder<>(target, finder, source);
  }
}
