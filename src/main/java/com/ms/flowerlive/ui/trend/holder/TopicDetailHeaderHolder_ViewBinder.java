/*
 * Binding entry point for TopicDetailHeaderHolder: bind delegates to createUnbinder, which
 * constructs a TopicDetailHeaderHolderUnbinder from the target, finder and source and returns it.
 */
package com.ms.flowerlive.ui.trend.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TopicDetailHeaderHolder_ViewBinder implements ViewBinder<TopicDetailHeaderHolder> {
  @Override
  public Unbinder bind(Finder finder, TopicDetailHeaderHolder target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, TopicDetailHeaderHolder target, Object source) {
    return new TopicDetailHeaderHolderUnbinder<>(target, finder, source);
  }
}
