/*
 * Ranking payload made of a list of ranked entries plus one separate customer entry. ListEntity
 * adds VIP, age and icon fields to the eight fields it shares with CustomerEntity, and only
 * ListEntity overrides toString.
 */
package com.ms.flowerlive.module.bean;

import java.util.List;

public class RankListBean {
    public List<ListEntity> list;
    public CustomerEntity customer;

    public static class ListEntity {
        public String nickName;
        public String customerId;
        public String birthday;
        public String signature;
        public String sex;
        public String photo;
        public int ranking;
        public double coin;
        public String vipStatus;
        public int vipGrade;
        public String age;
        public String vipIconUrl;

        /**
         * Prints only eight fields and leaves out vipStatus, vipGrade, age and vipIconUrl, so
         * printed output never shows them.
         */
        @Override
        public String toString() {
            return "ListEntity{" +
                    "birthday='" + birthday + '\'' +
                    ", signature='" + signature + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", sex='" + sex + '\'' +
                    ", customerId='" + customerId + '\'' +
                    ", photo='" + photo + '\'' +
                    ", ranking=" + ranking +
                    ", coin=" + coin +
                    '}';
        }
    }

    /**
     * Has no toString, so printing it gives the default class-and-hash form.
     */
    public static class CustomerEntity {
        public String nickName;
        public String customerId;
        public String birthday;
        public String signature;
        public String sex;
        public String photo;
        public int ranking;
        public double coin;
    }

}
