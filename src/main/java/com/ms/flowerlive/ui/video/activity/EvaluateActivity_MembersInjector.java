/*
 * Injects EvaluateActivity's members for Dagger. The SimpleActivity injector fills the inherited
 * members first, then apiService is taken from its provider. A null instance throws before
 * anything is injected.
 */
package com.ms.flowerlive.ui.video.activity;

import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.ui.base.SimpleActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EvaluateActivity_MembersInjector implements MembersInjector<EvaluateActivity> {
  private final MembersInjector<SimpleActivity> parentInjector;
  private final Provider<ApiService2> apiServiceProvider;

  public EvaluateActivity_MembersInjector(
      MembersInjector<SimpleActivity> parentInjector, Provider<ApiService2> apiServiceProvider) {
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(EvaluateActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // loadBill, which handleIntent starts, calls this field, so it must be set before handleIntent
    // first runs.
    instance.apiService = apiServiceProvider.get();
  }

  public static MembersInjector<EvaluateActivity> create(
      MembersInjector<SimpleActivity> parentInjector, Provider<ApiService2> apiServiceProvider) {
    return new EvaluateActivity_MembersInjector(parentInjector, apiServiceProvider);
  }
}
