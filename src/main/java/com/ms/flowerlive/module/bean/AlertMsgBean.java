/*
 * Carries an alert's title, content and type, plus an optional target and a string parameter map;
 * each constructor fills a subset and leaves the rest null.
 */
package com.ms.flowerlive.module.bean;

import java.util.Map;

public class AlertMsgBean {

    public String title;//标题
    public String content;//提示框内容
    public String clazz; //跳转到某某页面
    public String type;
    public Map<String, String> params;

    public AlertMsgBean() {
    }

    /**
     * Leaves clazz and params null.
     */
    public AlertMsgBean(String title, String content, String type) {
        this.title = title;
        this.content = content;
        this.type = type;
    }

    /**
     * No constructor sets params, so it stays null until it is assigned directly.
     */
    public AlertMsgBean(String title, String content, String clazz, String type) {
        this.title = title;
        this.content = content;
        this.clazz = clazz;
        this.type = type;
    }

    @Override
    public String toString() {
        return "AlertMsgBean{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", clazz='" + clazz + '\'' +
                ", type='" + type + '\'' +
                ", params=" + params +
                '}';
    }
}
