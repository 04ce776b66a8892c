package com.ms.flowerlive.di;

import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.http.ApiService;
import com.ms.flowerlive.module.http.ApiService2;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The HTTP client of the app's server. The base URL is the system property flowerlive.api.
 */
@Module
public class NetworkModule {
    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                // Every call carries the signed-in user, read when the call is made.
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    if (MsApplication.customerId != null) {
                        request.header("x-access-id", MsApplication.customerId);
                    }
                    if (MsApplication.token != null) {
                        request.header("x-access-token", MsApplication.token);
                    }
                    return chain.proceed(request.build());
                })
                .build();
    }

    @Provides
    @Singleton
    public Retrofit provideRetrofit(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("flowerlive.api", "http://127.0.0.1:8080/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    public ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    @Provides
    @Singleton
    public ApiService2 provideApiService2(ApiService apiService) {
        return new ApiService2(apiService);
    }
}
