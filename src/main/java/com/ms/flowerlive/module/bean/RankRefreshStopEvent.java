package com.ms.flowerlive.module.bean;

/**
 * description： 停止榜单界面定时刷新
 */
public class RankRefreshStopEvent {
}
