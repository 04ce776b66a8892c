package com.ms.flowerlive.util.pay;

/**
 * The outcome of one PayRequest.
 */
public interface PayCallback {

    void onPaySuccess();

    /** @param result the pay channel's or the server's error code */
    void onPayFailed(String result);
}
