/*
 * Field holder for a list of purchasable items, each with coin amounts, a price, units and a pay
 * mode.
 */
package com.ms.flowerlive.ui.order.module;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommodityListBean {

    public List<ListEntity> list;

    public static class ListEntity {
        public double coin;
        public double coinPresent;
        public String coinUnit;
        public String description;
        public String imgurl;
        public int isDel;
        public String name;
        /**
         * Gson fills newX from the JSON key "new", which cannot be a Java field name.
         */
        @SerializedName("new")
        public boolean newX;
        @Override
        public String toString() {
            // Reports only payMode, for example ListEntity{, payMode=2}, and leaves every other
            // field out.
            return "ListEntity{, payMode=" + payMode + '}';
        }
        public double price;
        public String priceUnit;
        public int id;
        public int payMode;
        public int tapechatNum;
    }
}
