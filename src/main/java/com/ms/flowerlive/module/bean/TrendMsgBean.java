/*
 * One notification entry about a dynamic, tagged by an int operation type given at construction.
 */
package com.ms.flowerlive.module.bean;

public class TrendMsgBean {

    /**
     * Four int codes from 1 to 4, and the class itself never checks dynamicOperateType against
     * them.
     */
    public static final int TYPE_DISCUSS = 1;
    public static final int TYPE_LIKE = 2;
    public static final int TYPE_GIFT = 3;
    public static final int TYPE_DYNAMIC = 4;

    public int dynamicOperateType;

    public String customerId;
    public String nickName;
    public String photo;
    public String reviewTime;
    public String reviewContent;
    public int dynamicId;
    public String voiceBackgroudImageUrl;
    public String dynamicImage; //动态封面
    public int dynamicType;

    /**
     * Sets only the operation type, so every other field stays null or zero.
     */
    public TrendMsgBean(int dynamicOperateType) {
        this.dynamicOperateType = dynamicOperateType;
    }
}
