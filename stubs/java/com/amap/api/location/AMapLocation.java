package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the AMap location SDK's result: an error code (0 = located) with its text, and for a
 * located result its position (the Location's latitude and longitude), province and city.
 */
public class AMapLocation extends Location {

    /** No position could be had: no GPS fix and no network location service. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 13;

    private final int errorCode;
    private final String errorInfo;
    private String province = "";
    private String city = "";

    AMapLocation(int errorCode, String errorInfo) {
        super("amap");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    /** A located result from the setting "province,city,latitude,longitude". */
    static AMapLocation located(String setting) {
        String[] parts = setting.split(",");
        AMapLocation location = new AMapLocation(0, "success");
        location.province = parts[0].trim();
        location.city = parts[1].trim();
        location.setLatitude(Double.parseDouble(parts[2].trim()));
        location.setLongitude(Double.parseDouble(parts[3].trim()));
        return location;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
