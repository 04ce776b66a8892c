package com.ms.flowerlive.component;

import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.presenter.ListPresenter;
import com.ms.flowerlive.ui.base.BaseFragment;
import com.ms.flowerlive.ui.base.BaseFragment_MembersInjector;
import com.ms.flowerlive.ui.main.fragment.ActiveFragment;
import com.ms.flowerlive.ui.main.fragment.FollowFragment;
import com.ms.flowerlive.ui.main.fragment.MainFragment;
import com.ms.flowerlive.ui.main.fragment.MainFragmentMembersInjector;
import com.ms.flowerlive.ui.main.fragment.NewFragment;
import com.ms.flowerlive.ui.main.fragment.RecFragment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds the home tab's injectors once, in the constructor, as DaggerActivityComponent does. Each
 * list fragment gets a new ListPresenter.
 */
public final class DaggerFragmentComponent implements FragmentComponent {
    private Provider<ApiService2> apiServiceProvider;
    private Provider<RealmHelper> realmHelperProvider;
    private MembersInjector<MainFragment> mainFragmentInjector;
    private Provider<ListPresenter> listPresenterProvider;
    private MembersInjector<BaseFragment<ListPresenter>> baseListPresenterInjector;

    private DaggerFragmentComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        final AppComponent appComponent = builder.appComponent;

        this.apiServiceProvider = new Factory<ApiService2>() {
            @Override
            public ApiService2 get() {
                ApiService2 apiService = appComponent.getApiService();
                if (apiService == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                }
                return apiService;
            }
        };

        this.realmHelperProvider = new Factory<RealmHelper>() {
            @Override
            public RealmHelper get() {
                RealmHelper realmHelper = appComponent.getRealmHelper();
                if (realmHelper == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                }
                return realmHelper;
            }
        };

        this.mainFragmentInjector =
                MainFragmentMembersInjector.create(MembersInjectors.noOp(), realmHelperProvider, apiServiceProvider);

        this.listPresenterProvider = new Factory<ListPresenter>() {
            @Override
            public ListPresenter get() {
                return new ListPresenter(apiServiceProvider.get());
            }
        };

        this.baseListPresenterInjector =
                BaseFragment_MembersInjector.create(MembersInjectors.noOp(), listPresenterProvider);
    }

    @Override
    public void inject(MainFragment fragment) {
        mainFragmentInjector.injectMembers(fragment);
    }

    @Override
    public void inject(RecFragment fragment) {
        baseListPresenterInjector.injectMembers(fragment);
    }

    @Override
    public void inject(NewFragment fragment) {
        baseListPresenterInjector.injectMembers(fragment);
    }

    @Override
    public void inject(ActiveFragment fragment) {
        baseListPresenterInjector.injectMembers(fragment);
    }

    @Override
    public void inject(FollowFragment fragment) {
        baseListPresenterInjector.injectMembers(fragment);
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public FragmentComponent build() {
            if (appComponent == null) {
                throw new IllegalStateException("appComponent must be set");
            }
            return new DaggerFragmentComponent(this);
        }

        public Builder appComponent(AppComponent appComponent) {
            if (appComponent == null) {
                throw new NullPointerException("appComponent");
            }
            this.appComponent = appComponent;
            return this;
        }
    }
}
