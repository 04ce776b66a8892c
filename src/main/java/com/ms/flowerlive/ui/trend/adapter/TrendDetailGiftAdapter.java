/*
 * Binds the gift records of one post. Each row shows the sender's avatar, nickname with VIP
 * styling and an optional ic_guanfang badge, the time, and a coloured line naming the gift. The
 * whole TrendDetailData is kept so the line can use the post author's sex for the pronoun. Avatar
 * and nickname taps are wired here directly and open the sender's profile.
 */
package com.ms.flowerlive.ui.trend.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.TrendDetailData;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity;
import com.ms.flowerlive.util.SpanUtils;
import com.ms.flowerlive.util.VipUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;
import com.ms.flowerlive.util.DateUtils;

import java.util.Arrays;
import java.util.List;

public class TrendDetailGiftAdapter extends BaseQuickAdapter<TrendDetailData.DynamicGiftsEntity, BaseViewHolder> {

   /**
    * The post these gifts belong to; its customerInfoDto supplies the recipient's sex.
    */
   private TrendDetailData detail;
   private final List<String> kefuIds;

   public TrendDetailGiftAdapter(Context c, int layoutResId, TrendDetailData singleTrend) {
      // The list shown is singleTrend.dynamicGifts; the post is needed both for the rows and for
      // the pronoun.
      super(layoutResId, singleTrend.dynamicGifts);
      detail = singleTrend;
      kefuIds = Arrays.asList(c.getResources().getStringArray(R.array.kefu_list));
   }

   @Override
   protected void convert(BaseViewHolder holder, TrendDetailData.DynamicGiftsEntity item) {
      bindGift(holder, item);
   }

   protected void bindGift(BaseViewHolder holder, final TrendDetailData.DynamicGiftsEntity item) {
      // A sex value of 1 gives "送给他 "; any other value, including 0, gives "送给她 ".
      String prefix = detail.customerInfoDto.sex == 1 ? "送给他 " : "送给她 ";
      // For example, with sex 1 and a gift named Rose the line reads "送给他 【Rose】x1". The gift name
      // is in trend_msg_gift colour and the rest in black. The quantity is always the literal
      // "x1".
      SpannableStringBuilder ssb = new SpanUtils()
            .append((CharSequence) prefix)
            .setForegroundColor(mContext.getResources().getColor(R.color.main_text_black))
            .append((CharSequence) ("【" + item.giftItem.giftName + "】"))
            .setForegroundColor(mContext.getResources().getColor(R.color.trend_msg_gift))
            .append((CharSequence) "x1")
            .setForegroundColor(mContext.getResources().getColor(R.color.main_text_black))
            .create();
      // iv_discuss is hidden with setVisible, which keeps its space in the layout. createdDate
      // must be numeric or Long.parseLong throws.
      holder.setText(R.id.tv_time, DateUtils.formatTime(Long.valueOf(Long.parseLong(item.createdDate))))
            .setText(R.id.tv_nickname, item.customerInfo.nickName)
            .setVisible(R.id.iv_discuss, false)
            .setText(R.id.tv_discuss, ssb);

      TextView tvNickName = holder.getView(R.id.tv_nickname);
      ImageView ivPhoto = holder.getView(R.id.iv_photo);

      ImageLoader.loadPhoto(mContext, ImageUrlUtils.toPhotoUrl(item.customerInfo.photo),
            R.drawable.ic_load_none, ivPhoto);
      // Each bind replaces the previous listener, so a recycled row always opens the profile of
      // the item it now shows.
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
      // Only the exact string "1" counts as VIP; null or any other value gets normal black
      // styling.
      if ("1".equals(item.customerInfo.vipStatus)) {
         VipUtils.setVipNickname(mContext, tvNickName, item.customerInfo.vipGrade);
      } else {
         VipUtils.setNormalNickname(mContext, tvNickName, R.color.main_text_black);
      }

      // Both branches set the compound drawables, so a recycled row does not keep another user's
      // badge.
      if (kefuIds.contains(item.customerInfo.customerId + "")) {
         Drawable drawableRight = mContext.getResources().getDrawable(R.drawable.ic_guanfang);
         drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
         tvNickName.setCompoundDrawables(null, null, drawableRight, null);
      } else {
         tvNickName.setCompoundDrawables(null, null, null, null);
      }

   }
}
