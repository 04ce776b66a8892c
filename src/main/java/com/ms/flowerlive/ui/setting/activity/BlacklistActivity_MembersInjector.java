package com.ms.flowerlive.ui.setting.activity;

import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.ui.base.SimpleActivity;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Injects BlacklistActivity: the SimpleActivity members first, then httpService.
 */
public final class BlacklistActivity_MembersInjector implements MembersInjector<BlacklistActivity> {
  private final MembersInjector<SimpleActivity> supertypeInjector;

  private final Provider<ApiService2> httpServiceProvider;

  public BlacklistActivity_MembersInjector(
      MembersInjector<SimpleActivity> supertypeInjector,
      Provider<ApiService2> httpServiceProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert httpServiceProvider != null;
    this.httpServiceProvider = httpServiceProvider;
  }

  @Override
  public void injectMembers(BlacklistActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.httpService = httpServiceProvider.get();
  }

  public static MembersInjector<BlacklistActivity> create(
      MembersInjector<SimpleActivity> supertypeInjector,
      Provider<ApiService2> httpServiceProvider) {
    return new BlacklistActivity_MembersInjector(supertypeInjector, httpServiceProvider);
  }
}
