/*
 * Profile record reused throughout TrendDetailData, without the signature and currentCity fields
 * found in TrendCustomerInfoBean.
 */
package com.ms.flowerlive.module.bean;

public class TrendDetailCustomerInfoDto {

    public int customerId;
    public String nickName;
    public String remark;
    public int vipGrade;
    public String photo;
    public String vipIconUrl;
    public int sex;
    public int age;
    public String vipStatus;
    public String chatTheme;
}
