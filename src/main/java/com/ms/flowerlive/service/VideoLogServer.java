package com.ms.flowerlive.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ms.flowerlive.module.bean.OssUploadBean;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.ui.msg.im.msg.SystemLogMessage;
import com.ms.flowerlive.util.FileUtils;
import com.ms.flowerlive.util.upload.ImageUploader;
import com.ms.flowerlive.util.upload.UploadCallback;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Answers an admin's VideoLogMessage: uploads this app's daily log files of the last logDay days
 * (today is day 0) and tells the admin (sendId) where they are, with a SystemLogMessage in their
 * chat. targetId, the other party of the call in question, names the files.
 */
public class VideoLogServer extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        String sendId = intent == null ? null : intent.getStringExtra("sendId");
        List<OssUploadBean> files = new ArrayList<>();
        if (sendId != null) {
            String targetId = intent.getStringExtra("targetId");
            SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
            for (int i = 0; i <= intent.getIntExtra("logDay", 0); i++) {
                File log = new File(FileUtils.getLogDir(), "log_" + day.format(System.currentTimeMillis() - i * 86400_000L) + ".txt");
                if (log.exists()) {
                    OssUploadBean bean = new OssUploadBean(log.getAbsolutePath(), OssUploadBean.TYPE_USER_LOG);
                    bean.ossFileName = targetId + "_" + bean.ossFileName;
                    files.add(bean);
                }
            }
        }
        if (files.isEmpty()) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        new ImageUploader().uploadFiles(files, new UploadCallback() {
            @Override
            public void onSuccess(List<OssUploadBean> successList, List<OssUploadBean> failedList) {
                StringBuilder urls = new StringBuilder();
                for (OssUploadBean bean : successList) {
                    urls.append(urls.length() == 0 ? "" : "\n").append(bean.ossAbsPath);
                }
                RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, sendId,
                        new SystemLogMessage(urls.toString()), null, null, (IRongCallback.ISendMessageCallback) null);
                stopSelf(startId);
            }

            @Override
            public void onError(ApiException e) {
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
