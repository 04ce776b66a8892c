package com.ms.flowerlive.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.GreenWebBean;
import com.ms.flowerlive.module.bean.OssUploadBean;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.util.rx.RxBus;
import com.ms.flowerlive.util.upload.ImageUploader;
import com.ms.flowerlive.util.upload.UploadCallback;

import java.util.Collections;
import java.util.List;

/**
 * Uploads a screenshot of a call: a report (report) sends the uploaded shot with the other party and
 * the call to the server, and is answered on the bus with a GreenWebBean of type 100 (taken) or -100;
 * a routine shot goes to the server's content check, whose GreenWebBean (a warning, or the end of
 * the call) is posted on the bus for the call screen.
 */
public class VideoShotServer extends Service {

    /** name: the other party; pkg: the call's session number (the token, hostName, is not sent). */
    public static void startShot(Context context, String name, String pkg, boolean report, String hostName, String path) {
        context.startService(new Intent(context, VideoShotServer.class)
                .putExtra("targetId", name).putExtra("sessionNo", pkg).putExtra("report", report).putExtra("path", path));
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        final boolean report = intent.getBooleanExtra("report", false);
        final String sessionNo = intent.getStringExtra("sessionNo");
        OssUploadBean shot = new OssUploadBean(intent.getStringExtra("path"),
                report ? OssUploadBean.TYPE_USER_REPORT : OssUploadBean.TYPE_USER_LIVE_CHECK);
        new ImageUploader().uploadFiles(Collections.singletonList(shot), new UploadCallback() {
            @Override
            public void onSuccess(List<OssUploadBean> successList, List<OssUploadBean> failedList) {
                if (report && successList.isEmpty()) {
                    post(-100, "举报失败,请重试");
                } else if (report) {
                    accuse(intent.getStringExtra("targetId"), sessionNo, successList.get(0).ossAbsPath);
                } else if (!successList.isEmpty()) {
                    MsApplication.getAppComponent().getApiService2().checkGreenWeb(sessionNo, successList.get(0).ossAbsPath)
                            .subscribeWith(new ApiSubscriber<GreenWebBean>() {
                                @Override
                                public void onNext(GreenWebBean result) {
                                    RxBus.getDefault().post(result);
                                }
                            });
                }
                stopSelf(startId);
            }

            @Override
            public void onError(ApiException e) {
                if (report) {
                    post(-100, e.getDisplayMessage());
                }
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    private static void accuse(String targetId, String sessionNo, String imgUrl) {
        MsApplication.getAppComponent().getApiService2().doAccusationWithVideo(targetId, "", imgUrl, "0", sessionNo, "视频 举报")
                .subscribeWith(new ApiSubscriber<Object>(null, false) {
                    @Override
                    public void onNext(Object result) {
                        post(100, "");
                    }

                    @Override
                    protected void onError(ApiException e) {
                        post(-100, e.getDisplayMessage());
                    }
                });
    }

    private static void post(int type, String message) {
        GreenWebBean bean = new GreenWebBean();
        bean.type = type;
        bean.message = message;
        RxBus.getDefault().post(bean);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
