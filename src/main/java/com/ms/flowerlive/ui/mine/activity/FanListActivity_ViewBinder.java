package com.ms.flowerlive.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FanListActivity_ViewBinder implements ViewBinder<FanListActivity> {
  @Override
  public Unbinder bind(Finder finder, FanListActivity target, Object source) {
    return new FanListActivityBinding<>(target, finder, source);
  }
}
