/*
 * Wraps a CheckInnerUrl built from a URL and an optional md5; without md5 the empty-string default
 * is kept.
 */
package com.ms.flowerlive.module.bean;

public class CheckUrlBean {
    private CheckInnerUrl imgUrl;

    public CheckUrlBean(String url) {
        imgUrl = new CheckInnerUrl(url);
    }

    public CheckUrlBean(String url, String md5) {
        imgUrl = new CheckInnerUrl(url, md5);
    }
}
