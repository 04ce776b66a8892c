/*
 * Gathers data for a customer's home page: base info, anchor and extended info, four
 * count-plus-image-list summaries, relation strings, a visit list, a visit-list click flag and VIP
 * fields. Every nested class is static and holds data only.
 */
package com.ms.flowerlive.module.bean;

import java.util.List;

public class CustomerHomeBean {

    public BaseInfoBean baseInfo;
    public String blackRelation;
    public AnchorBaseInfoDtoEntity anchorBaseInfoDto;
    public CustomerExtInfoDtoEntity customerExtInfoDto;
    public DynamicInfoBean dynamicInfo;
    public ReceiveGiftInfoBean receiveGiftInfo;
    public String relation;
    public SendGiftInfoBean sendGiftInfo;
    public WatchInfoBean watchInfo;
    public boolean ableToClickVisitListByOther;
    public List<String> visitList;

    public int vipGrade;
    public String vipIconUrl;
    public String vipStatus;


    public static class BaseInfoBean {

        public String charmValue;
        public String online;
        public String videoOnOff;
        public String rateOfCall;
        public String videoCollectFees;
        /**
         * plate is an Integer, so it can be null when absent, unlike the int privateStatus below,
         * which defaults to 0.
         */
        public Integer plate;
        public String nickName;
        public String job;
        public String photo;
        public String birthday;
        public String sex;
        public String chatTheme;
        public String album;
        public int privateStatus;
        public String city;
        public String callBusy;
        public String authentication;
        public String isGod;
        public String remark;

    }

    /**
     * The four summary classes have identical fields but are distinct types, so one cannot be
     * assigned to another.
     */
    public static class DynamicInfoBean {
        public int amount;
        public List<String> imageList;
    }

    public static class ReceiveGiftInfoBean {
        public int amount;
        public List<String> imageList;
    }

    public static class SendGiftInfoBean {
        public int amount;
        public List<String> imageList;
    }

    public static class WatchInfoBean {
        public int amount;
        public List<String> imageList;
    }
}
