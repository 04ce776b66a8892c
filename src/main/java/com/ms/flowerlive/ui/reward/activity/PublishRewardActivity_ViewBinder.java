package com.ms.flowerlive.ui.reward.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublishRewardActivity_ViewBinder implements ViewBinder<PublishRewardActivity> {
  @Override
  public Unbinder bind(Finder finder, PublishRewardActivity target, Object source) {
    return new PublishRewardActivityBinder<>(target, finder, source);
  }
}
