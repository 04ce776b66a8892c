/*
 * Holds an image URL and an md5 string; the one-argument constructor leaves md5 as the empty
 * string rather than null.
 */
package com.ms.flowerlive.module.bean;

public class CheckInnerUrl {

    public String url;
    public String md5 = "";

    public CheckInnerUrl(String url) {
        this.url = url;
    }

    public CheckInnerUrl(String url, String md5) {
        this.url = url;
        this.md5 = md5;
    }

}
