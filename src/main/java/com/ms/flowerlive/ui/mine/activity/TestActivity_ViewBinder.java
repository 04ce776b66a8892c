/*
 * ButterKnife calls bind for a TestActivity; it returns a TestActivityUnbinder built from the
 * target, finder and source.
 */
package com.ms.flowerlive.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TestActivity_ViewBinder implements ViewBinder<TestActivity> {
  @Override
  public Unbinder bind(Finder finder, TestActivity target, Object source) {
    return new TestActivityUnbinder<>(target, finder, source);
  }
}
