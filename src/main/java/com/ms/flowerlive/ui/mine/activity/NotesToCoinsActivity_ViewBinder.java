/*
 * Connects Butter Knife to NotesToCoinsActivity by building a NotesToCoinsActivity_ViewBinding for
 * the given target, finder and source.
 */
package com.ms.flowerlive.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NotesToCoinsActivity_ViewBinder implements ViewBinder<NotesToCoinsActivity> {
  @Override
  public Unbinder bind(Finder finder, NotesToCoinsActivity target, Object source) {
    return new NotesToCoinsActivity_ViewBinding<>(target, finder, source);
  }
}
