package com.ms.flowerlive.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccessListActivity_ViewBinder implements ViewBinder<AccessListActivity> {
  @Override
  public Unbinder bind(Finder finder, AccessListActivity target, Object source) {
    return new AccessListActivityUnbinder<>(target, finder, source);
  }
}
