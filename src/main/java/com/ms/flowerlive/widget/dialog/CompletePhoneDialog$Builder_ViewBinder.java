/*
 * Supplies the binder that, when asked to bind a CompletePhoneDialog.Builder, returns a new
 * ViewBinding which finds its views and wires its click handlers.
 */
package com.ms.flowerlive.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CompletePhoneDialog$Builder_ViewBinder implements ViewBinder<CompletePhoneDialog.Builder> {
  @Override
  public Unbinder bind(Finder finder, CompletePhoneDialog.Builder target, Object source) {
    return new CompletePhoneDialog$Builder_ViewBinding<>(target, finder, source);
  }
}
