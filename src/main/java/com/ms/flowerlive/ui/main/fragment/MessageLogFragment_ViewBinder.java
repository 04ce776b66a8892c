/*
 * Butter Knife binder for MessageLogFragment. bind hands straight to bindFragment, which builds a
 * MessageLogFragmentUnbinder from the target, finder and source and returns it as the Unbinder.
 */
package com.ms.flowerlive.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageLogFragment_ViewBinder implements ViewBinder<MessageLogFragment> {
  @Override
  public Unbinder bind(final Finder finder, final MessageLogFragment target, Object source) {
    return bindFragment(finder, target, source);
  }
  public Unbinder bindFragment(final Finder finder, final MessageLogFragment target, Object
      source) {
    return new MessageLogFragmentUnbinder<MessageLogFragment>(target, finder, source);
  }
}
