/*
 * Butter Knife binder for ForgetPwdActivity: bind forwards to bindActivity, which returns a
 * ForgetPwdActivityUnbinder built from the target, finder and source, and that Unbinder later
 * releases the bindings.
 */
package com.ms.flowerlive.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ForgetPwdActivity_ViewBinder implements ViewBinder<ForgetPwdActivity> {
  @Override
  public Unbinder bind(Finder finder, ForgetPwdActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, ForgetPwdActivity target, Object source) {
    return new ForgetPwdActivityUnbinder<>(target, finder, source);
  }
}
