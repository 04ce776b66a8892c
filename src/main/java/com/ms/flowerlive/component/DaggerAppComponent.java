package com.ms.flowerlive.component;

import android.app.Application;

import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.di.NetworkModule;
import com.ms.flowerlive.di.module.AppModule;
import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.module.http.ApiService;
import com.ms.flowerlive.module.http.ApiService2;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The application's singleton graph. Every binding is created once, on first use.
 */
public final class DaggerAppComponent implements AppComponent {
    private Provider<Application> applicationProvider;
    private Provider<RealmHelper> realmHelperProvider;
    private Provider<OkHttpClient> okHttpClientProvider;
    private Provider<Retrofit> retrofitProvider;
    private Provider<ApiService> httpServiceProvider;
    private Provider<ApiService2> apiServiceProvider;

    /**
     * MsApplication has no injected fields of its own.
     */
    private MembersInjector<MsApplication> msApplicationInjector;

    private DaggerAppComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each provider is built from the ones above it, as in DaggerActivityComponent.
     */
    private void initialize(final Builder builder) {
        final AppModule appModule = builder.appModule;
        final NetworkModule networkModule = builder.networkModule;

        this.applicationProvider = DoubleCheck.provider(new Factory<Application>() {
            @Override
            public Application get() {
                return checkNotNull(appModule.provideApplication());
            }
        });

        this.realmHelperProvider = DoubleCheck.provider(new Factory<RealmHelper>() {
            @Override
            public RealmHelper get() {
                return checkNotNull(appModule.provideRealmHelper());
            }
        });

        this.okHttpClientProvider = DoubleCheck.provider(new Factory<OkHttpClient>() {
            @Override
            public OkHttpClient get() {
                return checkNotNull(networkModule.provideOkHttpClient());
            }
        });

        this.retrofitProvider = DoubleCheck.provider(new Factory<Retrofit>() {
            @Override
            public Retrofit get() {
                return checkNotNull(networkModule.provideRetrofit(okHttpClientProvider.get()));
            }
        });

        this.httpServiceProvider = DoubleCheck.provider(new Factory<ApiService>() {
            @Override
            public ApiService get() {
                return checkNotNull(networkModule.provideApiService(retrofitProvider.get()));
            }
        });

        this.apiServiceProvider = DoubleCheck.provider(new Factory<ApiService2>() {
            @Override
            public ApiService2 get() {
                return checkNotNull(networkModule.provideApiService2(httpServiceProvider.get()));
            }
        });

        this.msApplicationInjector = MembersInjectors.noOp();
    }

    private static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }

    @Override
    public Application getApplication() {
        return applicationProvider.get();
    }

    @Override
    public ApiService getHttpService() {
        return httpServiceProvider.get();
    }

    @Override
    public ApiService2 getApiService() {
        return apiServiceProvider.get();
    }

    @Override
    public RealmHelper getRealmHelper() {
        return realmHelperProvider.get();
    }

    @Override
    public void inject(MsApplication application) {
        msApplicationInjector.injectMembers(application);
    }

    /**
     * Both modules are required before build.
     */
    public static final class Builder {
        private AppModule appModule;
        private NetworkModule networkModule;

        private Builder() {
        }

        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException("appModule must be set");
            }
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            return new DaggerAppComponent(this);
        }

        public Builder appModule(AppModule appModule) {
            if (appModule == null) {
                throw new NullPointerException("appModule");
            }
            this.appModule = appModule;
            return this;
        }

        public Builder networkModule(NetworkModule networkModule) {
            if (networkModule == null) {
                throw new NullPointerException("networkModule");
            }
            this.networkModule = networkModule;
            return this;
        }
    }
}
