/*
 * Fills ProfilePresenter's injected fields after construction. It first delegates to the injector
 * for BasePresenter<MineView>, then sets activity from the Activity provider. A null instance
 * throws NullPointerException before anything is injected.
 */
package com.ms.flowerlive.presenter;

import android.app.Activity;

import javax.inject.Provider;

import dagger.MembersInjector;

import com.ms.flowerlive.presenter.contract.MineContract.MineView;
import com.ms.flowerlive.ui.base.BasePresenter;

public final class ProfilePresenter_MembersInjector implements MembersInjector<ProfilePresenter> {
  private final MembersInjector<BasePresenter<MineView>> baseMembers;

  private final Provider<Activity> activityProvider;

  public ProfilePresenter_MembersInjector(
      MembersInjector<BasePresenter<MineView>> baseMembers,
      Provider<Activity> activityProvider) {
    assert baseMembers != null;
    this.baseMembers = baseMembers;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public void injectMembers(ProfilePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class members are injected before the subclass field, so BasePresenter state is in
    // place when activity is set.
    baseMembers.injectMembers(instance);
    // Each call asks the provider again, so whether presenters share one Activity depends on that
    // provider's binding.
    instance.activity = activityProvider.get();
  }

  public static MembersInjector<ProfilePresenter> create(
      MembersInjector<BasePresenter<MineView>> baseMembers,
      Provider<Activity> activityProvider) {
    return new ProfilePresenter_MembersInjector(baseMembers, activityProvider);
  }
}
