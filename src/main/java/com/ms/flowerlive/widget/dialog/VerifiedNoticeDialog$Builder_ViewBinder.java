/*
 * Butter Knife entry point that binds a VerifiedNoticeDialog.Builder by creating a
 * VerifiedNoticeDialog$Builder_ViewBinding from the given finder, target and source.
 */
package com.ms.flowerlive.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VerifiedNoticeDialog$Builder_ViewBinder implements ViewBinder<VerifiedNoticeDialog.Builder> {
  @Override
  public Unbinder bind(Finder finder, VerifiedNoticeDialog.Builder target, Object source) {
    return new VerifiedNoticeDialog$Builder_ViewBinding<>(target, finder, source);
  }
}
