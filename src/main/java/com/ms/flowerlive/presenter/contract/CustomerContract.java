package com.ms.flowerlive.presenter.contract;

import com.ms.flowerlive.module.bean.CustomerHomeBean;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.ui.base.BaseActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * A customer's profile page, as CustomPresenter drives it.
 */
public interface CustomerContract {

    interface CustomerView {
        void showCustomerHome(CustomerHomeBean customerHome);

        void onFollowed();

        void onUnfollowed();

        void onBlocked();

        void onUnblocked();

        void hideLoading();

        void onPermissionDenied();

        void startVideoCall(String channelKey, String channel, String sessionNo, String sessionToken);

        void onVideoCallError(ApiException e);
    }

    interface Presenter {
        void loadCustomerHome(String customerId);

        void followCustomer(String customerId, BaseActivity activity);

        void unfollowCustomer(String customerId, BaseActivity activity);

        void blockCustomer(String customerId, BaseActivity activity);

        void unblockCustomer(String customerId, BaseActivity activity);

        void requestPermission(RxPermissions rxPermissions, String customerId);

        void joinVideoCall(String customerId);
    }
}
