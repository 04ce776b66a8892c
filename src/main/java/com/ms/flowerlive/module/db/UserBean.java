package com.ms.flowerlive.module.db;

/**
 * A login saved on this device, keyed by customerId; updateTime is when it last logged in.
 */
public class UserBean {

    public String customerId;
    public String token;
    public String phoneNum;
    public String pwd;
    public long updateTime;
}
