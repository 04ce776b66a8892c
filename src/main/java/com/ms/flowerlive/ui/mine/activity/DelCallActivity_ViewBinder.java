package com.ms.flowerlive.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DelCallActivity_ViewBinder implements ViewBinder<DelCallActivity> {
  @Override
  public Unbinder bind(Finder finder, DelCallActivity target, Object source) {
    return new DelCallActivity_ViewBinding<>(target, finder, source);
  }
}
