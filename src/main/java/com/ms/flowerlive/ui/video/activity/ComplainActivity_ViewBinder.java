package com.ms.flowerlive.ui.video.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ComplainActivity_ViewBinder implements ViewBinder<ComplainActivity> {
  @Override
  public Unbinder bind(Finder finder, ComplainActivity target, Object source) {
    return new ComplainActivityBinder<>(target, finder, source);
  }
}
