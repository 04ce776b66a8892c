/*
 * Holds an anchor's body and profile attributes, mostly as int codes plus two free-text strings,
 * all filled at once by the eleven-argument constructor; toString renders every field on one line.
 */
package com.ms.flowerlive.module.bean;

public class AnchorBaseInfoDtoEntity {

    public int chestCupType;
    public String character;
    public int emotionStatus;
    public int hips;
    public int waistline;
    public int constellationType;
    public int weight;
    public int acceptDateType;
    public int bloodType;
    public String oftenGoArea;
    public int height;

    /**
     * Arguments are positional and most are ints, so swapping two int arguments still compiles but
     * stores values in the wrong fields; no range checks are applied.
     */
    public AnchorBaseInfoDtoEntity(int chestCupType, String character, int emotionStatus, int hips, int waistline, int constellationType, int weight, int acceptDateType, int bloodType, String oftenGoArea, int height) {
        this.chestCupType = chestCupType;
        this.character = character;
        this.emotionStatus = emotionStatus;
        this.hips = hips;
        this.waistline = waistline;
        this.constellationType = constellationType;
        this.weight = weight;
        this.acceptDateType = acceptDateType;
        this.bloodType = bloodType;
        this.oftenGoArea = oftenGoArea;
        this.height = height;
    }

    /**
     * Quotes the two string fields; a null string prints as the text null.
     */
    @Override
    public String toString() {
        return "AnchorBaseInfoDtoEntity{" +
                "chestCupType=" + chestCupType +
                ", character='" + character + '\'' +
                ", emotionStatus=" + emotionStatus +
                ", hips=" + hips +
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
