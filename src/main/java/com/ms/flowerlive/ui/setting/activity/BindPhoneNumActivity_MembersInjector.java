package com.ms.flowerlive.ui.setting.activity;

import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.ui.base.SimpleActivity;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Injects BindPhoneNumActivity: the SimpleActivity members first, then realmHelper.
 */
public final class BindPhoneNumActivity_MembersInjector implements MembersInjector<BindPhoneNumActivity> {
  private final MembersInjector<SimpleActivity> supertypeInjector;

  private final Provider<RealmHelper> realmHelperProvider;

  public BindPhoneNumActivity_MembersInjector(
      MembersInjector<SimpleActivity> supertypeInjector,
      Provider<RealmHelper> realmHelperProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
  }

  @Override
  public void injectMembers(BindPhoneNumActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.realmHelper = realmHelperProvider.get();
  }

  public static MembersInjector<BindPhoneNumActivity> create(
      MembersInjector<SimpleActivity> supertypeInjector,
      Provider<RealmHelper> realmHelperProvider) {
    return new BindPhoneNumActivity_MembersInjector(supertypeInjector, realmHelperProvider);
  }
}
