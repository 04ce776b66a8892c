/*
 * Injects StartupPresenter's fields after construction: base class members of
 * BasePresenter<MainView> first, then activity from its provider. StartupPresenter_Factory calls
 * injectMembers on each new presenter. A null instance throws NullPointerException before any
 * injection.
 */
package com.ms.flowerlive.presenter;

import android.app.Activity;

import javax.inject.Provider;

import dagger.MembersInjector;

import com.ms.flowerlive.presenter.contract.main.MainView;
import com.ms.flowerlive.ui.base.BasePresenter;

public final class StartupPresenter_MembersInjector implements MembersInjector<StartupPresenter> {
  private final MembersInjector<BasePresenter<MainView>> baseMembers;

  private final Provider<Activity> activityProvider;

  public StartupPresenter_MembersInjector(
      MembersInjector<BasePresenter<MainView>> baseMembers,
      Provider<Activity> activityProvider) {
    assert baseMembers != null;
    this.baseMembers = baseMembers;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public void injectMembers(StartupPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseMembers.injectMembers(instance);
    // Only activity is field-injected here; apiService and realmHelper arrive through the
    // constructor instead.
    instance.activity = activityProvider.get();
  }

  public static MembersInjector<StartupPresenter> create(
      MembersInjector<BasePresenter<MainView>> baseMembers,
      Provider<Activity> activityProvider) {
    return new StartupPresenter_MembersInjector(baseMembers, activityProvider);
  }
}
