/*
 * Holds one banner's image URL, texts, type, action and sort as strings.
 */
package com.ms.flowerlive.module.bean;

public class BannerEntity {

    public String imgUrl;
    public String title;
    public String text;
    public String type;
    public String action;
    public String sort;
}
