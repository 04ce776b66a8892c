/*
 * Connects Butter Knife to SelectPhotoActivity: bind passes the finder, target and source to a new
 * SelectPhotoActivity_ViewBinding, returned as the Unbinder.
 */
package com.ms.flowerlive.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectPhotoActivity_ViewBinder implements ViewBinder<SelectPhotoActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectPhotoActivity target, Object source) {
    return new SelectPhotoActivity_ViewBinding<>(target, finder, source);
  }
}
