package com.ms.flowerlive.ui.mine.activity;

import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.ui.base.SimpleActivity;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Injects FollowListActivity: the SimpleActivity members first, then api.
 */
public final class FollowListActivity_MembersInjector implements MembersInjector<FollowListActivity> {
  private final MembersInjector<SimpleActivity> supertypeInjector;

  private final Provider<ApiService2> apiProvider;

  public FollowListActivity_MembersInjector(
      MembersInjector<SimpleActivity> supertypeInjector,
      Provider<ApiService2> apiProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public void injectMembers(FollowListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.api = apiProvider.get();
  }

  public static MembersInjector<FollowListActivity> create(
      MembersInjector<SimpleActivity> supertypeInjector,
      Provider<ApiService2> apiProvider) {
    return new FollowListActivity_MembersInjector(supertypeInjector, apiProvider);
  }
}
