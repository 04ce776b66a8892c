package com.ms.flowerlive.util.imageloader;

/**
 * Picture addresses as they are handed to the image loader. The server sends full addresses: the
 * plain variants (avatar, photo, gift ...) give the address itself, trimmed, and "" for none. The
 * sized variants (thumbnail, one to three pictures a row) ask the picture store for a copy scaled
 * to that width, with its image-processing query on a web address that has no query yet.
 */
public class ImageUrlUtils {

    private static final int THUMB_WIDTH = 200;
    private static final int ONE_COLUMN_WIDTH = 720;
    private static final int TWO_COLUMN_WIDTH = 360;
    private static final int THREE_COLUMN_WIDTH = 240;

    public static String toFullUrl(String url) {
        return url == null ? "" : url.trim();
    }

    private static String sized(String url, int width) {
        String full = toFullUrl(url);
        if (full.startsWith("http") && full.indexOf('?') < 0) {
            return full + "?x-oss-process=image/resize,w_" + width;
        }
        return full;
    }

    public static String getFullUrl(String url) {
        return toFullUrl(url);
    }

    public static String getFullImageUrl(String url) {
        return toFullUrl(url);
    }

    public static String getImageUrl(String url) {
        return toFullUrl(url);
    }

    public static String buildUrl(String url) {
        return toFullUrl(url);
    }

    public static String formatUrl(String url) {
        return toFullUrl(url);
    }

    public static String getPhotoUrl(String url) {
        return toFullUrl(url);
    }

    public static String toPhotoUrl(String url) {
        return toFullUrl(url);
    }

    public static String buildPhotoUrl(String url) {
        return toFullUrl(url);
    }

    public static String getAvatarUrl(String url) {
        return toFullUrl(url);
    }

    public static String buildAvatarUrl(String url) {
        return toFullUrl(url);
    }

    public static String getFaceUrl(String url) {
        return toFullUrl(url);
    }

    public static String getHeaderUrl(String url) {
        return toFullUrl(url);
    }

    public static String getPortraitUrl(String url) {
        return toFullUrl(url);
    }

    public static String getThumbUrl(String url) {
        return sized(url, THUMB_WIDTH);
    }

    public static String toLargeUrl(String url) {
        return toFullUrl(url);
    }

    public static String getGiftUrl(String url) {
        return toFullUrl(url);
    }

    public static String getOneColumnUrl(String url) {
        return sized(url, ONE_COLUMN_WIDTH);
    }

    public static String getTwoColumnUrl(String url) {
        return sized(url, TWO_COLUMN_WIDTH);
    }

    public static String getThreeColumnUrl(String url) {
        return sized(url, THREE_COLUMN_WIDTH);
    }

    public static String getStyleOneUrl(String url) {
        return sized(url, ONE_COLUMN_WIDTH);
    }

    public static String getStyleTwoUrl(String url) {
        return sized(url, TWO_COLUMN_WIDTH);
    }

    public static String getStyleThreeUrl(String url) {
        return sized(url, THREE_COLUMN_WIDTH);
    }
}
