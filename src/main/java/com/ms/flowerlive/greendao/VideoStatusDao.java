package com.ms.flowerlive.greendao;

import com.ms.flowerlive.module.bean.VideoStatus;

/**
 * Saves the status of a video call, one record per callId.
 */
public class VideoStatusDao {

    private final GreenDaoManager store;

    VideoStatusDao(GreenDaoManager store) {
        this.store = store;
    }

    public void insertOrReplace(VideoStatus status) {
        store.insertOrReplace(status);
    }
}
