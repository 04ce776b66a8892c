package com.ms.flowerlive.presenter;

import android.app.Activity;

import com.ms.flowerlive.presenter.contract.mine.LoginView;
import com.ms.flowerlive.ui.base.BasePresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Injects LoginPresenter's fields: BasePresenter's first, then activity.
 */
public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  private final MembersInjector<BasePresenter<LoginView>> baseMembers;

  private final Provider<Activity> activityProvider;

  public LoginPresenter_MembersInjector(
      MembersInjector<BasePresenter<LoginView>> baseMembers,
      Provider<Activity> activityProvider) {
    assert baseMembers != null;
    this.baseMembers = baseMembers;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseMembers.injectMembers(instance);
    instance.activity = activityProvider.get();
  }

  public static MembersInjector<LoginPresenter> create(
      MembersInjector<BasePresenter<LoginView>> baseMembers,
      Provider<Activity> activityProvider) {
    return new LoginPresenter_MembersInjector(baseMembers, activityProvider);
  }
}
