package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat SDK's handle on the WeChat app.
 */
public interface IWXAPI {

    /** @return whether the WeChat app took the request */
    boolean sendReq(PayReq req);
}
