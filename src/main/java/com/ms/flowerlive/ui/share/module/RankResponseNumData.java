/*
 * Ranking reply: the caller's myRanking string plus a list of RankListBean rows.
 */
package com.ms.flowerlive.ui.share.module;

import java.util.List;

public class RankResponseNumData {
    public String myRanking;
    public List<RankListBean> shareNumberRankingItemList;
}
