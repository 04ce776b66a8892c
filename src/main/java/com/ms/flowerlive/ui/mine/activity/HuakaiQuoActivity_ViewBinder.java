package com.ms.flowerlive.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HuakaiQuoActivity_ViewBinder implements ViewBinder<HuakaiQuoActivity> {
  @Override
  public Unbinder bind(Finder finder, HuakaiQuoActivity target, Object source) {
    return new HuakaiQuoActivityBinding<>(target, finder, source);
  }
}
