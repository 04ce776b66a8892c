package com.ms.flowerlive.ui.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.http.ApiService2;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Root of every screen: holds the app's API object and the screen's subscriptions, which end with
 * the screen.
 */
public class SkinActivity extends AppCompatActivity {
    public ApiService2 apiService;
    public ApiService2 dataManager;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        apiService = dataManager = MsApplication.getAppComponent().getApiService();
        super.onCreate(savedInstanceState);
    }

    public void addDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    public void addSubscribe(Disposable disposable) {
        addDisposable(disposable);
    }

    public void addSubscription(Disposable disposable) {
        addDisposable(disposable);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
