package com.ms.flowerlive.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of strings (passwords are sent as their MD5) and file names made from URLs.
 */
public class FileNameUtils {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes, or "" for null.
     */
    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(text.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A password in the form the server stores, the same as {@link #md5(String)}, so a reset
     * password logs in.
     */
    public static String encode(String pwd) {
        return md5(pwd);
    }

    /**
     * A file name for what a URL points at: the MD5 of the URL, so the same URL always gives the
     * same local file.
     */
    public static String getFileName(String url) {
        return md5(url);
    }

    public static String toFileName(String url) {
        return getFileName(url);
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
