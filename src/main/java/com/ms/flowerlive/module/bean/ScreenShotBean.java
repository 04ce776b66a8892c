/*
 * Holds the ids, session token and file details for one screenshot, plus an isReport flag.
 */
package com.ms.flowerlive.module.bean;

/**
 * description： 截图回传
 */
public class ScreenShotBean {

    public String targetId; //接收Id
    public String callId;
    public String picPath; //图像路径
    public String picName; //图像名称
    public String sessionToken;
    public boolean isReport;

    /**
     * The argument order differs from the field order, because sessionToken comes third, before
     * picPath and picName, so positional callers must follow this order.
     */
    public ScreenShotBean(String targetId, String callId, String sessionToken, String picPath, String picName, boolean isReport) {
        this.targetId = targetId;
        this.callId = callId;
        this.picPath = picPath;
        this.picName = picName;
        this.sessionToken = sessionToken;
        this.isReport = isReport;
    }
}
