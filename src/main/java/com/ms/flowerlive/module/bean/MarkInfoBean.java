/*
 * Holds one remark entry: the user's age, id, nickname, photo and sex, the remark text and time,
 * and VIP details.
 */
package com.ms.flowerlive.module.bean;

public class MarkInfoBean {

    public String age;
    public String customerId;
    public String nickName;
    public String photo;
    public String remark;
    public String sex;
    public String remarkTime;
    public int vipGrade;
    public String vipIconUrl;
    public String vipStatus;

}
