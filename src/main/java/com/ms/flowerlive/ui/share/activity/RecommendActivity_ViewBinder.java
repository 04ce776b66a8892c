/*
 * Adapts RecommendActivity to ButterKnife's ViewBinder contract. bind forwards to createUnbinder,
 * which builds a RecommendActivity_ViewBinding from the target, finder and source and returns it
 * as the Unbinder.
 */
package com.ms.flowerlive.ui.share.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecommendActivity_ViewBinder implements ViewBinder<RecommendActivity> {
  public RecommendActivity_ViewBinder() {
  }

  public Unbinder bind(Finder finder, RecommendActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder,  final RecommendActivity target, Object source) {
    return new RecommendActivity_ViewBinding<>(target, finder, source);
  }
}
