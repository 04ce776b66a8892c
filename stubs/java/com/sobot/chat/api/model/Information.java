package com.sobot.chat.api.model;

/**
 * Stand-in for the Sobot customer-service SDK's chat settings (app key, user and look). The
 * stand-in opens no chat, so the values are not kept.
 */
public class Information {

    public void setAppkey(String appkey) {
    }

    public void setUid(String uid) {
    }

    public void setUname(String uname) {
    }

    public void setRealname(String realname) {
    }

    public void setColor(String color) {
    }

    public void setFace(String face) {
    }

    public void setShowSatisfaction(boolean show) {
    }
}
