/*
 * Holds the decoded result of a user search. It carries a numeric code, a message and a list of
 * matching users, each with profile, location, activity and VIP fields. Both classes are
 * Serializable, so a result can be put into a Bundle or Intent whole.
 */
package com.ms.flowerlive.ui.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @功能简述:搜索用户。
 */
public class SearchFriendBean implements Serializable {
    public int code;
    public String message;
    /**
     * Can be null when the response held no list; toString prints it the same way as "null".
     */
    public List<DataEntity> data;

    @Override
    public String toString() {
        return "SearchFriendBean{" +
                "code=" + code +
                ", data=" + data +
                ", message='" + message + '\'' +
                '}';
    }

    /**
     * A single user in the search result. Its toString prints only the first four fields, so age,
     * signature, city, activity and VIP values do not show in logs.
     */
    public static class DataEntity implements Serializable {
        public String nickName;
        /**
         * 性别
         */
        public int sex;
        public int customerId;
        public String photo;

        @Override
        public String toString() {
            return "AudioData{" +
                    "nickName='" + nickName + '\'' +
                    ", sex=" + sex +
                    ", customerId=" + customerId +
                    ", photo='" + photo + '\'' +
                    '}';
        }

        /**
         * Kept as text, not a number, so it is shown as received.
         */
        public String age;
        public String signature;
        /** 位置 */
        public String currentCity;
        /**
         * 最近活跃时间
         */
        public long activeTime;
        /**
         * VIP等级
         */
        public int vipGrade;
        /**
         * VIP等级对应图标URL
         */
        public String vipIconUrl;
        /**
         * VIP状态
         */
        public String vipStatus;
    }
}
