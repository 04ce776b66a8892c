/*
 * Butter Knife entry point: bind passes the activity, finder and source to
 * PublishAudioActivity_ViewBinding and returns it as the Unbinder.
 */
package com.ms.flowerlive.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublishAudioActivity_ViewBinder implements ViewBinder<PublishAudioActivity> {
  @Override
  public Unbinder bind(Finder finder, PublishAudioActivity target, Object source) {
    return new PublishAudioActivity_ViewBinding<>(target, finder, source);
  }
}
