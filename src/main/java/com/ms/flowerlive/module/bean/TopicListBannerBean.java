/*
 * Banner list payload in which each entry carries raw codes alongside text labels.
 */
package com.ms.flowerlive.module.bean;

import java.util.List;

public class TopicListBannerBean {

    public List<ListBean> list;

    public static class ListBean {

        public String imgUrl;
        public String description;
        public String redirectUrl;
        /**
         * redirectType is an int but showAreaType is a String, and each has its own separate text
         * field.
         */
        public int redirectType;
        public String showAreaTypeText;
        public int id;
        public String param;
        public String title;
        public String showAreaType;
        public String redirectTypeText;
    }
}
