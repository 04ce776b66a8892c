package com.ms.flowerlive.presenter.contract.main;

import com.ms.flowerlive.module.bean.HomeListBean;
import com.ms.flowerlive.module.bean.HttpResponse;

/**
 * A home list driven by ListPresenter.setType (the active and followed tabs): the first page
 * refreshes the rows, later pages append; onCacheLoaded hands on the users that the follow list
 * suggests, onResponse the answer to the tab's button.
 */
public interface ListView {
    void showError(String message);

    void appendData(HomeListBean data);

    void refreshData(HomeListBean data);

    void onCacheLoaded(HomeListBean data);

    void onResponse(HttpResponse<Object> res);
}
