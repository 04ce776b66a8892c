package com.ms.flowerlive.ui.main.activity;

import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.presenter.StartupPresenter;
import com.ms.flowerlive.ui.base.BaseActivity;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Injects MainActivity: the BaseActivity injector (StartupPresenter) first, then realmHelper.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final MembersInjector<BaseActivity<StartupPresenter>> supertypeInjector;

  private final Provider<RealmHelper> realmHelperProvider;

  public MainActivity_MembersInjector(
      MembersInjector<BaseActivity<StartupPresenter>> supertypeInjector,
      Provider<RealmHelper> realmHelperProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.realmHelper = realmHelperProvider.get();
  }

  public static MembersInjector<MainActivity> create(
      MembersInjector<BaseActivity<StartupPresenter>> supertypeInjector,
      Provider<RealmHelper> realmHelperProvider) {
    return new MainActivity_MembersInjector(supertypeInjector, realmHelperProvider);
  }
}
