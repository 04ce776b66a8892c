/*
 * Binds TopicDetailActivity's views: bind delegates to createBinding, which returns a new
 * TopicDetailActivityUnbinder built from the target, finder and source, so it can later release
 * those bindings.
 */
package com.ms.flowerlive.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TopicDetailActivity_ViewBinder implements ViewBinder<TopicDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, TopicDetailActivity target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(final Finder finder, final TopicDetailActivity target, Object source) {
    return new TopicDetailActivityUnbinder<>(target, finder, source);
  }
}
