package com.ms.flowerlive.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife binder for MainFragment.
 */
public final class MainFragment_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // Casting a target that is not a MainFragment throws ClassCastException.
    return bindFragment(finder, (MainFragment) target, source);
  }

  public Unbinder bindFragment(Finder finder, final MainFragment target, Object source) {
    return new MainFragment_ViewBinding<>(target, finder, source);
  }
}
