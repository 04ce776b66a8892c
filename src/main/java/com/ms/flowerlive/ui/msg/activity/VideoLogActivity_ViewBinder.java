/*
 * bind forwards to bindActivity, which wraps the target, finder and source in a
 * VideoLogActivityBinding and returns it as the Unbinder.
 */
package com.ms.flowerlive.ui.msg.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoLogActivity_ViewBinder implements ViewBinder<VideoLogActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoLogActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, VideoLogActivity target, Object source) {
    return new VideoLogActivityBinding<>(target, finder, source);
  }
}
