/*
 * Dagger factory that builds PlaceholderPresenter. get asks the ApiService2 provider for a service
 * and passes it to the constructor. It then runs the members injector on the new instance before
 * returning it. Each get call creates a new presenter, and the static create method wraps both
 * dependencies in a new factory.
 */
package com.ms.flowerlive.presenter;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

import com.ms.flowerlive.module.http.ApiService2;

public final class PlaceholderPresenter_Factory implements Factory<PlaceholderPresenter> {
  private final MembersInjector<PlaceholderPresenter> presenterMembers;

  private final Provider<ApiService2> apiServiceProvider;

  public PlaceholderPresenter_Factory(
      MembersInjector<PlaceholderPresenter> presenterMembers,
      Provider<ApiService2> apiServiceProvider) {
    // The asserts take effect only when the JVM enables assertions, so without them a null
    // argument is stored as is.
    assert presenterMembers != null;
    this.presenterMembers = presenterMembers;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PlaceholderPresenter get() {
    PlaceholderPresenter instance = new PlaceholderPresenter(apiServiceProvider.get());
    // Members injection runs after construction, so any field-injected member is still unset while
    // the constructor runs.
    presenterMembers.injectMembers(instance);
    return instance;
  }

  public static Factory<PlaceholderPresenter> create(
      MembersInjector<PlaceholderPresenter> presenterMembers,
      Provider<ApiService2> apiServiceProvider) {
    return new PlaceholderPresenter_Factory(presenterMembers, apiServiceProvider);
  }
}
