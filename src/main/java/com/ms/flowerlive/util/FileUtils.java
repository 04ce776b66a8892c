package com.ms.flowerlive.util;

import android.content.Context;

import com.ms.flowerlive.app.MsApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The app's folders (all under its own external files folder, or its private one when there is no
 * external storage), recursive delete and file MD5.
 */
public class FileUtils {

    private static File baseDir() {
        Context context = MsApplication.getAppContext();
        File base = context.getExternalFilesDir(null);
        return base != null ? base : context.getFilesDir();
    }

    private static String dir(String name) {
        File dir = new File(baseDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Where update packages are downloaded. The update check and the about screen look for the
     * same file, so this is the download folder.
     */
    public static String getApkDir() {
        return getDownloadDir();
    }

    public static String getDownloadDir() {
        return dir("download");
    }

    public static String getMusicDir() {
        return dir("music");
    }

    public static String getScreenShotDir() {
        return dir("screenshot");
    }

    public static String getLogDir() {
        return dir("log");
    }

    public static String getCacheDirPath() {
        Context context = MsApplication.getAppContext();
        File cache = context.getExternalCacheDir();
        return (cache != null ? cache : context.getCacheDir()).getAbsolutePath();
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * Lower-case hex MD5 of a file's bytes, or "" when it can't be read.
     */
    public static String getFileMd5(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return FileNameUtils.toHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static String getFileMd5(String path) {
        return path == null ? "" : getFileMd5(new File(path));
    }

    public static String getFileMD5(File file) {
        return getFileMd5(file);
    }
}
