package com.ms.flowerlive.ui.mine.activity;

import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.ui.base.SimpleActivity;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Injects CompleteInfoActivity: the SimpleActivity members first, then realmHelper.
 */
public final class CompleteInfoActivity_MembersInjector implements MembersInjector<CompleteInfoActivity> {
  private final MembersInjector<SimpleActivity> supertypeInjector;

  private final Provider<RealmHelper> realmHelperProvider;

  public CompleteInfoActivity_MembersInjector(
      MembersInjector<SimpleActivity> supertypeInjector,
      Provider<RealmHelper> realmHelperProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
  }

  @Override
  public void injectMembers(CompleteInfoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.realmHelper = realmHelperProvider.get();
  }

  public static MembersInjector<CompleteInfoActivity> create(
      MembersInjector<SimpleActivity> supertypeInjector,
      Provider<RealmHelper> realmHelperProvider) {
    return new CompleteInfoActivity_MembersInjector(supertypeInjector, realmHelperProvider);
  }
}
