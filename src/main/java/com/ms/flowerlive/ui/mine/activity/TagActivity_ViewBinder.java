/*
 * ButterKnife calls bind for a TagActivity; it returns a TagActivityUnbinder built from the
 * target, finder and source.
 */
package com.ms.flowerlive.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TagActivity_ViewBinder implements ViewBinder<TagActivity> {
  @Override
  public Unbinder bind(Finder finder, TagActivity target, Object source) {
    return new TagActivityUnbinder<>(target, finder, source);
  }
}
