/*
 * Holds texts, a link, a type and date, and separate class names and parameter maps for iOS and
 * Android.
 */
package com.ms.flowerlive.module.bean;

import java.util.Map;

public class SystemExtraBean {

    public Map<String, String> iosParams;
    public String androidClassName;
    public String content;
    public String title;
    /**
     * isAlert is a String, not a boolean, so it must be compared as text.
     */
    public String isAlert;
    public Map<String, String> androidParams;
    public String h5Link;
    public String type;
    public String iosClassName;
    public String date;
}
