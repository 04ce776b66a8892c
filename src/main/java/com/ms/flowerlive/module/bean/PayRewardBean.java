/*
 * Holds one amount as a String, so it must be parsed before any arithmetic.
 */
package com.ms.flowerlive.module.bean;

public class PayRewardBean {
    public String payRewardMoney;
}
