/*
 * Describes a gift notice: sender and receiver names and ids, gift name and image, trade id,
 * dynamic id and gift id, plus a display mode code.
 */
package com.ms.flowerlive.module.bean;

public class NoticeGift {

    public String fromCustomerNickname;
    public String toCustomerNickname;
    public String fromCustomerId;
    public String toCustomerId;
    public String giftName;
    public String giftImage;
    public int giftTradeId;
    public int dynamicId;
    public int giftId;
    /**
     * 0:不显示前缀
     * 1:显示
     * 2:显示后缀
     */
    public int showTime;
}
