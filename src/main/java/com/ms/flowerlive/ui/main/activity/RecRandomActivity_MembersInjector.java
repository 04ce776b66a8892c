package com.ms.flowerlive.ui.main.activity;

import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.ui.base.SimpleActivity;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Injects RecRandomActivity: the SimpleActivity members first, then apiService.
 */
public final class RecRandomActivity_MembersInjector implements MembersInjector<RecRandomActivity> {
  private final MembersInjector<SimpleActivity> supertypeInjector;

  private final Provider<ApiService2> apiServiceProvider;

  public RecRandomActivity_MembersInjector(
      MembersInjector<SimpleActivity> supertypeInjector,
      Provider<ApiService2> apiServiceProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(RecRandomActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.apiService = apiServiceProvider.get();
  }

  public static MembersInjector<RecRandomActivity> create(
      MembersInjector<SimpleActivity> supertypeInjector,
      Provider<ApiService2> apiServiceProvider) {
    return new RecRandomActivity_MembersInjector(supertypeInjector, apiServiceProvider);
  }
}
