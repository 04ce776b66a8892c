package com.ms.flowerlive.module.bean;

/**
 * A gift given to a trend.
 */
public class DynamicGiftDto {

    public int giftId;
    public long dynamicId;

    public DynamicGiftDto(int giftId, long dynamicId) {
        this.giftId = giftId;
        this.dynamicId = dynamicId;
    }
}
