package com.ms.flowerlive.ui.setting.activity;

import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.ui.base.SimpleActivity;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Injects ChangePhoneActivity: the SimpleActivity members first, then realmHelper.
 */
public final class ChangePhoneActivity_MembersInjector implements MembersInjector<ChangePhoneActivity> {
  private final MembersInjector<SimpleActivity> supertypeInjector;

  private final Provider<RealmHelper> realmHelperProvider;

  public ChangePhoneActivity_MembersInjector(
      MembersInjector<SimpleActivity> supertypeInjector,
      Provider<RealmHelper> realmHelperProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
  }

  @Override
  public void injectMembers(ChangePhoneActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.realmHelper = realmHelperProvider.get();
  }

  public static MembersInjector<ChangePhoneActivity> create(
      MembersInjector<SimpleActivity> supertypeInjector,
      Provider<RealmHelper> realmHelperProvider) {
    return new ChangePhoneActivity_MembersInjector(supertypeInjector, realmHelperProvider);
  }
}
