/*
 * Builds VideoPresenter instances for Dagger. Each get() takes an ApiService2 and a RealmHelper
 * from their providers, calls the constructor with both, and applies the members injector before
 * returning the presenter. Every get() makes a new instance, and the providers are read at that
 * moment rather than when the factory is built. The null checks in the constructor are Java
 * assertions and run only when assertions are enabled.
 */
package com.ms.flowerlive.presenter;

import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.module.http.ApiService2;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoPresenter_Factory implements Factory<VideoPresenter> {
  private final MembersInjector<VideoPresenter> membersInjector;
  private final Provider<ApiService2> httpProvider;
  private final Provider<RealmHelper> realmHelperProvider;

  public VideoPresenter_Factory(
      MembersInjector<VideoPresenter> membersInjector,
      Provider<ApiService2> httpProvider,
      Provider<RealmHelper> realmHelperProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert httpProvider != null;
    this.httpProvider = httpProvider;
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
  }

  @Override
  public VideoPresenter get() {
    VideoPresenter instance =
        new VideoPresenter(httpProvider.get(), realmHelperProvider.get());
    // Member injection runs after construction, so injected members are not yet set while the
    // constructor body runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<VideoPresenter> create(
      MembersInjector<VideoPresenter> membersInjector,
      Provider<ApiService2> httpProvider,
      Provider<RealmHelper> realmHelperProvider) {
    return new VideoPresenter_Factory(membersInjector, httpProvider, realmHelperProvider);
  }
}
