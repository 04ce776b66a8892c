package com.ms.flowerlive.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.http.download.DownloadCallback;
import com.ms.flowerlive.module.http.download.DownloadTask;
import com.ms.flowerlive.util.FileNameUtils;
import com.ms.flowerlive.util.FileUtils;
import com.ms.flowerlive.util.SpUtils;

import java.io.File;

/**
 * Fetches a file that the server names. Type 1 is the chat's filter-word list (the chat reads the
 * path stored under "im_check_file"; "im_check_file_name" records which list it is), type 3 a
 * background music file.
 */
public class PatchService extends Service {
    public static final int TYPE_FILTER_WORDS = 1;
    public static final int TYPE_MUSIC = 3;

    public static void start(Context context, String url, String extra, int type) {
        context.startService(new Intent(context, PatchService.class)
                .putExtra("url", url)
                .putExtra("extra", extra)
                .putExtra("type", type));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String url = intent == null ? null : intent.getStringExtra("url");
        final int type = intent == null ? 0 : intent.getIntExtra("type", 0);
        if (url == null || (type != TYPE_FILTER_WORDS && type != TYPE_MUSIC)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String dir = type == TYPE_MUSIC ? FileUtils.getMusicDir() : getFilesDir().getAbsolutePath();
        final String fileName = FileNameUtils.getFileName(url);
        new DownloadTask().download(MsApplication.getAppComponent().getApiService(), url,
                new DownloadCallback(dir, fileName, false) {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onProgress(long progress, long total) {
                    }

                    @Override
                    public void onSuccess(Object body) {
                    }

                    @Override
                    public void onComplete() {
                        if (type == TYPE_FILTER_WORDS) {
                            SpUtils.put("im_check_file", new File(dir, fileName).getAbsolutePath());
                            SpUtils.put("im_check_file_name", url);
                        }
                        stopSelf(startId);
                    }

                    @Override
                    public void onFailure(Throwable e) {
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
