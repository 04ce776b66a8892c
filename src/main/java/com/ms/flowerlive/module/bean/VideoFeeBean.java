/*
 * Holds one price value as a String, null until set.
 */
package com.ms.flowerlive.module.bean;

public class VideoFeeBean {

    public String price;
}
