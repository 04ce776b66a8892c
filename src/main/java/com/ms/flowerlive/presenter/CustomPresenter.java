/*
 * Backs a customer profile screen. Each method starts one ApiService2 request or one permission
 * request, wraps the stream in an ApiSubscriber, registers it with addDisposable and reports the
 * outcome to the bound CustomerView through mView. Follow, unfollow, block and unblock act as the
 * signed-in user in MsApplication.customerId on the customer passed in. A video call takes two
 * steps: requestPermission asks for camera and microphone, and only a grant leads to
 * joinVideoCall. joinVideoCall creates a session and hands its channel key, channel, session
 * number and token to the view. Each outcome of that path that the code handles ends in
 * hideLoading.
 */
package com.ms.flowerlive.presenter;

import android.Manifest;
import android.os.SystemClock;

import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.presenter.contract.CustomerContract;
import com.ms.flowerlive.module.bean.ChannelKeyBean;
import com.ms.flowerlive.module.bean.CustomerHomeBean;
import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.BaseActivity;
import com.ms.flowerlive.ui.base.BasePresenter;
import com.ms.flowerlive.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class CustomPresenter extends BasePresenter<CustomerContract.CustomerView>
        implements CustomerContract.Presenter {

    private ApiService2 httpService;
    /**
     * SystemClock.elapsedRealtime of the last joinVideoCall that went through; it starts at 0, so
     * the first call passes once the device has been up longer than a second.
     */
    private long lastClickTime;
    public static final String TAG = "CustomPresenter";

    @Inject
    public CustomPresenter(ApiService2 httpService) {
        this.httpService = httpService;
    }

    @Override
    public void loadCustomerHome(String customerId) {
        // This subscriber is built without an activity, unlike the follow and block calls, and the
        // result is cast to CustomerHomeBean before it reaches the view.
        addDisposable(httpService.getCustomerHome(customerId).subscribeWith(
                new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleCustomerHome((CustomerHomeBean)o);
                    }

                    private void handleCustomerHome(CustomerHomeBean customerHome) {
                        mView.showCustomerHome(customerHome);
                    }
                }));
    }

    @Override
    public void followCustomer(String customerId, BaseActivity activity) {
        // The customerId parameter is the target; the acting user always comes from
        // MsApplication.customerId.
        addDisposable(httpService.followCustomer(MsApplication.customerId, customerId).subscribeWith(
                new ApiSubscriber<Object>(activity) {
                    @Override
                    public void onNext(Object o) {
                        mView.onFollowed();
                    }
                }));
    }

    @Override
    public void unfollowCustomer(String customerId, BaseActivity activity) {
        addDisposable(httpService.unfollowCustomer(MsApplication.customerId, customerId).subscribeWith(
                new ApiSubscriber<Object>(activity) {
                    @Override
                    public void onNext(Object o) {
                        mView.onUnfollowed();
                    }
                }));
    }

    @Override
    public void blockCustomer(String customerId, BaseActivity activity) {
        addDisposable(httpService.blockCustomer(MsApplication.customerId, customerId).subscribeWith(
                new ApiSubscriber<Object>(activity) {
                    @Override
                    public void onNext(Object o) {
                        mView.onBlocked();
                    }
                }));
    }
    @Override
    public void unblockCustomer(String customerId, BaseActivity activity) {
        addDisposable(httpService.unblockCustomer(MsApplication.customerId, customerId).subscribeWith(
                new ApiSubscriber<Object>(activity) {
                    @Override
                    public void onNext(Object o) {
                        mView.onUnblocked();
                    }
                }));
    }

    @Override
    public void requestPermission(RxPermissions rxPermissions, final String customerId) {
        // RxPermissions emits a single Boolean for both permissions together, true only when
        // camera and audio are both granted.
        addDisposable(rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handlePermission((Boolean)o);
            }
            private void handlePermission(Boolean granted) {
                if (granted) {
                    // Permission is checked first, so the session request is only made once the
                    // device can open camera and microphone.
                    joinVideoCall(customerId);
                } else {
                    ToastUtils.show("权限获取失败!");
                    mView.hideLoading();
                    mView.onPermissionDenied();
                }
            }
        }));
    }


    @Override
    public void joinVideoCall(String customerId) {
        long time = SystemClock.elapsedRealtime();
        // ignore repeated taps within one second
        if ((time - lastClickTime) < 1000L) {
            mView.hideLoading();
            return;
        }
        lastClickTime = time;
        addDisposable(httpService.createVideoSession(MsApplication.customerId, customerId, "", "").subscribeWith(
                new ApiSubscriber(){

                    @Override
                    public void onNext(Object o) {
                        handleChannelKey((ChannelKeyBean)o);
                    }

                    private void handleChannelKey(ChannelKeyBean data) {
                        ChannelKeyBean.VideoSession videoSession = data.videoSessionHistory;
                        // The view gets the four session values in this order before the loading
                        // state is cleared.
                        mView.startVideoCall(videoSession.agoraChannelKey, videoSession.agoraChannel, videoSession.sessionNo, videoSession.sessionToken);
                        mView.hideLoading();
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        // The view gets the error after the base subscriber has handled it, and
                        // loading is cleared on this path as well.
                        mView.onVideoCallError(ex);
                        mView.hideLoading();
                    }
                }));
    }
}
