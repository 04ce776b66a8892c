/*
 * Holds verification status fields together with String code constants to compare them against.
 */
package com.ms.flowerlive.module.bean;

public class RealVerifiedBean {

    /**
     * The two constant groups both reuse "1" and "2", so compare with equals and against the
     * matching group only.
     */
    public static final String STATUS_ING = "1";
    public static final String STATUS_PASS = "2";
    public static final String STATUS_FAILED = "3";
    public static final String VERIFIED_ALI = "1";
    public static final String VERIFIED_NORMAL = "2";

    public String checkStatus;
    public String verifiedType;
    public String homeContentText;
    public String checkResultMsg;
}
