package com.ms.flowerlive.ui.mine.activity;

import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.ui.base.SimpleActivity;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Injects NewFansActivity: the SimpleActivity members first, then apiService.
 */
public final class NewFansActivity_MembersInjector implements MembersInjector<NewFansActivity> {
  private final MembersInjector<SimpleActivity> supertypeInjector;

  private final Provider<ApiService2> apiServiceProvider;

  public NewFansActivity_MembersInjector(
      MembersInjector<SimpleActivity> supertypeInjector,
      Provider<ApiService2> apiServiceProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(NewFansActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.apiService = apiServiceProvider.get();
  }

  public static MembersInjector<NewFansActivity> create(
      MembersInjector<SimpleActivity> supertypeInjector,
      Provider<ApiService2> apiServiceProvider) {
    return new NewFansActivity_MembersInjector(supertypeInjector, apiServiceProvider);
  }
}
