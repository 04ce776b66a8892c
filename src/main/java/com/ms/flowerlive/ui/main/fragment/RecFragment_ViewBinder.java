/*
 * Butter Knife binder for RecFragment. bind passes straight to bindFragment, which returns a
 * RecFragmentUnbinder built from the target, finder and source.
 */
package com.ms.flowerlive.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecFragment_ViewBinder implements ViewBinder<RecFragment> {
  @Override
  public Unbinder bind(final Finder finder, final RecFragment target, Object source) {
    return bindFragment(finder, target, source);
  }
  public Unbinder bindFragment(final Finder finder, final RecFragment target, Object source) {
    return new RecFragmentUnbinder<RecFragment>(target, finder, source);
  }
}
