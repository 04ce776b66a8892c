/*
 * Page of dynamics with a String totalSize, a single dynamicItemDto and a city-query status.
 */
package com.ms.flowerlive.module.bean;

import java.util.List;

public class TrendListData {

    /**
     * Two int codes, 1 and 2, that nothing in this class reads.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_AUDIO = 2;


    public int lastPageType;
    public String totalSize;
    public List<DynamicsEntity> dynamics;

    public DynamicsEntity dynamicItemDto;
    public int mustCityQueryStatus;
}
