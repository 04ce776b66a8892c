package com.ms.flowerlive.ui.mine.activity;

import com.ms.flowerlive.ui.base.SimpleActivity;

import dagger.MembersInjector;

/**
 * Injects ForgetPwdActivity: the SimpleActivity members first.
 */
public final class ForgetPwdActivity_MembersInjector implements MembersInjector<ForgetPwdActivity> {
  private final MembersInjector<SimpleActivity> supertypeInjector;

  public ForgetPwdActivity_MembersInjector(
      MembersInjector<SimpleActivity> supertypeInjector) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
  }

  @Override
  public void injectMembers(ForgetPwdActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
  }

  public static MembersInjector<ForgetPwdActivity> create(
      MembersInjector<SimpleActivity> supertypeInjector) {
    return new ForgetPwdActivity_MembersInjector(supertypeInjector);
  }
}
