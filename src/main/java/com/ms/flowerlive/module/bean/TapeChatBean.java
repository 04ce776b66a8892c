/*
 * Holds a count plus one trade record.
 */
package com.ms.flowerlive.module.bean;

public class TapeChatBean {

    public int tapeChatNum;
    public TapeTradeBean tapechatTrade;


    /**
     * Non-static inner class. The receive amounts are double while the trade amounts are int, so
     * mixing them in arithmetic widens to double.
     */
    public class TapeTradeBean {
        public String receiveCustomerId;
        public String customerId;
        public int tradeNum;
        public int tradeCoin;
        public double receiveTradeNum;
        public double receiveTradeCoin;
        public String createTime;
        public int numAfter;
        public int numBefore;
    }
}
