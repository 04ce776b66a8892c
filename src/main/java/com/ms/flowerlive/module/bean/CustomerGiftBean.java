/*
 * Holds one gift's id, name, price, count and image URL.
 */
package com.ms.flowerlive.module.bean;

public class CustomerGiftBean {

    public int giftCount;
    public int giftId;
    public String giftName;
    public double giftPrice;
    public String imgUrl;
}
