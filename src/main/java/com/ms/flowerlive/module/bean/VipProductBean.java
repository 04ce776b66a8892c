/*
 * List of VIP product entries, each with an int id and a price kept as a String, so amounts need
 * parsing before arithmetic.
 */
package com.ms.flowerlive.module.bean;

import java.util.List;

public class VipProductBean {

    public List<VipProductListBean> vipProductList;

    public static class VipProductListBean {
        public String vipImageUrl;
        public String vipPrice;
        public int id;
        public String vipName;
        public String vipBuyDescription;
        public String description;
    }
}
