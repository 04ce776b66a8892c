package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's result: an error code (0 = located) with its text, and the
 * province and city of a located result.
 */
public class AMapLocation {

    /** No position could be had: no GPS fix and no network location service. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 13;

    private final int errorCode;
    private final String errorInfo;

    AMapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }
}
