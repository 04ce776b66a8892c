/*
 * Connects Butter Knife to NickNameActivity by building a NickNameActivity_ViewBinding for the
 * given target, finder and source.
 */
package com.ms.flowerlive.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NickNameActivity_ViewBinder implements ViewBinder<NickNameActivity> {
  @Override
  public Unbinder bind(Finder finder, NickNameActivity target, Object source) {
    return new NickNameActivity_ViewBinding<>(target, finder, source);
  }
}
