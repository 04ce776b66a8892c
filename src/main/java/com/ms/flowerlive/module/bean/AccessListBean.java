/*
 * Holds one page of access records: a page-type number plus a list of entries, each a flat set of
 * public fields with no logic.
 */
package com.ms.flowerlive.module.bean;

import java.util.List;

public class AccessListBean {

    public int lastPageType;
    public List<MyAccessListBean> myAccessList;

    /**
     * Static nested, so an entry can be created without an outer AccessListBean instance.
     */
    public static class MyAccessListBean {

        public int accessId;
        public String birthday;
        public String customerId;
        public String date;
        public boolean isFollow;
        public String nickName;
        public String photo;
        public int sexType;
        public int vipGrade;
        public String vipIconUrl;
        public String vipStatus;

    }
}
