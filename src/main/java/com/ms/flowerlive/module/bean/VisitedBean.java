/*
 * Page of visitor entries with an int lastPageType and the ableToClickVisitListByOther flag.
 */
package com.ms.flowerlive.module.bean;

import java.util.List;

public class VisitedBean {

    public int lastPageType;
    public boolean ableToClickVisitListByOther;
    public List<DataBean> data;

    /**
     * Each entry keeps date, birthday and sex as Strings.
     */
    public static class DataBean {

        public String date;
        public String photo;
        public int vipGrade;
        public String birthday;
        public String vipIconUrl;
        public String sex;
        public String customerId;
        public String nickName;
        public String vipStatus;
    }
}
