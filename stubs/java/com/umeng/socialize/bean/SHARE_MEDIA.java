package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's platform list: the platforms the app signs in or shares with.
 */
public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA
}
