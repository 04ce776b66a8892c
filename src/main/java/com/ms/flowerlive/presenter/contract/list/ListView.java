package com.ms.flowerlive.presenter.contract.list;

import com.ms.flowerlive.module.bean.HomeListBean;
import com.ms.flowerlive.module.bean.HttpResponse;

/**
 * A home list driven by ListPresenter.setListType (the recommended and new tabs): the first page
 * replaces the rows, later pages append.
 */
public interface ListView {
    void showError(String error);

    void appendData(HomeListBean bean);

    void replaceData(HomeListBean bean);

    void handleResponse(HttpResponse<Object> response);

    void handleExtraData(HomeListBean bean);
}
