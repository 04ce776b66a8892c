/*
 * Builds CustomPresenter instances for Dagger. Each get() takes an ApiService2 from its provider,
 * passes it to the constructor and then runs the members injector on the new object before
 * returning it, so every call yields a fresh presenter. The null checks in the constructor are
 * Java assertions and run only when assertions are enabled.
 */
package com.ms.flowerlive.presenter;

import com.ms.flowerlive.module.http.ApiService2;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomPresenter_Factory implements Factory<CustomPresenter> {
  private final MembersInjector<CustomPresenter> membersInjector;
  private final Provider<ApiService2> httpProvider;

  public CustomPresenter_Factory(
      MembersInjector<CustomPresenter> membersInjector,
      Provider<ApiService2> httpProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert httpProvider != null;
    this.httpProvider = httpProvider;
  }

  @Override
  public CustomPresenter get() {
    // The provider is read here, at each get(), and not when the factory is built.
    CustomPresenter instance =
        new CustomPresenter(httpProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CustomPresenter> create(
      MembersInjector<CustomPresenter> membersInjector,
      Provider<ApiService2> httpProvider) {
    return new CustomPresenter_Factory(membersInjector, httpProvider);
  }
}
