/*
 * Holds one page of new-follower entries with a paging code. Each entry has an id, nickname,
 * birthday, photo, relation code, sex code and update time.
 */
package com.ms.flowerlive.module.bean;

import java.util.List;

public class NewFansListBean {

    public int lastPageType;
    public List<MyNewFansItemListBean> myNewFansItemList;

    public static class MyNewFansItemListBean {

        public String customerId;
        public String nickName;
        public String birthday;
        public String photo;
        public int relation;
        public int sex;
        public String updateTime;
    }
}
