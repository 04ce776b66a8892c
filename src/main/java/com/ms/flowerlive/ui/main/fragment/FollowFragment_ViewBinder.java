/*
 * Butter Knife binder that creates a FollowFragment_ViewBinding for the fragment and returns it as
 * the Unbinder that releases its bound views.
 */
package com.ms.flowerlive.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class FollowFragment_ViewBinder implements ViewBinder<FollowFragment> {
  @Override
  public Unbinder bind(Finder finder, FollowFragment target, Object source) {
    return new FollowFragment_ViewBinding<>(target, finder, source);
  }
}
