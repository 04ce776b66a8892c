/*
 * Holds one chat user's profile: id, photo, nickname and sex, plus a relation code, VIP status,
 * grade and icon address, and a block relation value. The fields are public and also have getter
 * and setter pairs, which read and write the same fields without checks.
 */
package com.ms.flowerlive.module.bean;

public class IMUserBean {

    public String customerId;
    public String photo;
    public String nickName;
    /**
     * Sex is a String here, whereas HomeListBean entries keep it as an int, so values copied
     * between them need conversion.
     */
    public String sex;
    public int relation;
    public String vipStatus;
    public int vipGrade;
    public String vipIconUrl;
    public String blackRelation;

    /**
     * Sets only the basic profile; relation and vipGrade stay 0, and the VIP and block strings
     * stay null.
     */
    public IMUserBean(String customerId, String photo, String nickName, String sex) {
        this.customerId = customerId;
        this.photo = photo;
        this.nickName = nickName;
        this.sex = sex;
    }

    /**
     * Sets all nine fields; the argument order follows the field order above.
     */
    public IMUserBean(String customerId, String photo, String nickName, String sex, int relation, String vipStatus, int vipGrade, String vipIconUrl, String blackRelation) {
        this.customerId = customerId;
        this.photo = photo;
        this.nickName = nickName;
        this.sex = sex;
        this.relation = relation;
        this.vipStatus = vipStatus;
        this.vipGrade = vipGrade;
        this.vipIconUrl = vipIconUrl;
        this.blackRelation = blackRelation;
    }

    /**
     * Leaves every field at its default, for code that fills it through the setters.
     */
    public IMUserBean() {
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public String getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
    }

    public int getVipGrade() {
        return vipGrade;
    }

    public void setVipGrade(int vipGrade) {
        this.vipGrade = vipGrade;
    }

    public String getVipIconUrl() {
        return vipIconUrl;
    }

    public void setVipIconUrl(String vipIconUrl) {
        this.vipIconUrl = vipIconUrl;
    }

    public String getBlackRelation() {
        return blackRelation;
    }

    public void setBlackRelation(String blackRelation) {
        this.blackRelation = blackRelation;
    }
}
