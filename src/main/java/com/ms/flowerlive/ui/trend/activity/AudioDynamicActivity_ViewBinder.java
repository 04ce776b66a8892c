/*
 * ButterKnife calls bind to attach the view bindings of an AudioDynamicActivity. It builds a new
 * AudioDynamicActivity_ViewBinding from the target, finder and source and returns it as the
 * Unbinder.
 */
package com.ms.flowerlive.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AudioDynamicActivity_ViewBinder implements ViewBinder<AudioDynamicActivity> {
  @Override
  public Unbinder bind(Finder finder, AudioDynamicActivity target, Object source) {
    return new AudioDynamicActivity_ViewBinding<>(target, finder, source);
  }
}
