/*
 * Binds the users who listened to a post's voice clip. Each row shows the listener's avatar,
 * nickname with VIP styling and an optional ic_guanfang badge, the listen time, and the fixed text
 * "偷听了语音". The row uses the same layout as comments, so the comment icon and the voice container
 * are hidden. Avatar and nickname taps open the listener's profile.
 */
package com.ms.flowerlive.ui.trend.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.TrendDetailData;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity;
import com.ms.flowerlive.util.VipUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;
import com.ms.flowerlive.util.DateUtils;

import java.util.Arrays;
import java.util.List;

public class TrendDetailListenAdapter extends BaseQuickAdapter<TrendDetailData.DynamicListenItemsEntity, BaseViewHolder> {

    private final List<String> kefuIds;
    private TrendDetailData detail;

    /**
     * The rows come from singleTrend.dynamicVoiceListenList, and kefu_list is loaded once here for
     * the badge check.
     */
    public TrendDetailListenAdapter(Context c, int layoutResId, TrendDetailData singleTrend) {
        super(layoutResId, singleTrend.dynamicVoiceListenList);
        this.detail = singleTrend;
        kefuIds = Arrays.asList(c.getResources().getStringArray(R.array.kefu_list));
    }

    @Override
    protected void convert(BaseViewHolder holder, TrendDetailData.DynamicListenItemsEntity item) {
        bindListen(holder, item);
    }

    protected void bindListen(BaseViewHolder holder, final TrendDetailData.DynamicListenItemsEntity item) {
        // The time comes from listenTime, which must be a numeric string, since Long.parseLong
        // throws on anything else. iv_discuss is made invisible but still takes up its space.
        holder.setText(R.id.tv_time, DateUtils.formatTime(Long.valueOf(Long.parseLong(item.listenTime))))
                .setText(R.id.tv_nickname, item.customerInfo.nickName)
                .setVisible(R.id.iv_discuss, false)
                .setText(R.id.tv_discuss, "偷听了语音");

        TextView tvNickName = holder.getView(R.id.tv_nickname);
        ImageView ivPhoto = holder.getView(R.id.iv_photo);

        ImageLoader.loadPhoto(mContext, ImageUrlUtils.toPhotoUrl(item.customerInfo.photo),
                R.drawable.ic_load_none, ivPhoto);
        // Listeners are set anew on each bind, so a recycled row opens the profile of the listener
        // it currently shows.
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerInfoActivity.start(mContext, item.customerInfo.customerId + "", false);
            }
        });
        tvNickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerInfoActivity.start(mContext, item.customerInfo.customerId + "", false);
            }
        });
        // Only vipStatus "1" gets the VIP nickname with vipGrade; every other value falls back to
        // black.
        if ("1".equals(item.customerInfo.vipStatus)) {
            VipUtils.setVipNickname(mContext, tvNickName, item.customerInfo.vipGrade);
        } else {
            VipUtils.setNormalNickname(mContext, tvNickName, R.color.main_text_black);
        }
        // customerId is compared as a string against kefu_list. Both branches set the drawables so
        // recycled rows never keep a stale badge.
        if (kefuIds.contains(item.customerInfo.customerId+"")) {
            Drawable drawableRight = mContext.getResources().getDrawable(R.drawable.ic_guanfang);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            tvNickName.setCompoundDrawables(null, null, drawableRight, null);
        }else{
            tvNickName.setCompoundDrawables( null, null,null, null );
        }

        // The shared layout has a voice container, and setGone(false) removes it entirely so
        // listen rows never show a voice clip.
        holder.setGone(R.id.fl_voice_conitiner,false);
    }
}
