/*
 * Customer profile fields in which customerId, sex and age are ints, unlike
 * RewardBean.CustomerInfo where they are Strings.
 */
package com.ms.flowerlive.module.bean;

public class TrendCustomerInfoBean {

    public int customerId;
    public String signature;
    public String nickName;
    public String currentCity;
    public int vipGrade;
    public String photo;
    public String vipIconUrl;
    public int sex;
    public int age;
    public String remark;
    public String vipStatus;
    public String chatTheme;

}
