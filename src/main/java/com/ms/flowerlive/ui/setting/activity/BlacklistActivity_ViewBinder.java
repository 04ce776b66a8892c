/*
 * Butter Knife binder whose bind returns a new BlacklistActivity_ViewBinding, built from the
 * target, finder and source, as the Unbinder.
 */
package com.ms.flowerlive.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class BlacklistActivity_ViewBinder implements ViewBinder<BlacklistActivity> {
  @Override
  public Unbinder bind(Finder finder, BlacklistActivity target, Object source) {
    return new BlacklistActivity_ViewBinding<>(target, finder, source);
  }
}
