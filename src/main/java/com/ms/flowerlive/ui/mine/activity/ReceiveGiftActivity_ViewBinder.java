/*
 * Connects Butter Knife to ReceiveGiftActivity: bind passes the finder, target and source to a new
 * ReceiveGiftActivity_ViewBinding, returned as the Unbinder.
 */
package com.ms.flowerlive.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReceiveGiftActivity_ViewBinder implements ViewBinder<ReceiveGiftActivity> {
  @Override
  public Unbinder bind(Finder finder, ReceiveGiftActivity target, Object source) {
    return new ReceiveGiftActivity_ViewBinding<>(target, finder, source);
  }
}
