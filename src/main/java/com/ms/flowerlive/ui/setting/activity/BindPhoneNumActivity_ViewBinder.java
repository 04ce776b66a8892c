/*
 * Butter Knife binder whose bind returns a new BindPhoneNumActivity_ViewBinding, built from the
 * target, finder and source, as the Unbinder.
 */
package com.ms.flowerlive.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class BindPhoneNumActivity_ViewBinder implements ViewBinder<BindPhoneNumActivity> {
  @Override
  public Unbinder bind(Finder finder, BindPhoneNumActivity target, Object source) {
    return new BindPhoneNumActivity_ViewBinding<>(target, finder, source);
  }
}
