package com.ms.flowerlive.module.http.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Where a download goes and what to do as it runs. DownloadTask calls onStart, then onProgress
 * while it writes the file, then onSuccess with the body and onComplete, or onFailure.
 */
public abstract class DownloadCallback {

    private final File file;

    /** The third flag is taken for the callers and changes nothing here. */
    public DownloadCallback(File dir, String fileName, boolean flag) {
        this.file = new File(dir, fileName);
    }

    public DownloadCallback(String dir, String fileName, boolean flag) {
        this(new File(dir), fileName, flag);
    }

    public abstract void onStart();

    public abstract void onProgress(long progress, long total);

    public abstract void onSuccess(Object body);

    public abstract void onComplete();

    public abstract void onFailure(Throwable e);

    /** Streams the body into the file, reporting the bytes written. */
    void save(ResponseBody body) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        long total = body.contentLength();
        long written = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                written += count;
                onProgress(written, total);
            }
        }
    }
}
