/*
 * Holds startup settings: audit state, counts of first posts to check, minimum upload intervals,
 * heartbeat polling intervals, and a home pop-up config with its images.
 */
package com.ms.flowerlive.module.bean;

import java.util.List;

public class InitBean {
    public String goAudit; // 1 审核中 0 审核通过
    public int firstAskCheckPornInterval;//第一次发表动态要检测的次数
    public int firstAnswerCheckPornInterval;//第一次发表回答要检测的次数
    public int uploadAskInterval;//发表动态时间间隔
    public int uploadAnswerInterval;//发表回答时间间隔
    public int heartbeatOnline;//在首页或在直播间的时候轮询时间
    public int heartbeatVideo;//视有聊的时间间隔
    public HomePopUpConfigBean homePopUpConfig;

    public static class HomePopUpConfigBean {
        /**
         * A double, so the pop-up interval can be a fraction of an hour, such as 0.5.
         */
        public double showIntervalHour;
        public boolean isShow;
        public List<PopUpImagesBean> popUpImages;

        public static class PopUpImagesBean {
            public String imageUrl;
            public int imageClickEventType;
            public String jumpUrl;
        }
    }
}
