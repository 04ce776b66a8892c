package com.ms.flowerlive.module.bean;

/**
 * A report about a customer, with an optional image.
 */
public class DoReportBean {

    public String toCustomerId;
    public String describes;
    public String content;
    public String anonymous;
    public CheckInnerUrl imgUrl;

    public DoReportBean(String toCustomerId, String describes, String content, String anonymous, CheckInnerUrl imgUrl) {
        this.toCustomerId = toCustomerId;
        this.describes = describes;
        this.content = content;
        this.anonymous = anonymous;
        this.imgUrl = imgUrl;
    }
}
