package com.ms.flowerlive.presenter;

import com.ms.flowerlive.module.http.ApiService2;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory that builds LoginPresenter from the ApiService2 provider, then injects its
 * fields.
 */
public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final MembersInjector<LoginPresenter> presenterMembers;

  private final Provider<ApiService2> apiServiceProvider;

  public LoginPresenter_Factory(
      MembersInjector<LoginPresenter> presenterMembers,
      Provider<ApiService2> apiServiceProvider) {
    assert presenterMembers != null;
    this.presenterMembers = presenterMembers;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public LoginPresenter get() {
    LoginPresenter instance = new LoginPresenter(apiServiceProvider.get());
    presenterMembers.injectMembers(instance);
    return instance;
  }

  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> presenterMembers,
      Provider<ApiService2> apiServiceProvider) {
    return new LoginPresenter_Factory(presenterMembers, apiServiceProvider);
  }
}
