/*
 * Fills a FanListActivity's injected members: the SimpleActivity injector runs first for the
 * inherited members, and then mApiService is set from the ApiService2 provider. create only wraps
 * the constructor.
 */
package com.ms.flowerlive.ui.mine.activity;

import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.ui.base.SimpleActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FanListActivityMembersInjector implements MembersInjector<FanListActivity> {
  private final MembersInjector<SimpleActivity> membersInjector;
  private final Provider<ApiService2> httpServiceProvider;

  public FanListActivityMembersInjector(MembersInjector<SimpleActivity> membersInjector, Provider<ApiService2> httpServiceProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails later, on the first injection.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert httpServiceProvider != null;
    this.httpServiceProvider = httpServiceProvider;
  }

  @Override
  public void injectMembers(FanListActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    // Provider.get() is called on every injection, so whether activities share one ApiService2
    // depends on how the provider is scoped.
    instance.mApiService = httpServiceProvider.get();
  }

  public static MembersInjector<FanListActivity> create(MembersInjector<SimpleActivity> membersInjector, Provider<ApiService2> httpServiceProvider) {  
      return new FanListActivityMembersInjector(membersInjector, httpServiceProvider);
  }
}
