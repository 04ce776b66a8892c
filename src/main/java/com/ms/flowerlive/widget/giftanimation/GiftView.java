package com.ms.flowerlive.widget.giftanimation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ms.flowerlive.R;
import com.ms.flowerlive.util.AppUtils2;
import com.ms.flowerlive.util.imageloader.ImageLoader;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Shows sent gifts as banners (avatar, "nickname sig xN", the gift's picture), at most viewCount at
 * once, each for a few seconds; the others wait their turn.
 */
public class GiftView extends LinearLayout {
    private static final long SHOW_MILLIS = 3000;

    public boolean isInit;
    private int viewCount = 1;
    private final Queue<GiftSendModel> waiting = new ArrayDeque<>();

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void init() {
        isInit = true;
    }

    public void addGift(GiftSendModel model) {
        waiting.add(model);
        showNext();
    }

    private void showNext() {
        if (getChildCount() >= viewCount || waiting.isEmpty()) {
            return;
        }
        GiftSendModel model = waiting.poll();
        Context context = getContext();
        int size = AppUtils2.dp2px(context, 40);
        final LinearLayout banner = new LinearLayout(context);
        banner.setGravity(Gravity.CENTER_VERTICAL);
        banner.setBackgroundResource(R.color.call_gift_banner);
        ImageView avatar = new ImageView(context);
        ImageLoader.loadCircle(context, model.userAvatarRes, R.drawable.ic_launcher, avatar);
        banner.addView(avatar, new LayoutParams(size, size));
        TextView text = new TextView(context);
        text.setTextColor(getResources().getColor(android.R.color.white));
        text.setText(model.nickname + " " + model.sig + " x" + model.giftCount);
        banner.addView(text);
        ImageView gift = new ImageView(context);
        ImageLoader.load(context, model.giftUrl, gift);
        banner.addView(gift, new LayoutParams(size, size));
        addView(banner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        banner.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pp_in));
        postDelayed(new Runnable() {
            @Override
            public void run() {
                removeView(banner);
                showNext();
            }
        }, SHOW_MILLIS);
    }
}
