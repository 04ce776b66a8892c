package com.ms.flowerlive.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.event.FileLoadEvent;
import com.ms.flowerlive.module.event.UpdateEvent;
import com.ms.flowerlive.module.http.download.DownloadCallback;
import com.ms.flowerlive.module.http.download.DownloadTask;
import com.ms.flowerlive.util.FileNameUtils;
import com.ms.flowerlive.util.FileUtils;
import com.ms.flowerlive.util.rx.RxBus;

import java.io.File;

/**
 * Downloads the update package named by the "url" extra into the download folder, under the name
 * the update checks look for. Progress goes out as FileLoadEvent, the end as UpdateEvent.
 */
public class UpdateService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        String url = intent == null ? null : intent.getStringExtra("url");
        if (url == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final File apk = new File(FileUtils.getDownloadDir(), FileNameUtils.getFileName(url) + ".apk");
        new DownloadTask().download(MsApplication.getAppComponent().getApiService(), url,
                new DownloadCallback(apk.getParentFile(), apk.getName(), false) {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onProgress(long progress, long total) {
                        RxBus.getDefault().post(new FileLoadEvent(total, progress));
                    }

                    @Override
                    public void onSuccess(Object body) {
                    }

                    @Override
                    public void onComplete() {
                        finish(true, apk.getAbsolutePath(), startId);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        apk.delete();
                        finish(false, null, startId);
                    }
                });
        return START_NOT_STICKY;
    }

    private void finish(boolean success, String filePath, int startId) {
        UpdateEvent event = new UpdateEvent();
        event.updateStatus = success;
        event.filePath = filePath;
        RxBus.getDefault().post(event);
        stopSelf(startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
