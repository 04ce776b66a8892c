/*
 * Builds the ButterKnife binding for a VerificationPhoneActivity by passing target, finder and
 * source to VerificationPhoneActivity_ViewBinding and returning it as the Unbinder.
 */
package com.ms.flowerlive.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VerificationPhoneActivity_ViewBinder implements ViewBinder<VerificationPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, VerificationPhoneActivity target, Object source) {
    return new VerificationPhoneActivity_ViewBinding<>(target, finder, source);
  }
}
