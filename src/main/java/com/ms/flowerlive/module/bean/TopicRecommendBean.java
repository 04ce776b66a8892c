/*
 * List of recommended-topic entries, each keyed by an int topicId instead of an id field.
 */
package com.ms.flowerlive.module.bean;

import java.util.List;

public class TopicRecommendBean {

    public List<ListBean> list;

    public static class ListBean {
        public int topicId;
        public String label;
        public String slogan;
        public String title;
        public String about;
        public String labelUrl;
        public String imgUrl;
    }
}
