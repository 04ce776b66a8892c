package com.ms.flowerlive.presenter.contract;

import com.ms.flowerlive.module.bean.ChannelKeyBean;
import com.ms.flowerlive.module.bean.CustomerHomeBean;
import com.ms.flowerlive.module.bean.GiftBean;
import com.ms.flowerlive.module.bean.GiftChatBean;
import com.ms.flowerlive.module.bean.InitBean;

/**
 * One video call: what VideoPresenter tells its view, and what it does for it.
 */
public interface VideoApi {

    interface CallView {
        void onInitLoaded(InitBean init);

        void showCustomerHome(CustomerHomeBean customerHome);

        void updateCallTime(int seconds, String time, int remain);

        void finishCall();

        void showCallEndTips(String message, String callMessage);

        void onTimeAlmostOver();

        void onSessionStarted(ChannelKeyBean channelKey);

        void onSessionUpdated(ChannelKeyBean channelKey);

        void onInviteSent(boolean success);

        void onPermissionGranted();

        void onPermissionDenied(String message);

        void onGiftSent(GiftBean gift, GiftChatBean giftChat);

        void onGiftFailed(int code, String message);

        void onFollowed();

        boolean isScreenShotEnabled();
    }

    interface Presenter {
        void initSession(String callerId, String receiverId, String channelKey, String channelName, String callId,
                         String sessionToken);

        void loadCustomerHome(String customerId);

        void startTimer();

        void endSession(boolean success);

        void startSession();

        void updateSession();

        void checkSession();

        void sendCallMessage(String conversationId, int isVideo, int isInvite, int isBusy);
    }
}
