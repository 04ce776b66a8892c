/*
 * Butter Knife binder for AccountSecurityActivity. bind delegates to bindActivity, which builds an
 * AccountSecurityActivity_ViewBinding from the target, finder and source and returns it as the
 * Unbinder that later releases the bindings.
 */
package com.ms.flowerlive.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountSecurityActivity_ViewBinder implements ViewBinder<AccountSecurityActivity> {
  @Override
  public Unbinder bind(Finder finder, AccountSecurityActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, AccountSecurityActivity target, Object source) {
    return new AccountSecurityActivity_ViewBinding<>(target, finder, source);
  }
}
