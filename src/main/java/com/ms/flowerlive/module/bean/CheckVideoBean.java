/*
 * Bundles an image URL and md5 with a customer id and a session number.
 */
package com.ms.flowerlive.module.bean;

public class CheckVideoBean {
    private String customerId;
    private String sessionNo;
    private CheckInnerUrl imgUrl;

    public CheckVideoBean(String url, String customerId, String sessionNo, String md5) {
        this.imgUrl = new CheckInnerUrl(url, md5);
        this.customerId = customerId;
        this.sessionNo = sessionNo;
    }

    /**
     * This nested CheckInnerUrl hides the top-level one inside this class, and its md5 defaults to
     * null instead of the empty string.
     */
    class CheckInnerUrl {
        public String url;
        public String md5;

        public CheckInnerUrl(String url) {
            this.url = url;
        }

        public CheckInnerUrl(String url, String md5) {
            this.url = url;
            this.md5 = md5;
        }
    }

}
