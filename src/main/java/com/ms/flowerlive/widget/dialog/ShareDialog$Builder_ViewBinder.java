/*
 * Butter Knife entry point that binds a ShareDialog.Builder by creating a
 * ShareDialog$Builder_ViewBinding from the given finder, target and source.
 */
package com.ms.flowerlive.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareDialog$Builder_ViewBinder implements ViewBinder<ShareDialog.Builder> {
  @Override
  public Unbinder bind(Finder finder, ShareDialog.Builder target, Object source) {
    return new ShareDialog$Builder_ViewBinding<>(target, finder, source);
  }
}
