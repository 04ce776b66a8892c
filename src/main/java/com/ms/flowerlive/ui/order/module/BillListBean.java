/*
 * Field holder for one page of wallet bills, read directly by the order list's paging and row
 * binding.
 */
package com.ms.flowerlive.ui.order.module;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BillListBean {

    public List<ListEntity> list;

    public static class ListEntity {
        public String id;
        /**
         * The last entry's value on a page is the cursor used to request the page after it.
         */
        public String walletBillId;
        public int customerId;
        public double coin;
        public String coinAfter;
        public String description;
        public String associatedNumber;
        public int billType;
        public long createTime;
        public boolean needShow;

        /**
         * Gson fills newX from the JSON key "new", which cannot be a Java field name.
         */
        @SerializedName("new")
        public boolean newX;
    }
}
