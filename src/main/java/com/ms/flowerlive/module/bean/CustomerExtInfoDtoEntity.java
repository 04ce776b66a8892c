/*
 * Holds current and registered city, a signature and five separate int privacy statuses.
 */
package com.ms.flowerlive.module.bean;

public class CustomerExtInfoDtoEntity {

    public String currentCity;
    public int giftPrivateStatus;
    public int privateStatus;
    public String registerCity;
    public int watchPrivateStatus;
    public int wealthPrivateStatus;
    public int consumptionPrivateStatus;

    public String signature;
}
