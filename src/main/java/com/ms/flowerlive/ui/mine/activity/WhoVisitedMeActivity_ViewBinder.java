/*
 * Creates WhoVisitedMeActivity's bindings. bind passes the finder, target and source straight to
 * createUnbinder, which constructs WhoVisitedMeActivityUnbinder and returns it so the caller can
 * unbind later.
 */
package com.ms.flowerlive.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WhoVisitedMeActivity_ViewBinder implements ViewBinder<WhoVisitedMeActivity> {
  @Override
  public Unbinder bind(Finder finder, final WhoVisitedMeActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, final WhoVisitedMeActivity target,
      Object source) {
    return new WhoVisitedMeActivityUnbinder<>(target, finder, source);
  }
}
