package com.ms.flowerlive.presenter;

import com.ms.flowerlive.module.http.ApiService2;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory that builds WelcomePresenter from the ApiService2 provider, then injects its
 * fields.
 */
public final class WelcomePresenter_Factory implements Factory<WelcomePresenter> {
  private final MembersInjector<WelcomePresenter> presenterMembers;

  private final Provider<ApiService2> apiServiceProvider;

  public WelcomePresenter_Factory(
      MembersInjector<WelcomePresenter> presenterMembers,
      Provider<ApiService2> apiServiceProvider) {
    assert presenterMembers != null;
    this.presenterMembers = presenterMembers;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public WelcomePresenter get() {
    WelcomePresenter instance = new WelcomePresenter(apiServiceProvider.get());
    presenterMembers.injectMembers(instance);
    return instance;
  }

  public static Factory<WelcomePresenter> create(
      MembersInjector<WelcomePresenter> presenterMembers,
      Provider<ApiService2> apiServiceProvider) {
    return new WelcomePresenter_Factory(presenterMembers, apiServiceProvider);
  }
}
