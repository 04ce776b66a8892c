/*
 * Holds one profile, a total and a list of watch entries, and each entry reuses the same
 * CustomerCommonViewDtoBean type for its own profile.
 */
package com.ms.flowerlive.module.bean;

import java.util.List;

public class WatchListBean {

    public CustomerCommonViewDtoBean customerCommonViewDto;
    /**
     * total is its own field, so it need not match the size of beWatchDtoList.
     */
    public int total;
    public List<BeWatchDtoListBean> beWatchDtoList;

    public static class CustomerCommonViewDtoBean {

        public String sex;
        public String signature;
        public String birthday;
        public String nickName;
        public String currentCity;
        public int vipGrade;
        public String vipStatus;
        public String photo;
        public String vipIconUrl;
        public String customerId;
        public int age;
        public String chatTheme;
        public String activeTime;
    }

    public static class BeWatchDtoListBean {

        /**
         * The isAnonymous flag sits beside the profile without clearing it, so an entry marked
         * anonymous can still hold profile data.
         */
        public boolean isAnonymous;
        public int watchNum;
        public CustomerCommonViewDtoBean customerCommonViewDto;
    }
}
