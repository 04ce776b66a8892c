/*
 * ButterKnife calls bind for a SignatureActivity; it returns a SignatureActivityUnbinder built
 * from the target, finder and source, which ButterKnife later uses to unbind.
 */
package com.ms.flowerlive.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignatureActivity_ViewBinder implements ViewBinder<SignatureActivity> {
  @Override
  public Unbinder bind(Finder finder, SignatureActivity target, Object source) {
    return new SignatureActivityUnbinder<>(target, finder, source);
  }
}
