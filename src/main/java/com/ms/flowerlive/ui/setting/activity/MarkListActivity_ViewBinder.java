package com.ms.flowerlive.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MarkListActivity_ViewBinder implements ViewBinder<MarkListActivity> {
  @Override
  public Unbinder bind(Finder finder, MarkListActivity target, Object source) {
    return new MarkListActivity_ViewBinding<>(target, finder, source);
  }
}
