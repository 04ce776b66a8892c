/*
 * Holds one gift: name, id, price, status and image address as strings, read from the JSON keys
 * named in the Gson annotations, plus a local selection flag. The public fields and the getter and
 * setter pairs read and write the same state.
 */
package com.ms.flowerlive.module.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftBean implements Serializable{
    /**
     * Fixed serialization id, so saved or passed instances stay readable after compatible field
     * changes.
     */
    static final long serialVersionUID = 42L;
    @SerializedName("name")
    public String giftName;
    @SerializedName("id")
    public String giftId;
    @SerializedName("price")
    public String giftPrice;
    @SerializedName("status")
    public String giftStatus;
    @SerializedName("image")
    public String giftUrl;
    /**
     * Has no mapping annotation, so Gson fills it only from a key named isSelected; otherwise it
     * starts false.
     */
    public boolean isSelected;

    public GiftBean(String giftName, String giftId, String giftPrice, String giftStatus, String giftUrl, boolean isSelected) {
        this.giftName = giftName;
        this.giftId = giftId;
        this.giftPrice = giftPrice;
        this.giftStatus = giftStatus;
        this.giftUrl = giftUrl;
        this.isSelected = isSelected;
    }

    /**
     * Leaves isSelected false.
     */
    public GiftBean(String giftName, String giftId, String giftPrice, String giftStatus, String giftUrl) {
        this.giftName = giftName;
        this.giftId = giftId;
        this.giftPrice = giftPrice;
        this.giftStatus = giftStatus;
        this.giftUrl = giftUrl;
    }

    /**
     * Leaves every string null and isSelected false, for code that fills the fields afterward.
     */
    public GiftBean() {
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(String giftPrice) {
        this.giftPrice = giftPrice;
    }

    public String getGiftStatus() {
        return giftStatus;
    }

    public void setGiftStatus(String giftStatus) {
        this.giftStatus = giftStatus;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }

}
