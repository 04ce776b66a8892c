package com.ms.flowerlive.presenter;

import android.app.Activity;

import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.presenter.contract.main.WelcomeView;
import com.ms.flowerlive.ui.base.BasePresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Injects WelcomePresenter's fields: BasePresenter's first, then activity and realmHelper.
 */
public final class WelcomePresenter_MembersInjector implements MembersInjector<WelcomePresenter> {
  private final MembersInjector<BasePresenter<WelcomeView>> baseMembers;

  private final Provider<Activity> activityProvider;

  private final Provider<RealmHelper> realmHelperProvider;

  public WelcomePresenter_MembersInjector(
      MembersInjector<BasePresenter<WelcomeView>> baseMembers,
      Provider<Activity> activityProvider,
      Provider<RealmHelper> realmHelperProvider) {
    assert baseMembers != null;
    this.baseMembers = baseMembers;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
  }

  @Override
  public void injectMembers(WelcomePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseMembers.injectMembers(instance);
    instance.activity = activityProvider.get();
    instance.realmHelper = realmHelperProvider.get();
  }

  public static MembersInjector<WelcomePresenter> create(
      MembersInjector<BasePresenter<WelcomeView>> baseMembers,
      Provider<Activity> activityProvider,
      Provider<RealmHelper> realmHelperProvider) {
    return new WelcomePresenter_MembersInjector(baseMembers, activityProvider, realmHelperProvider);
  }
}
