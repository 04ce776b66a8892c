/*
 * Butter Knife binder for LoginActivity. bind casts the target and delegates to createBinding,
 * which builds a LoginActivityUnbinder from the target, finder and source.
 */
package com.ms.flowerlive.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source
) {
    return createBinding(finder, (com.ms.flowerlive.ui.mine.activity.LoginActivity) target, source
);
  }

  public Unbinder createBinding(final Finder finder,
      final com.ms.flowerlive.ui.mine.activity.LoginActivity target,
      Object source 
) {
    return new LoginActivityUnbinder<>(target, finder, source);
  }
}
