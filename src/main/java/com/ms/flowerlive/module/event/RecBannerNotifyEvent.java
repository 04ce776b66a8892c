package com.ms.flowerlive.module.event;

import com.ms.flowerlive.module.bean.HomeListBean;

import java.util.List;

/**
 * A new page of the recommended list for the banner grid.
 */
public class RecBannerNotifyEvent {

    public List<HomeListBean.HomeDataDtosBean> homeDataDtos;
    public int lastPageType;
}
