/*
 * Wraps one gift trade record; amounts, prices and ids arrive as strings, while status is an int.
 */
package com.ms.flowerlive.module.bean;

import com.google.gson.annotations.SerializedName;

public class GiftChatBean {

    public GiftTradeBean giftTrade;

    public class GiftTradeBean {
        public String amt;
        public String createTime;
        public String createdDate;
        public String gainCustomerId;
        public String giftId;
        public String giftName;
        public String giftPrice;
        public String id;
        /**
         * The JSON key new is a Java keyword, so it is mapped to isNew.
         */
        @SerializedName("new") public boolean isNew;
        public String lastModifiedDate;
        public String payCustomerId;
        public String payCustomerName;
        public String serveFee;
        public int status;
        public String tradeId;
        public String version;
    }
}
