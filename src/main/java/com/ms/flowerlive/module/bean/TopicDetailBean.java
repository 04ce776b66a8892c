/*
 * Topic and banner fields in which contentNum, joinNum and pageViewNum are Strings while id is an
 * int, so numeric use of the counts needs parsing.
 */
package com.ms.flowerlive.module.bean;

public class TopicDetailBean {
    public String about;
    public String contentNum;
    public String joinNum;
    public String title;
    public String topicStatus;
    public boolean recommendStatus;
    public String pageViewNum;
    public int id;
    public String imgUrl;
    public String bannerImageUrl;
    public String bannerTitle;
    public String bannerDescribe;
    public String bannerRedirectUrl;
}
