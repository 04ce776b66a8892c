/*
 * Holds myRanking as a String and a list of reward items whose shareReward values are also
 * Strings.
 */
package com.ms.flowerlive.module.bean;

import java.util.List;

public class RankResponseRewardData {

    public String myRanking;
    public List<ShareRewardRankingItemListBean> shareRewardRankingItemList;

    public static class ShareRewardRankingItemListBean {

        public String customerId;
        public String shareReward;
        public String photo;
    }
}
