/*
 * Wraps a list of HomePageBannerListBean entries for the home page banner.
 */
package com.ms.flowerlive.module.bean;

import java.util.List;

/**
 * @描述： 首页banner
 */

public class HomePageBannerBean {
    public List<HomePageBannerListBean> list;
}
