/*
 * Has the same shape as CustomerHomeBean, but without the visit-list click flag and VIP fields;
 * its base info also lacks remark and keeps privateStatus as a String.
 */
package com.ms.flowerlive.module.bean;

import java.util.List;

public class CustomerHomeBean1 {

    public BaseInfoBean baseInfo;
    public AnchorBaseInfoDtoEntity anchorBaseInfoDto;
    public CustomerExtInfoDtoEntity customerExtInfoDto;
    public DynamicInfoBean dynamicInfo;
    public ReceiveGiftInfoBean receiveGiftInfo;
    public String relation;
    public SendGiftInfoBean sendGiftInfo;
    public WatchInfoBean watchInfo;
    public String blackRelation;
    public List<String> visitList;

    public static class BaseInfoBean {

        public String charmValue;
        public String online;
        public String rateOfCall;
        /**
         * Integer, so it can be null when absent.
         */
        public Integer plate;
        public String nickName;
        public String job;
        public String photo;
        public String birthday;
        public String sex;
        public String chatTheme;
        public String album;
        /**
         * As a String it is null when absent, whereas the int privateStatus in CustomerHomeBean
         * defaults to 0.
         */
        public String privateStatus;
        public String city;
        public String callBusy;
        public String authentication;
        public String isGod;
        public String videoCollectFees;
        public String videoOnOff;

    }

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
