/*
 * Wraps a list of banner entries.
 */
package com.ms.flowerlive.module.bean;

import java.util.List;

public class BannerListBean {

    public List<BannerBean> list;

    /**
     * Non-static inner class, so creating one directly needs an outer BannerListBean.
     */
    public class BannerBean {
        public String imgUrl;
        public String action;
        public String actionVal;
        public String sortId;
    }
}
