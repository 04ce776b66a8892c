package com.ms.flowerlive.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.ui.share.activity.PosterActivity;
import com.ms.flowerlive.ui.share.module.ShareListBean;
import com.ms.flowerlive.widget.dialog.ShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shares a link or an image through the share SDK's board (WeChat, Moments, QQ, QZone, Weibo).
 * The share's outcome goes to the ShareListener together with the id the caller gave, such as a
 * dynamic or quote id.
 */
public class ShareHelper {

    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
    private static final String[] PLATFORM_NAMES = {"微信", "朋友圈", "QQ", "QQ空间", "微博"};

    private final Activity activity;
    private String url;
    private String imageUrl;
    private File imageFile;
    private String title;
    private String desc;
    private boolean poster;
    private SHARE_MEDIA[] platforms = PLATFORMS;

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

    /** A link alone, the customer's own invitation link when none is given; poster offers its QR code. */
    public ShareHelper(Context context, String url, boolean poster) {
        this.activity = (Activity) context;
        this.url = url;
        this.poster = poster;
    }

    public ShareHelper setEnabled(boolean enabled) {
        return this;
    }

    public ShareHelper setWatermark(boolean watermark) {
        return this;
    }

    /**
     * The share board: a platform shares the link there; the QR-code entry opens the poster of it.
     */
    public void show() {
        if (TextUtils.isEmpty(url)) {
            MsApplication.getAppComponent().getApiService().getShareCode().subscribe(data -> {
                url = data.url;
                title = data.text;
                show();
            }, throwable -> {
                throwable.printStackTrace();
                Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
            });
            return;
        }
        List<ShareListBean> items = new ArrayList<>();
        for (String name : PLATFORM_NAMES) {
            items.add(new ShareListBean(R.drawable.ic_mine_share, name));
        }
        if (poster) {
            items.add(new ShareListBean(R.drawable.ic_mine_poster, "二维码"));
        }
        BaseQuickAdapter<ShareListBean, BaseViewHolder> adapter = new BaseQuickAdapter<ShareListBean, BaseViewHolder>(R.layout.item_share, items) {
            @Override
            protected void convert(BaseViewHolder helper, ShareListBean item) {
                helper.setImageResource(R.id.iv_share_icon, item.drawable).setText(R.id.tv_share_name, item.name);
            }
        };
        final ShareDialog[] dialog = new ShareDialog[1];
        adapter.setOnItemClickListener((a, view, position) -> {
            dialog[0].dismiss();
            if (position < PLATFORMS.length) {
                platforms = new SHARE_MEDIA[]{PLATFORMS[position]};
                share(0, null);
            } else {
                activity.startActivity(new Intent(activity, PosterActivity.class).putExtra("url", url));
            }
        });
        dialog[0] = new ShareDialog.Builder(activity).setAdapter(adapter).needTv(poster).setButton(v -> dialog[0].dismiss()).show();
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
        ShareAction action = new ShareAction(activity).setDisplayList(platforms);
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
