package com.ms.flowerlive.module.bean;

import java.util.List;

public class DynamicListenList {

    public List<TrendDetailData.DynamicListenItemsEntity> dynamicVoiceListenList;
}
