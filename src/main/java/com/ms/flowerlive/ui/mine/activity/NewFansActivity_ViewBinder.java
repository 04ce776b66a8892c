/*
 * Connects Butter Knife to NewFansActivity by building a NewFansActivity_ViewBinding for the given
 * target, finder and source.
 */
package com.ms.flowerlive.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewFansActivity_ViewBinder implements ViewBinder<NewFansActivity> {
  @Override
  public Unbinder bind(Finder finder, NewFansActivity target, Object source) {
    return new NewFansActivity_ViewBinding<>(target, finder, source);
  }
}
