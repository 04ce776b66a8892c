/*
 * Dagger members injector for LoginActivity. It first lets the parent injector fill the
 * BaseActivity fields, then sets realmHelper from its provider. create builds an instance with the
 * same two dependencies.
 */
package com.ms.flowerlive.ui.mine.activity;

import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.presenter.LoginPresenter;
import com.ms.flowerlive.ui.base.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
  private final MembersInjector<BaseActivity<LoginPresenter>> parentInjector;
  private final Provider<RealmHelper> realmHelperProvider;

  public LoginActivityMembersInjector(
      MembersInjector<BaseActivity<LoginPresenter>> parentInjector,
      Provider<RealmHelper> realmHelperProvider) {
    // These asserts run only when assertions are enabled, so otherwise a null argument is stored
    // unchecked.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent runs first, so the inherited fields are set before the subclass field.
    parentInjector.injectMembers(instance);
    // get() is called on every injection. Whether it returns a new or a shared helper depends on
    // the provider's scope.
    instance.realmHelper = realmHelperProvider.get();
  }

  public static MembersInjector<LoginActivity> create(
      MembersInjector<BaseActivity<LoginPresenter>> parentInjector,
      Provider<RealmHelper> realmHelperProvider) {
    return new LoginActivityMembersInjector(parentInjector, realmHelperProvider);
}

}
