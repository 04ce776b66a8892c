/*
 * Adapts PosterActivity to ButterKnife's ViewBinder contract. bind delegates to createUnbinder,
 * which builds a PosterActivity_ViewBinding from the target, finder and source and returns it as
 * the Unbinder.
 */
package com.ms.flowerlive.ui.share.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PosterActivity_ViewBinder implements ViewBinder<PosterActivity> {
  public PosterActivity_ViewBinder() {
  }

  public Unbinder bind(Finder finder, PosterActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, final PosterActivity target, Object source) {
    return new PosterActivity_ViewBinding<>(target, finder, source);
  }
}
