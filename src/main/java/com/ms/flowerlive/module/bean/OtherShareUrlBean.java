/*
 * Holds a single URL string that stays null until it is assigned.
 */
package com.ms.flowerlive.module.bean;

// 其他人的分享链接
public class OtherShareUrlBean {

    public String url;
}
