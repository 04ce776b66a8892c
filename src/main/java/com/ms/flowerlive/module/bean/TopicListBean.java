/*
 * Two lists of the same TopicListData type, and nothing keeps an item from appearing in both.
 */
package com.ms.flowerlive.module.bean;

import java.util.List;

public class TopicListBean {

    public List<TopicListData> recommendTopicList;
    public List<TopicListData> topicList;

    /**
     * As in TopicDetailBean, the counts are Strings while id is an int.
     */
    public static class TopicListData {
        public String labelUrl;
        public String labelUrl1;
        public String title;
        public String about;
        public String contentNum;
        public String joinNum;
        public String imgUrl;
        public boolean recommendStatus;
        public String pageViewNum;
        public int id;
    }
}
