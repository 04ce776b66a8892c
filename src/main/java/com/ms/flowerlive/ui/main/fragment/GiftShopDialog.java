/*
 * Builds a new dialog sized to 70 percent of the screen width and 60 percent of its height,
 * showing one gift's name, price and image with a close button and a send button. Each show call
 * creates a new dialog and replaces the field, so the click handlers dismiss the latest one.
 * Sending calls the listener if present and then closes the dialog.
 */
package com.ms.flowerlive.ui.main.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.ms.baselibrary.widget.dialog.CommonDialog;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.GiftBean;
import com.ms.flowerlive.util.AppUtils2;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;

/**
 * 单个礼物的赠送弹窗
 */

public class GiftShopDialog {

    private CommonDialog dialog;

    public void show(final Activity activity, final OnGiftSendListener listener, final GiftBean gift) {
        dialog = new CommonDialog.Builder(activity)
                .setSize((int)(AppUtils2.getScreenWidth() * 0.7), (int)(AppUtils2.getScreenHeight() * 0.6))
                .setContentView(R.layout.dialog_gift_shop)
                .setBackgroundResource(R.drawable.sp_gift_shop)
                .setOnClickListener(R.id.iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.btn_send_gift, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null) {
                            listener.onSend(gift);
                        }
                        dialog.dismiss();
                    }
                })
                .setText(R.id.tv_gift_name, gift.getGiftName())
                .setText(R.id.tv_gift_price, (int)Float.parseFloat(gift.giftPrice) + activity.getString(R.string.petal))
                .show();

        // The image view is looked up from the built dialog, so loading starts after show; the
        // placeholder shows until the image arrives.
        ImageView imageView = (ImageView) dialog.getView(R.id.iv_gift_show);
        ImageLoader.loadWithPlaceholder(activity, ImageUrlUtils.toFullUrl(gift.giftUrl), R.drawable.ic_gift_preload, imageView);
    }

    public interface OnGiftSendListener {
        void onSend(GiftBean gift);
    }
}
