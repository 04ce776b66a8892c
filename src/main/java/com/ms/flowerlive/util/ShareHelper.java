package com.ms.flowerlive.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

/**
 * Shares a link or an image through the share SDK's board (WeChat, Moments, QQ, QZone, Weibo).
 * The share's outcome goes to the ShareListener together with the id the caller gave, such as a
 * dynamic or quote id.
 */
public class ShareHelper {

    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};

    private final Activity activity;
    private String url;
    private String imageUrl;
    private File imageFile;
    private String title;
    private String desc;

    /**
     * A link with a thumb image, title and description. The two flags are taken as given; the
     * board shows every platform either way.
     */
    public ShareHelper(Context context, String url, String imageUrl, String title, String desc,
                       boolean flag1, boolean flag2) {
        this.activity = (Activity) context;
        this.url = url;
        this.imageUrl = imageUrl;
        this.title = title;
        this.desc = desc;
    }

    /** A local image, such as a saved card. */
    public ShareHelper(Context context, File imageFile, String title, String desc, boolean flag) {
        this.activity = (Activity) context;
        this.imageFile = imageFile;
        this.title = title;
        this.desc = desc;
    }

    /** A link alone; with no link the text is shared. */
    public ShareHelper(Context context, String url, boolean flag) {
        this.activity = (Activity) context;
        this.url = url;
    }

    public ShareHelper setEnabled(boolean enabled) {
        return this;
    }

    public ShareHelper setWatermark(boolean watermark) {
        return this;
    }

    public void show() {
        share(0, null);
    }

    public void share(String url) {
        this.url = url;
        share(0, null);
    }

    public void share(String url, int id, ShareListener listener) {
        this.url = url;
        share(id, listener);
    }

    public void share(final int id, final ShareListener listener) {
        ShareAction action = new ShareAction(activity).setDisplayList(PLATFORMS);
        if (imageFile != null) {
            action.withMedia(new UMImage(activity, imageFile));
        } else if (!TextUtils.isEmpty(url)) {
            UMWeb web = new UMWeb(url);
            web.setTitle(title);
            web.setDescription(desc);
            if (!TextUtils.isEmpty(imageUrl)) {
                web.setThumb(new UMImage(activity, imageUrl));
            }
            action.withMedia(web);
        } else {
            action.withText(TextUtils.isEmpty(desc) ? title : desc);
        }
        if (listener != null) {
            action.setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                    listener.onShareStart(id);
                }

                @Override
                public void onResult(SHARE_MEDIA platform) {
                    listener.requestShare(id);
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    listener.onShareFailed(id);
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    listener.onShareCancel(id);
                }
            });
        }
        action.open();
    }

    /**
     * Hears how a share went. requestShare(id) comes after a finished share, and reports it to
     * the server.
     */
    public interface ShareListener {

        default void onShareStart(int id) {
        }

        default void onShareCancel(int id) {
        }

        default void onShareFailed(int id) {
        }

        void requestShare(int id);
    }
}
