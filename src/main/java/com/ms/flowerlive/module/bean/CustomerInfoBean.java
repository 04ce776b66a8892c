package com.ms.flowerlive.module.bean;

/**
 * The logged-in customer's profile. The *New fields hold edits still under review; the anchor
 * fields (height, bloodType ...) and currentCity/signature come from the extra infos merged in by
 * setExtInfo and setCustomerExtInfoDtoEntity.
 */
public class CustomerInfoBean {

    public String customerId;
    public String nickName;
    public String nickNameNew;
    public boolean editNickName;
    public String photo;
    public String photoNew;
    public String albumNew;
    public String sex;
    public String birthday;
    public String job;
    public String city;
    public String currentCity;
    public String signature;
    public String chatTheme;
    public String certification;
    /** The home-list zone an anchor shows in (0 active, 1 recommended ...). */
    public int plate;
    public String isGod;
    public String infoNewStatus;
    public String vipStatus;
    public int vipGrade;
    public String videoCollectFees;
    public String videoOnOff;
    public String messageOnOff;
    public String attentionCnt;
    public String fansCnt;
    public String todayAccess;
    public String nicknameCopyWriting;
    public String nicknamePassCopyWriting;
    public String signatureCopyWriting;
    public int height;
    public int weight;
    public int waistline;
    public int hips;
    public int chestCupType;
    public int bloodType;
    public int constellationType;
    public int emotionStatus;
    public int acceptDateType;
    public String character;
    public String oftenGoArea;

    public String getSex() {
        return sex;
    }

    public void setExtInfo(AnchorBaseInfoDtoEntity info) {
        if (info == null) {
            return;
        }
        height = info.height;
        weight = info.weight;
        waistline = info.waistline;
        hips = info.hips;
        chestCupType = info.chestCupType;
        bloodType = info.bloodType;
        constellationType = info.constellationType;
        emotionStatus = info.emotionStatus;
        acceptDateType = info.acceptDateType;
        character = info.character;
        oftenGoArea = info.oftenGoArea;
    }

    public void setCustomerExtInfoDtoEntity(CustomerExtInfoDtoEntity info) {
        if (info == null) {
            return;
        }
        currentCity = info.currentCity;
        signature = info.signature;
    }
}
