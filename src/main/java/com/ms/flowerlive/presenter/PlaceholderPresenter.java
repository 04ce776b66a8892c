/*
 * Presenter for a PlaceholderView. Dagger builds it through its @Inject constructor, which stores
 * the given ApiService2 in a private field for the presenter's requests.
 */
package com.ms.flowerlive.presenter;

import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.presenter.contract.placeholder.PlaceholderContract;
import com.ms.flowerlive.presenter.contract.placeholder.PlaceholderView;
import com.ms.flowerlive.ui.base.BasePresenter;

import javax.inject.Inject;

public class PlaceholderPresenter extends BasePresenter<PlaceholderView> implements PlaceholderContract {

    /**
     * PlaceholderPresenter_Factory calls this constructor with the ApiService2 that its provider
     * returns.
     */
    @Inject
    public PlaceholderPresenter(ApiService2 apiService) {
        this.apiService = apiService;
    }

    private ApiService2 apiService;


    @Override
    public void onStart() {

    }
}
