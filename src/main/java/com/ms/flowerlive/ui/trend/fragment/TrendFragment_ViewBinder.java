/*
 * Binds the view fields of a TrendFragment: bind passes straight to bindFragment, which returns a
 * TrendFragmentUnbinder built from the target, finder and source.
 */
package com.ms.flowerlive.ui.trend.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendFragment_ViewBinder implements ViewBinder<TrendFragment> {
  @Override
  public Unbinder bind(Finder finder, TrendFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, TrendFragment target, Object source) {
    return new TrendFragmentUnbinder<>(target, finder, source);
  }
}
