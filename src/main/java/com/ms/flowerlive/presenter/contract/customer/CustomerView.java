package com.ms.flowerlive.presenter.contract.customer;

import com.ms.flowerlive.module.bean.CustomerHomeBean;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.presenter.contract.CustomerContract;

/**
 * The profile page under the names CustomerInfoActivity gives its callbacks; the presenter's names
 * lead to them.
 */
public interface CustomerView extends CustomerContract.CustomerView {
    void showCustomerInfo(CustomerHomeBean customerInfo);

    void onFollowSuccess();

    void onUnfollowSuccess();

    void onBlackSuccess();

    void onCancelBlackSuccess();

    void showLoading();

    void showMessage(String message);

    void showApiError(ApiException e);

    void showPermissionDialog();

    void onCallRequestFinished();

    default void showCustomerHome(CustomerHomeBean customerHome) {
        showCustomerInfo(customerHome);
    }

    default void onFollowed() {
        onFollowSuccess();
    }

    default void onUnfollowed() {
        onUnfollowSuccess();
    }

    default void onBlocked() {
        onBlackSuccess();
    }

    default void onUnblocked() {
        onCancelBlackSuccess();
    }

    default void onPermissionDenied() {
        showPermissionDialog();
    }

    default void onVideoCallError(ApiException e) {
        showApiError(e);
    }
}
