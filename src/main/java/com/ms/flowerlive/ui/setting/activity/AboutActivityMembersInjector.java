/*
 * Dagger members injector for AboutActivity: injectMembers runs the SimpleActivity injector on the
 * instance first and then sets its apiService field from the ApiService2 provider, so base-class
 * fields are filled before the subclass field.
 */
package com.ms.flowerlive.ui.setting.activity;

import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.ui.base.SimpleActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutActivityMembersInjector implements MembersInjector<AboutActivity> {
  private final MembersInjector<SimpleActivity> superMembersInjector;

  private final Provider<ApiService2> apiServiceProvider;

  public AboutActivityMembersInjector(
      MembersInjector<SimpleActivity> superMembersInjector,
      Provider<ApiService2> apiServiceProvider) {
    // These asserts run only when assertions are enabled; otherwise a null argument is stored and
    // only fails later, when injectMembers uses it.
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(AboutActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superMembersInjector.injectMembers(instance);
    instance.apiService = apiServiceProvider.get();
  }

  public static MembersInjector<AboutActivity> create(
      MembersInjector<SimpleActivity> superMembersInjector,
      Provider<ApiService2> apiServiceProvider) {
    return new AboutActivityMembersInjector(superMembersInjector, apiServiceProvider);
  }
}
