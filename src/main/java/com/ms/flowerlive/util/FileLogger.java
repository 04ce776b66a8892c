package com.ms.flowerlive.util;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logs to logcat and appends the same line to a daily file in the app's log folder.
 */
public class FileLogger {

    private static final String TAG = "FileLogger";

    public static void write(String msg) {
        write(TAG, msg);
    }

    public static void write(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
        Date now = new Date();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now);
        synchronized (FileLogger.class) {
            FileWriter writer = null;
            try {
                writer = new FileWriter(new File(FileUtils.getLogDir(), "log_" + day + ".txt"), true);
                writer.write(time + " " + tag + ": " + msg + "\n");
            } catch (IOException e) {
                Log.w(TAG, "write failed: " + e);
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    public static void log(String tag, String msg) {
        write(tag, msg);
    }
}
