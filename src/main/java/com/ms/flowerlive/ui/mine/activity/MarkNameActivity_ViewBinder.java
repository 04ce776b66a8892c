/*
 * Butter Knife view binder for MarkNameActivity. bind returns a new MarkNameActivity_ViewBinding
 * for the target, built from the Finder and source, as the Unbinder.
 */
package com.ms.flowerlive.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MarkNameActivity_ViewBinder implements ViewBinder<MarkNameActivity> {
  @Override
  public Unbinder bind(Finder finder, MarkNameActivity target, Object source) {
    return new MarkNameActivity_ViewBinding<>(target, finder, source);
  }
}
