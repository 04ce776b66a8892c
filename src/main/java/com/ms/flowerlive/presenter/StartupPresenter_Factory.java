/*
 * Dagger factory for StartupPresenter. get pulls an ApiService2 and a RealmHelper from their
 * providers, in that order, and passes both to the constructor. It then runs the members injector
 * so the activity field is filled before the instance is returned. Each get builds a new
 * presenter.
 */
package com.ms.flowerlive.presenter;

import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.module.http.ApiService2;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class StartupPresenter_Factory implements Factory<StartupPresenter> {
  private final MembersInjector<StartupPresenter> presenterMembers;

  private final Provider<ApiService2> apiServiceProvider;

  private final Provider<RealmHelper> realmHelperProvider;

  public StartupPresenter_Factory(
      MembersInjector<StartupPresenter> presenterMembers,
      Provider<ApiService2> apiServiceProvider,
      Provider<RealmHelper> realmHelperProvider) {
    // With assertions disabled, a null provider is stored here and throws NullPointerException
    // only when get calls it.
    assert presenterMembers != null;
    this.presenterMembers = presenterMembers;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
  }

  @Override
  public StartupPresenter get() {
    StartupPresenter instance =
        new StartupPresenter(apiServiceProvider.get(), realmHelperProvider.get());
    // Until this line the presenter's activity is null, so the constructor must not use it.
    presenterMembers.injectMembers(instance);
    return instance;
  }

  public static Factory<StartupPresenter> create(
      MembersInjector<StartupPresenter> presenterMembers,
      Provider<ApiService2> apiServiceProvider,
      Provider<RealmHelper> realmHelperProvider) {
    return new StartupPresenter_Factory(presenterMembers, apiServiceProvider, realmHelperProvider);
  }
}
