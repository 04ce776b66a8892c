package com.tencent.mm.opensdk.modelpay;

/**
 * Stand-in for the WeChat SDK's payment request: the signed order the WeChat app is handed.
 */
public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
