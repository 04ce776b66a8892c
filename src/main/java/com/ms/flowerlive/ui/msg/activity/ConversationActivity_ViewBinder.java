package com.ms.flowerlive.ui.msg.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConversationActivity_ViewBinder
        implements ViewBinder {
  @Override
  public Unbinder bind(final Finder finder, final Object target, final Object source) {
    return bindActivity(finder, (ConversationActivity) target, source);
  }

  public Unbinder bindActivity(final Finder finder, final ConversationActivity target,
      final Object source) {
    return new ConversationActivityUnbinder<>(target, finder, source);
  }
}
