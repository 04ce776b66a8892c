package com.ms.flowerlive.module.bean;

import java.util.List;

/**
 * Wraps a list of RewardBean items together with an int lastPageType.
 */
public class RewardResultBean {

    public List<RewardBean> rewardItemDtoList;
    public int lastPageType;
}
