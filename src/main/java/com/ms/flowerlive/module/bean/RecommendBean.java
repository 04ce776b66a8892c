/*
 * Pairs a customer id with a photo URL, both set by the only constructor.
 */
package com.ms.flowerlive.module.bean;

public class RecommendBean {

    public String customerId;
    public String photoUrl;

    public RecommendBean(String customerId, String photoUrl) {
        this.customerId = customerId;
        this.photoUrl = photoUrl;
    }
}
