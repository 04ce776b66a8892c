package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for the Umeng share SDK's share request. No share board or platform app is opened:
 * open() reports, on the main thread, a share started and finished on the first platform of the
 * display list. The link of the last share opened is kept, as its board would have shown it.
 */
public class ShareAction {

    private static UMWeb lastWeb;
    private UMWeb web;

    private SHARE_MEDIA[] platforms = {SHARE_MEDIA.WEIXIN};
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public static UMWeb lastWeb() {
        return lastWeb;
    }

    public void open() {
        lastWeb = web;
        if (listener == null) {
            return;
        }
        final UMShareListener l = listener;
        final SHARE_MEDIA platform = platforms[0];
        l.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onResult(platform);
            }
        });
    }
}
