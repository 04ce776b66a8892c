package com.ms.flowerlive.module.bean;

/**
 * The result of a face check: checkStatus as in RealVerifiedBean, and its message.
 */
public class ZmCertifyCallback {

    public String checkStatus;
    public String checkResultMsg;
}
