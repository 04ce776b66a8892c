package com.ms.flowerlive.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.module.bean.MarNameList;
import com.ms.flowerlive.module.db.MarkName;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;

/**
 * Started after login: copies the remarks the user keeps on the server into the local store, then
 * stops.
 */
public class MarkNameServer extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        MsApplication.getAppComponent().getApiService().getAllRemarks()
                .subscribeWith(new ApiSubscriber<MarNameList>(this, false) {
                    @Override
                    public void onNext(MarNameList list) {
                        for (MarkName markName : list.customerRemarkDOList) {
                            GreenDaoManager.getInstance().updateMark(markName.markCustomerId, markName.remark);
                        }
                        stopSelf(startId);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        stopSelf(startId);
                    }
                });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
