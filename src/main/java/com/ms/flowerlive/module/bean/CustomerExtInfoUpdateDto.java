/*
 * Carries the same attributes as AnchorBaseInfoDtoEntity plus a signature, all set by a
 * twelve-argument constructor, with toString rendering every field.
 */
package com.ms.flowerlive.module.bean;

public class CustomerExtInfoUpdateDto {

    public int chestCupType;
    public String character;
    public int emotionStatus;
    public int hips;
    public String signature;
    public int waistline;
    public int constellationType;
    public int weight;
    public int acceptDateType;
    public int bloodType;
    public String oftenGoArea;
    public int height;

    /**
     * signature comes right after hips here, while the AnchorBaseInfoDtoEntity constructor takes
     * waistline next, so the two argument lists do not line up one for one; the int values get no
     * range checks.
     */
    public CustomerExtInfoUpdateDto(int chestCupType, String character, int emotionStatus, int hips, String signature, int waistline, int constellationType, int weight, int acceptDateType, int bloodType, String oftenGoArea, int height) {
        this.chestCupType = chestCupType;
        this.character = character;
        this.emotionStatus = emotionStatus;
        this.hips = hips;
        this.signature = signature;
        this.waistline = waistline;
        this.constellationType = constellationType;
        this.weight = weight;
        this.acceptDateType = acceptDateType;
        this.bloodType = bloodType;
        this.oftenGoArea = oftenGoArea;
        this.height = height;
    }

    @Override
    public String toString() {
        return "CustomerExtInfoUpdateDto{" +
                "chestCupType=" + chestCupType +
                ", character='" + character + '\'' +
                ", emotionStatus=" + emotionStatus +
                ", hips=" + hips +
                ", signature='" + signature + '\'' +
                ", waistline=" + waistline +
                ", constellationType=" + constellationType +
                ", weight=" + weight +
                ", acceptDateType=" + acceptDateType +
                ", bloodType=" + bloodType +
                ", oftenGoArea='" + oftenGoArea + '\'' +
                ", height=" + height +
                '}';
    }
}
