/*
 * Bottom sheet that shows a gift grid from GiftPanel and, when a gift is tapped, pops up an
 * enlarged preview with the gift's image, name, price and a send button, placed over the tapped
 * cell. The tapped gift is kept in selectedGift; the send button passes it to the listener and
 * hides the popup, and scrolling the panel also hides it. The dialog, panel and view lookups
 * happen on the first show call only, and later calls reshow the same dialog with the first
 * listener still in place.
 */
package com.ms.flowerlive.ui.main.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ms.baselibrary.widget.dialog.CommonDialog;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.GiftBean;
import com.ms.flowerlive.ui.msg.fragment.rongbase.GiftPanel;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;

import java.util.List;

/**
 * 礼物面板
 */

public class GiftDialog {

    private CommonDialog dialog;
    /**
     * Last tapped gift; stays null until a tap, so the send button does nothing before then.
     */
    private GiftBean selectedGift;
    private TextView sendView;
    private TextView priceView;
    private TextView nameView;
    private ImageView giftImageView;
    private RelativeLayout giftPopupLayout;
    private RelativeLayout giftContainer;
    private View giftContainerView;
    private Context context;

    public void show(Context context, List<GiftBean> giftBeanList, final GiftDialogListener listener) {
        this.context = context;
        if (null == dialog) {
            dialog = new CommonDialog.Builder(context)
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setContentView(R.layout.dialog_gift)
                    .setOnClickListener(R.id.tv_gift_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.tv_gift_pay, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // listener is called without a null check here and in the send
                            // handler, so callers must pass a non-null listener.
                            listener.onPay();
                            dialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.tv_send_gift, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(null != selectedGift) {
                                listener.onSend(v, selectedGift);
                                giftPopupLayout.setVisibility(View.GONE);
                            }
                        }
                    })
                    .fromBottom().fullWidth()
                    .show();

            GiftPanel panel = new GiftPanel();
            panel.setScrollListener(new GiftPanel.PageScrollListener() {
                @Override
                public void onScroll() {
                    if(giftPopupLayout.getVisibility() == View.VISIBLE) {
                        giftPopupLayout.setVisibility(View.GONE);
                    }
                }
            });
            panel.setGiftClickListener(new GiftPanel.GiftClickListener() {
                @Override
                public void onGiftClick(GiftBean giftBean, View view) {
                    selectedGift = giftBean;

                    // view.getLeft and getBottom are relative to the tapped cell's parent;
                    // popupHeight, the root height left over after the grid container, is added to
                    // topMargin as the vertical offset.
                    int rootHeight = giftContainer.getHeight();
                    int rootWidth = giftContainer.getWidth();

                    int containerHeight = giftContainerView.getHeight();
                    int popupHeight = rootHeight - containerHeight;

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)giftPopupLayout.getLayoutParams();

                    // The popup is 1.3 times the cell in each direction; shifting left by 0.15 of
                    // the cell width centres it, e.g. a 100-pixel cell at left 200 gives a
                    // 130-pixel popup at 185.
                    params.height = (int)(view.getHeight() * 1.3);
                    params.width = (int)(view.getWidth() * 1.3);

                    double marginLeftDouble = view.getLeft() - view.getWidth() * 0.15;
                    int marginLeft = (int)marginLeftDouble;
                    // If the popup would run past the root's right edge it is pinned to that edge;
                    // e.g. root width 720, popup width 130 and marginLeft 620 give leftMargin 590.
                    if((marginLeft + params.width) > rootWidth) {
                        params.leftMargin = rootWidth - params.width;
                    } else {
                        params.leftMargin = marginLeft;
                    }
                    // Puts the popup's bottom at the cell's bottom plus the offset, so the popup
                    // extends upward from the cell.
                    params.topMargin = view.getBottom() - params.height + popupHeight;
                    giftPopupLayout.setLayoutParams(params);

                    if(giftBean.getGiftId().equals("38")) {
                        sendView.setText("");
                    } else {
                        sendView.setText("");
                    }
                    ImageLoader.load(GiftDialog.this.context, ImageUrlUtils.toFullUrl(giftBean.giftUrl), giftImageView);
                    nameView.setText(giftBean.giftName);

                    // giftPrice is a string; parseFloat throws on non-numeric text, and the cast
                    // drops any fraction, e.g. "9.9" shows as 9.
                    float price = Float.parseFloat(giftBean.giftPrice);
                    priceView.setText((int)price + GiftDialog.this.context.getString(R.string.petal));

                    //动画
                    Animation popupAni = AnimationUtils.loadAnimation(GiftDialog.this.context, R.anim.pp_in);
                    // The animation is attached and started before the popup is made visible, so
                    // it plays as the popup appears.
                    giftPopupLayout.setAnimation(popupAni);
                    popupAni.start();
                    giftPopupLayout.setVisibility(View.VISIBLE);
                }
            });

            // The panel's view is added to fl_gift_container; the same container is also kept as
            // giftContainerView for its height.
            View view = panel.createView(context, giftBeanList);
            FrameLayout layout = (FrameLayout) dialog.getView(R.id.fl_gift_container);
            giftContainer = (RelativeLayout)dialog.getView(R.id.rl_root);
            giftContainerView = (View)dialog.getView(R.id.fl_gift_container);
            giftImageView = (ImageView)dialog.getView(R.id.iv_gift_show);
            nameView = (TextView)dialog.getView(R.id.tv_gift_name);
            priceView = (TextView)dialog.getView(R.id.tv_gift_price);
            sendView = (TextView)dialog.getView(R.id.tv_send_gift);
            // These fields are assigned right after the dialog is built and must be set before any
            // gift tap or scroll, since those callbacks use them.
            giftPopupLayout = (RelativeLayout)dialog.getView(R.id.rl_show_send_gift);
            layout.addView(view);
        } else {
            dialog.show();
        }
    }

    public void dismiss() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface GiftDialogListener {
        void onPay();
        void onSend(View view, GiftBean giftBean);
    }
}
