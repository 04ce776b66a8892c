package com.ms.flowerlive.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife binder for MainMessageFragment.
 */
public final class MainMessageFragment_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // Casting a target that is not a MainMessageFragment throws ClassCastException.
    return bindFragment(finder, (MainMessageFragment) target, source);
  }

  public Unbinder bindFragment(Finder finder, final MainMessageFragment target, Object source) {
    return new MainMessageFragment_ViewBinding<>(target, finder, source);
  }
}
