package com.ms.flowerlive.presenter.contract.view;

import com.ms.flowerlive.module.bean.ChannelKeyBean;
import com.ms.flowerlive.module.bean.CustomerHomeBean;
import com.ms.flowerlive.module.bean.InitBean;
import com.ms.flowerlive.presenter.contract.VideoApi;

/**
 * The call screen under the names CallLiveActivity gives its callbacks; the presenter's names lead
 * to them.
 */
public interface CallView extends VideoApi.CallView {
    void applyInitConfig(InitBean initBean);

    void startOutgoingCall();

    void startIncomingCall();

    void bindCustomerInfo(CustomerHomeBean bean);

    void showCallInfo(String renderTag, String extra);

    void showLocalPreview();

    /** Its body refuses the call: the presenter's denial leads here. */
    void onPermissionGranted(String permission);

    void onCallFinished();

    void setChannelKey(ChannelKeyBean info);

    void onChannelJoined(ChannelKeyBean bean);

    void showErrorDialog(int code, String message);

    void showFocusSuccess();

    void handleConnectionState(boolean connected);

    void onRemoteHangup(String over, String info);

    void onPayRequired();

    boolean isPageResumed();

    default void onInitLoaded(InitBean init) {
        applyInitConfig(init);
    }

    default void showCustomerHome(CustomerHomeBean customerHome) {
        bindCustomerInfo(customerHome);
    }

    default void finishCall() {
        onCallFinished();
    }

    default void showCallEndTips(String message, String callMessage) {
        onRemoteHangup(message, callMessage);
    }

    default void onTimeAlmostOver() {
        onPayRequired();
    }

    default void onSessionStarted(ChannelKeyBean channelKey) {
        onChannelJoined(channelKey);
    }

    default void onSessionUpdated(ChannelKeyBean channelKey) {
        setChannelKey(channelKey);
    }

    default void onInviteSent(boolean success) {
        handleConnectionState(success);
    }

    default void onPermissionGranted() {
    }

    default void onPermissionDenied(String message) {
        onPermissionGranted(message);
    }

    default void onGiftFailed(int code, String message) {
        showErrorDialog(code, message);
    }

    default void onFollowed() {
        showFocusSuccess();
    }

    default boolean isScreenShotEnabled() {
        return isPageResumed();
    }
}
