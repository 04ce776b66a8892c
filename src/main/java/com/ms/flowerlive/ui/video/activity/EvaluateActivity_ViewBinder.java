/*
 * Creates an EvaluateActivityBinder, which binds the views and listeners at once; the Unbinder it
 * returns clears them.
 */
package com.ms.flowerlive.ui.video.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EvaluateActivity_ViewBinder implements ViewBinder<EvaluateActivity> {
  @Override
  public Unbinder bind(Finder finder, EvaluateActivity target, Object source) {
    return new EvaluateActivityBinder<>(target, finder, source);
  }
}
