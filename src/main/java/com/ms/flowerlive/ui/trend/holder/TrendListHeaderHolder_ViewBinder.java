package com.ms.flowerlive.ui.trend.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendListHeaderHolder_ViewBinder implements ViewBinder<TrendListHeaderHolder> {
  @Override
  public Unbinder bind(Finder finder, TrendListHeaderHolder target, Object source) {
    return new TrendListHeaderHolder_ViewBinding<>(target, finder, source);
  }
}
