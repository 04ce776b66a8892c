package com.ms.flowerlive.ui.main.activity;

import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.presenter.CustomPresenter;
import com.ms.flowerlive.ui.base.BaseActivity;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Injects CustomerInfoActivity: the BaseActivity injector (CustomPresenter) first, then realmHelper.
 */
public final class CustomerInfoActivity_MembersInjector implements MembersInjector<CustomerInfoActivity> {
  private final MembersInjector<BaseActivity<CustomPresenter>> supertypeInjector;

  private final Provider<RealmHelper> realmHelperProvider;

  public CustomerInfoActivity_MembersInjector(
      MembersInjector<BaseActivity<CustomPresenter>> supertypeInjector,
      Provider<RealmHelper> realmHelperProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert realmHelperProvider != null;
    this.realmHelperProvider = realmHelperProvider;
  }

  @Override
  public void injectMembers(CustomerInfoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.realmHelper = realmHelperProvider.get();
  }

  public static MembersInjector<CustomerInfoActivity> create(
      MembersInjector<BaseActivity<CustomPresenter>> supertypeInjector,
      Provider<RealmHelper> realmHelperProvider) {
    return new CustomerInfoActivity_MembersInjector(supertypeInjector, realmHelperProvider);
  }
}
