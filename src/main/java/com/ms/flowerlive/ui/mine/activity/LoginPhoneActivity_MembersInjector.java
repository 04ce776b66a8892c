package com.ms.flowerlive.ui.mine.activity;

import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.ui.base.SimpleActivity;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Injects LoginPhoneActivity: the SimpleActivity members first, then realmHelper.
 */
public final class LoginPhoneActivity_MembersInjector implements MembersInjector<LoginPhoneActivity> {
  private final MembersInjector<SimpleActivity> supertypeInjector;

  private final Provider<RealmHelper> realmHelperProvider;

  public LoginPhoneActivity_MembersInjector(
      MembersInjector<SimpleActivity> supertypeInjector,
      Provider<RealmHelper> realmHelperProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
  }

  @Override
  public void injectMembers(LoginPhoneActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.realmHelper = realmHelperProvider.get();
  }

  public static MembersInjector<LoginPhoneActivity> create(
      MembersInjector<SimpleActivity> supertypeInjector,
      Provider<RealmHelper> realmHelperProvider) {
    return new LoginPhoneActivity_MembersInjector(supertypeInjector, realmHelperProvider);
  }
}
