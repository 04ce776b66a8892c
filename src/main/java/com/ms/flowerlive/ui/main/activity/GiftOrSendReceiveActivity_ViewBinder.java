/*
 * Gives ButterKnife view binding for GiftOrSendReceiveActivity to a
 * GiftOrSendReceiveActivityBinder built from the target, the finder and the source.
 */
package com.ms.flowerlive.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GiftOrSendReceiveActivity_ViewBinder implements ViewBinder<GiftOrSendReceiveActivity> {
  @Override
  public Unbinder bind(Finder finder, GiftOrSendReceiveActivity target, Object source) {
    return bindViews(finder, target, source);
  }

  public Unbinder bindViews(Finder finder, GiftOrSendReceiveActivity target, Object source) {
    return new GiftOrSendReceiveActivityBinder<>(target, finder, source);
  }
}
