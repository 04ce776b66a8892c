/*
 * Binds GuardianActivity's annotated views: bind delegates to bindActivity, which returns a new
 * GuardianActivityUnbinder.
 */
package com.ms.flowerlive.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuardianActivity_ViewBinder implements ViewBinder<com.ms.flowerlive.ui.mine.activity.GuardianActivity> {
  @Override
  public Unbinder bind(Finder finder, com.ms.flowerlive.ui.mine.activity.GuardianActivity target,
      Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, com.ms.flowerlive.ui.mine.activity.GuardianActivity target,
      Object source) {
    // The target, finder and source are passed to the unbinder, which looks up and assigns the
    // views.
    return new GuardianActivityUnbinder<>(target, finder, source);
  }
}
