package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK's web-page content (a link with title, description and thumb).
 * Nothing is sent anywhere, so the content is not kept.
 */
public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
