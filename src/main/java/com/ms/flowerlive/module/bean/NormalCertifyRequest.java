/*
 * Carries an identity-certification request: an ID number, its expiry, two ID card image addresses
 * and a real name. The fields are private and reached only through the getters and setters. The
 * sole constructor requires all five values.
 */
package com.ms.flowerlive.module.bean;

public class NormalCertifyRequest {

    private String idCard;
    private String idCardExpiredDate;
    private String idCardNegativeUrl;
    private String idCardPositiveUrl;
    private String realName;

    /**
     * Takes five strings in a row, so swapping the negative and positive URL arguments still
     * compiles; callers must keep this order.
     */
    public NormalCertifyRequest(String idCard, String idCardExpiredDate, String idCardNegativeUrl, String idCardPositiveUrl, String realName) {
        this.idCard = idCard;
        this.idCardExpiredDate = idCardExpiredDate;
        this.idCardNegativeUrl = idCardNegativeUrl;
        this.idCardPositiveUrl = idCardPositiveUrl;
        this.realName = realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdCardExpiredDate() {
        return idCardExpiredDate;
    }

    public void setIdCardExpiredDate(String idCardExpiredDate) {
        this.idCardExpiredDate = idCardExpiredDate;
    }

    public String getIdCardNegativeUrl() {
        return idCardNegativeUrl;
    }

    public void setIdCardNegativeUrl(String idCardNegativeUrl) {
        this.idCardNegativeUrl = idCardNegativeUrl;
    }

    public String getIdCardPositiveUrl() {
        return idCardPositiveUrl;
    }

    public void setIdCardPositiveUrl(String idCardPositiveUrl) {
        this.idCardPositiveUrl = idCardPositiveUrl;
    }


    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
