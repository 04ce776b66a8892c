/*
 * Fills ComplainActivity's injected members for Dagger. The SimpleActivity injector runs first for
 * the inherited members, then apiService is taken from its provider, so each injection asks the
 * provider again. create builds the same injector from the same two arguments.
 */
package com.ms.flowerlive.ui.video.activity;

import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.ui.base.SimpleActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComplainActivity_MembersInjector implements MembersInjector<ComplainActivity> {
  private final MembersInjector<SimpleActivity> parentInjector;
  private final Provider<ApiService2> apiServiceProvider;

  public ComplainActivity_MembersInjector(
      MembersInjector<SimpleActivity> parentInjector, Provider<ApiService2> apiServiceProvider) {
    // These asserts check only when Java assertions are enabled; otherwise null arguments pass
    // through unchecked.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(ComplainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.apiService = apiServiceProvider.get();
  }

  public static MembersInjector<ComplainActivity> create(
      MembersInjector<SimpleActivity> parentInjector, Provider<ApiService2> apiServiceProvider) {
    return new ComplainActivity_MembersInjector(parentInjector, apiServiceProvider);
  }
}
