/*
 * Holds one page of video call records with a paging code. Each record carries its duration, time,
 * id, session number, status and type as strings, a nested profile of the other user, and a
 * selection flag.
 */
package com.ms.flowerlive.module.bean;

import java.util.List;

public class MessageLogBean {

    public int lastPageType;
    public List<DataBean> videoCallRecordList;

    public class DataBean {

        public String callDuration;
        public String createTime;
        public String id;
        public String sessionNo;
        public String status;
        public String type;
        public CustomerDto customerCommonViewDto;
        /**
         * Starts false unless the JSON holds an isSelected key.
         */
        public boolean isSelected;
    }

    public class CustomerDto {

        public String activeTime;
        public int age;
        public String callBusy;
        public String currentCity;
        public String customerId;
        public String nickName;
        public String photo;
        public String sex;
        public int vipGrade;//0非，1普通vip，2贵宾vip
        public String vipIconUrl;
        public String vipStatus;//1开通，0未开通
        public String birthday;
        public String chatTheme;
        public String videoCollectFees;
        public String signature;
    }

}
