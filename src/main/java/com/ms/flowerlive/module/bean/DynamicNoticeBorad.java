package com.ms.flowerlive.module.bean;

/**
 * The latest notice of the trends board: data is its text, in which the two customers appear by id.
 */
public class DynamicNoticeBorad {

    public int dynamicId;
    public String data;
    public String fromCustomerId;
    public String fromCustomerNickname;
    public String toCustomerId;
    public String toCustomerNickname;
}
