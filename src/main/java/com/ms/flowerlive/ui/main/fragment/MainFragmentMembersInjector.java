/*
 * Fills MainFragment's injected fields through Dagger's MembersInjector: first the inherited
 * SimpleFragment fields via the supertype injector, then realmHelper and httpClient from their
 * providers. create is the factory that wires the three dependencies together.
 */
package com.ms.flowerlive.ui.main.fragment;

import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.ui.base.SimpleFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragmentMembersInjector implements MembersInjector<MainFragment> {
  private final MembersInjector<SimpleFragment> supertypeInjector;
  private final Provider<RealmHelper> realmHelperProvider;
  private final Provider<ApiService2> httpClientProvider;

  public MainFragmentMembersInjector(
      MembersInjector<SimpleFragment> supertypeInjector,
      Provider<RealmHelper> realmHelperProvider,
      Provider<ApiService2> httpClientProvider) {
    // These checks run only when Java assertions are enabled; with them off, null arguments are
    // stored as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public void injectMembers(MainFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass injection runs before the subclass fields, so inherited members are filled first.
    supertypeInjector.injectMembers(instance);
    // Each injection calls get on its provider, so whether the instance is shared depends on that
    // provider's scope.
    instance.realmHelper = realmHelperProvider.get();
    instance.httpClient = httpClientProvider.get();
  }

  public static MembersInjector<MainFragment> create(
      MembersInjector<SimpleFragment> supertypeInjector,
      Provider<RealmHelper> realmHelperProvider,
      Provider<ApiService2> httpClientProvider) {
    return new MainFragmentMembersInjector(supertypeInjector, realmHelperProvider, httpClientProvider);
  }
}
