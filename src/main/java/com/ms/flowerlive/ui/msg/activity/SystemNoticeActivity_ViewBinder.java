/*
 * Entry point the binding library calls for a SystemNoticeActivity: bind forwards to bindActivity,
 * which returns a SystemNoticeActivityUnbinder that fills the view fields now and clears them on
 * unbind.
 */
package com.ms.flowerlive.ui.msg.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemNoticeActivity_ViewBinder implements ViewBinder<SystemNoticeActivity> {
  @Override
  public Unbinder bind(Finder finder, SystemNoticeActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, SystemNoticeActivity target, Object source) {
    return new SystemNoticeActivityUnbinder<>(target, finder, source);
  }
}
