/*
 * Butter Knife binder for NewFragment. bind goes straight to bindFragment, which returns a
 * NewFragmentUnbinder built from the target, finder and source.
 */
package com.ms.flowerlive.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewFragment_ViewBinder implements ViewBinder<NewFragment> {
  @Override
  public Unbinder bind(final Finder finder, final NewFragment target, Object source) {
    return bindFragment(finder, target, source);
  }
  public Unbinder bindFragment(final Finder finder, final NewFragment target, Object source) {
    return new NewFragmentUnbinder<NewFragment>(target, finder, source);
  }
}
