package com.ms.flowerlive.ui.main.activity;

import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.ui.base.SimpleActivity;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Injects GiftShopActivity: the SimpleActivity members first, then realmHelper and apiService.
 */
public final class GiftShopActivity_MembersInjector implements MembersInjector<GiftShopActivity> {
  private final MembersInjector<SimpleActivity> supertypeInjector;

  private final Provider<RealmHelper> realmHelperProvider;

  private final Provider<ApiService2> apiServiceProvider;

  public GiftShopActivity_MembersInjector(
      MembersInjector<SimpleActivity> supertypeInjector,
      Provider<RealmHelper> realmHelperProvider,
      Provider<ApiService2> apiServiceProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(GiftShopActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.realmHelper = realmHelperProvider.get();
    instance.apiService = apiServiceProvider.get();
  }

  public static MembersInjector<GiftShopActivity> create(
      MembersInjector<SimpleActivity> supertypeInjector,
      Provider<RealmHelper> realmHelperProvider,
      Provider<ApiService2> apiServiceProvider) {
    return new GiftShopActivity_MembersInjector(supertypeInjector, realmHelperProvider, apiServiceProvider);
  }
}
