/*
 * Dagger factory for ProfilePresenter. get obtains an ApiService2 from its provider and constructs
 * the presenter with it. It then hands the instance to the members injector, which fills the
 * field-injected activity. The static create method builds a factory from the two dependencies.
 */
package com.ms.flowerlive.presenter;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

import com.ms.flowerlive.module.http.ApiService2;

public final class ProfilePresenter_Factory implements Factory<ProfilePresenter> {
  private final MembersInjector<ProfilePresenter> presenterMembers;

  private final Provider<ApiService2> apiServiceProvider;

  public ProfilePresenter_Factory(
      MembersInjector<ProfilePresenter> presenterMembers,
      Provider<ApiService2> apiServiceProvider) {
    assert presenterMembers != null;
    this.presenterMembers = presenterMembers;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ProfilePresenter get() {
    ProfilePresenter instance = new ProfilePresenter(apiServiceProvider.get());
    // Injection runs after the constructor, so activity is still null while the ProfilePresenter
    // constructor runs.
    presenterMembers.injectMembers(instance);
    return instance;
  }

  public static Factory<ProfilePresenter> create(
      MembersInjector<ProfilePresenter> presenterMembers,
      Provider<ApiService2> apiServiceProvider) {
    return new ProfilePresenter_Factory(presenterMembers, apiServiceProvider);
  }
}
