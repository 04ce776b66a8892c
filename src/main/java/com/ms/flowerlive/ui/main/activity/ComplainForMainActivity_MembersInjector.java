package com.ms.flowerlive.ui.main.activity;

import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.ui.base.SimpleActivity;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Injects ComplainForMainActivity: the SimpleActivity members first, then apiService.
 */
public final class ComplainForMainActivity_MembersInjector implements MembersInjector<ComplainForMainActivity> {
  private final MembersInjector<SimpleActivity> supertypeInjector;

  private final Provider<ApiService2> apiServiceProvider;

  public ComplainForMainActivity_MembersInjector(
      MembersInjector<SimpleActivity> supertypeInjector,
      Provider<ApiService2> apiServiceProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(ComplainForMainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.apiService = apiServiceProvider.get();
  }

  public static MembersInjector<ComplainForMainActivity> create(
      MembersInjector<SimpleActivity> supertypeInjector,
      Provider<ApiService2> apiServiceProvider) {
    return new ComplainForMainActivity_MembersInjector(supertypeInjector, apiServiceProvider);
  }
}
