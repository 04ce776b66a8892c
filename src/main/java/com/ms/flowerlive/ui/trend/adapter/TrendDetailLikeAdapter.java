/*
 * Binds the users who liked a post. Each row shows the liker's avatar, nickname with VIP styling
 * and an optional ic_guanfang badge, and the time, with the comment icon and text hidden. All user
 * data comes from customerInfoDtoLike. Avatar and nickname taps are wired directly and open that
 * user's profile.
 */
package com.ms.flowerlive.ui.trend.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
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

public class TrendDetailLikeAdapter extends BaseQuickAdapter<TrendDetailData.DynamicLikeItemsEntity, BaseViewHolder> {

    private final List<String> kefuIds;

    /**
     * The Context is used only to load the kefu_list ids, against which likers' ids are matched as
     * strings.
     */
    public TrendDetailLikeAdapter(Context c, int layoutResId, @Nullable List<TrendDetailData.DynamicLikeItemsEntity> data) {
        super(layoutResId, data);
        kefuIds = Arrays.asList(c.getResources().getStringArray(R.array.kefu_list));
    }

    @Override
    protected void convert(BaseViewHolder holder, TrendDetailData.DynamicLikeItemsEntity item) {
        bindLike(holder, item);
    }

    protected void bindLike(BaseViewHolder holder, final TrendDetailData.DynamicLikeItemsEntity item) {
        // setVisible(false) makes views invisible rather than gone, so the row keeps the same
        // layout space as comment rows. createdDate must be numeric or Long.parseLong throws.
        holder.setText(R.id.tv_time, DateUtils.formatTime(Long.valueOf(Long.parseLong(item.createdDate))))
                .setVisible(R.id.iv_discuss, false)
                .setVisible(R.id.tv_discuss, false)
                .setText(R.id.tv_nickname, item.customerInfoDtoLike.nickName);
        ImageView ivPhoto = holder.getView(R.id.iv_photo);
        TextView tvNickName = holder.getView(R.id.tv_nickname);
        ImageLoader.loadPhoto(mContext, ImageUrlUtils.toPhotoUrl(item.customerInfoDtoLike.photo),R.drawable.ic_load_none, ivPhoto);
        // Both listeners are replaced on every bind, so recycled rows always point at the current
        // liker.
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerInfoActivity.start(mContext, item.customerInfoDtoLike.customerId + "", false);
            }
        });
        tvNickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerInfoActivity.start(mContext, item.customerInfoDtoLike.customerId + "", false);
            }
        });

        // Only the exact string "1" in vipStatus gets VIP styling with vipGrade; anything else
        // gets the normal black nickname.
        if ("1".equals(item.customerInfoDtoLike.vipStatus)) {
            VipUtils.setVipNickname(mContext, tvNickName, item.customerInfoDtoLike.vipGrade);
        } else {
            VipUtils.setNormalNickname(mContext, tvNickName, R.color.main_text_black);
        }

        // The badge drawable needs explicit bounds because setCompoundDrawables does not measure
        // it. The else branch clears any badge a recycled row may still show.
        if (kefuIds.contains(item.customerInfoDtoLike.customerId+"")) {
            Drawable drawableRight = mContext.getResources().getDrawable(R.drawable.ic_guanfang);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            tvNickName.setCompoundDrawables(null, null, drawableRight, null);
        }else{
         tvNickName.setCompoundDrawables( null, null,null, null );
      }

    }
}
