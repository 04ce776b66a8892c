package com.ms.flowerlive.widget.giftanimation;

/**
 * One gift to show in a GiftView: who sent it, its picture and name (sig), how many.
 */
public class GiftSendModel {
    final int giftCount;
    String nickname;
    String giftUrl;
    String sig;
    String userAvatarRes;

    public GiftSendModel(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public void setUserAvatarRes(String userAvatarRes) {
        this.userAvatarRes = userAvatarRes;
    }
}
