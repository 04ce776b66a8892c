/*
 * ButterKnife calls bind to attach the view bindings of an AudioRecordActivity. It builds a new
 * AudioRecordActivity_ViewBinding from the target, finder and source and returns it as the
 * Unbinder.
 */
package com.ms.flowerlive.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AudioRecordActivity_ViewBinder implements ViewBinder<AudioRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, AudioRecordActivity target, Object source) {
    return new AudioRecordActivity_ViewBinding<>(target, finder, source);
  }
}
