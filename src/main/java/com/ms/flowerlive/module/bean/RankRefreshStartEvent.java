package com.ms.flowerlive.module.bean;

/**
 * description： 开启榜单界面定时刷新
 */
public class RankRefreshStartEvent {
}
