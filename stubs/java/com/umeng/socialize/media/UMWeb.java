package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK's web-page content (a link with title, description and thumb).
 * Nothing is sent anywhere; only the link is kept.
 */
public class UMWeb {
    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
