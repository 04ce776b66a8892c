/*
 * Groups data for a video session: fee and balance strings, a seconds limit, start and system
 * timestamps, and three nested records for the session, a wallet bill and a reward. Both inner
 * classes are non-static, so creating one directly needs an outer instance.
 */
package com.ms.flowerlive.module.bean;

import com.google.gson.annotations.SerializedName;

public class ChannelKeyBean {

    public String answerVideoCollectFees;
    public String askTotalBal;
    public long maxSeconds;
    public long startTime;
    public long systemTime;
    public VideoSession videoSessionHistory;
    public WalletBill walletBill;
    public PayRewardBean walletRewardCoinVO;


    public class WalletBill {

        public String associatedCommodity;
        public String associatedGift;
        public String associatedOrder;
        public String associatedVideoSession;
        public String billType;
        public String coin;
        public String coinAfter;
        public String coinBefore;
        public String createTime;
        public String customerId;
        public String description;
        public String id;
        /**
         * The JSON key new is a Java keyword, so this annotation makes Gson map it onto isNew.
         */
        @SerializedName("new")
        public boolean isNew;

    }

    /**
     * Holds every session field as a string, including times and duration, so no parsing or
     * validation happens here.
     */
    public class VideoSession {

        public String agoraChannel;
        public String agoraChannelKey;
        public String answerCustomerId;
        public String answerOverTime;
        public String answerStartTime;
        public String answerUpdateTime;
        public String askCustomerId;
        public String askOverTime;
        public String askStartTime;
        public String askUpdateTime;
        public String callDuration;
        public String expireDate;
        public String sessionNo;
        public String sessionStatus;
        public String sessionToken;
        public String systemCloseTime;

    }
}
