package com.ms.flowerlive.module.bean;

public class LauncherAdBean {


    /**
     * imgUrl : string
     * redirectStatus : 0
     * redirectStatusText : string
     * redirectUrl : string
     * showTime : 0
     */

    public String imgUrl;
    /**
     * 0 means no redirect, 1 opens inside the app, and 2 opens outside it.
     */
    public int redirectStatus;//链接跳转 （0：没有链接跳转，1：内部跳转，2：外部跳转）
    public String redirectStatusText;
    public String redirectUrl;
    public int showTime;
    public int id;
    public String title;
    public String description;
}
