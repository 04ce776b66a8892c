/*
 * Dagger members injector for the gift send/receive screen. `injectMembers` first runs the base
 * `SimpleActivity` injector, then assigns `realmHelper` and `apiService` from their providers.
 */
package com.ms.flowerlive.ui.main.activity;

import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.ui.base.SimpleActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GiftOrSendReceiveActivityMembersInjector implements MembersInjector<GiftOrSendReceiveActivity> {

  private final MembersInjector<SimpleActivity> activityMembersInjector;

  private final Provider<RealmHelper> realmHelperProvider;

  private final Provider<ApiService2> httpServiceProvider;

  public GiftOrSendReceiveActivityMembersInjector(MembersInjector<SimpleActivity> activityMembersInjector, Provider<RealmHelper> realmHelperProvider, Provider<ApiService2> httpServiceProvider) {
    // These checks run only when JVM assertions are enabled. Otherwise `null` arguments are stored
    // and fail at injection.
    assert activityMembersInjector != null;
    this.activityMembersInjector = activityMembersInjector;
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
    assert httpServiceProvider != null;
    this.httpServiceProvider = httpServiceProvider;
  }

  @Override
  public void injectMembers(GiftOrSendReceiveActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class is injected first, so its fields are ready before this screen's own fields.
    activityMembersInjector.injectMembers(instance);
    // `get()` is called on every injection. Whether instances are shared depends on the provider's
    // scope.
    instance.realmHelper = realmHelperProvider.get();
    instance.apiService = httpServiceProvider.get();
  }

  public static MembersInjector<GiftOrSendReceiveActivity> create(MembersInjector<SimpleActivity> activityMembersInjector, Provider<RealmHelper> realmHelperProvider, Provider<ApiService2> httpServiceProvider) {
      return new GiftOrSendReceiveActivityMembersInjector(activityMembersInjector, realmHelperProvider, httpServiceProvider);
  }

}
