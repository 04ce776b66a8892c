/*
 * Binding entry point for AudioDynamicHeaderHolder: bind delegates to createUnbinder, which
 * constructs an AudioDynamicHeaderHolderUnbinder from the target, finder and source and returns it
 * as the Unbinder.
 */
package com.ms.flowerlive.ui.trend.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AudioDynamicHeaderHolder_ViewBinder implements ViewBinder<AudioDynamicHeaderHolder> {
  @Override
  public Unbinder bind(Finder finder, AudioDynamicHeaderHolder target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, AudioDynamicHeaderHolder target, Object source) {
    return new AudioDynamicHeaderHolderUnbinder<>(target, finder, source);
  }
}
