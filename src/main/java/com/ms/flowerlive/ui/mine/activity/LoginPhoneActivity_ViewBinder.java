/*
 * Butter Knife view binder for LoginPhoneActivity. bind returns a new
 * LoginPhoneActivity_ViewBinding for the target, built from the given Finder and source, as the
 * Unbinder.
 */
package com.ms.flowerlive.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginPhoneActivity_ViewBinder implements ViewBinder<LoginPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginPhoneActivity target, Object source) {
    return new LoginPhoneActivity_ViewBinding<>(target, finder, source);
  }
}
