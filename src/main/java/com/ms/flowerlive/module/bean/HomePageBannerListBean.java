package com.ms.flowerlive.module.bean;

/**
 * One banner record: showAreaType picks the screen, and redirectType sets how redirectUrl opens.
 */
public class HomePageBannerListBean{
    public int id;
    public int redirectType;//跳转的类型,字典值：browser_redirect
    public int showAreaType;//页面 1：登录界面 2：启屏页面 3： app首页banner  全部或单独(多个)
    public String imgUrl;
    public String redirectUrl;//跳转的地址
    public String title;
    public String showAreaTypeText;
    public String redirectTypeText;
    public String description;//描述
    public String param;//参数
}
