/*
 * Declares the singleton Dagger component built from AppModule and NetworkModule. It exposes the
 * Application, two API service types and the Realm helper to dependent components such as
 * ActivityComponent, and injects MsApplication. getApiService2 and getRetrofitHelper are default
 * methods that both forward to getApiService, so all three return the same binding.
 */
package com.ms.flowerlive.component;

import android.app.Application;

import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.di.module.AppModule;
import com.ms.flowerlive.di.NetworkModule;
import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.module.http.ApiService;
import com.ms.flowerlive.module.http.ApiService2;

import javax.inject.Singleton;

import dagger.Component;

/**
 * @Description: AppComponent
 */
@Singleton
@Component(modules = {AppModule.class, NetworkModule.class})
public interface AppComponent {
    Application getApplication();

    ApiService getHttpService();
    ApiService2 getApiService();
    // Dagger does not implement default methods, so these aliases simply call getApiService.
    default ApiService2 getApiService2() { return getApiService(); }
    default ApiService2 getRetrofitHelper() { return getApiService(); }

    RealmHelper getRealmHelper();

    // Fills MsApplication's @Inject fields from this component's modules.
    void inject(MsApplication application);
}
