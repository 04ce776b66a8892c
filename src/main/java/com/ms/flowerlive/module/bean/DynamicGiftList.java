package com.ms.flowerlive.module.bean;

import java.util.List;

public class DynamicGiftList {

    public List<TrendDetailData.DynamicGiftsEntity> dynamicGiftResList;
}
