/*
 * Binds comments on a post. Each row shows the author's avatar, nickname with VIP styling and an
 * optional ic_guanfang badge, the time, and either text or a voice clip. A comment that replies to
 * another user starts with a tappable "回复" nickname that opens that user's profile. Taps on the
 * avatar, nickname, comment text and voice image are registered as child clicks for the adapter's
 * listener outside this class. The row set by setPlayingPosition runs the voice animation.
 */
package com.ms.flowerlive.ui.trend.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.DynamicReviewsEntity;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity;
import com.ms.flowerlive.util.SpanUtils;
import com.ms.flowerlive.util.VipUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.DensityUtils;

import java.util.Arrays;
import java.util.List;

public class TrendDetailDiscussAdapter extends BaseQuickAdapter<DynamicReviewsEntity, BaseViewHolder> {

   /**
    * Row whose voice image animates; -1 marks none.
    */
   private int playingPosition=-1;
   /**
    * Customer ids, as strings, taken from the kefu_list array resource; an author in this list
    * gets the ic_guanfang badge next to the nickname.
    */
   private List<String> kefuIds;
   /**
    * The EditText is used only to reach a Context for loading kefu_list.
    */
   public TrendDetailDiscussAdapter(int layoutResId, @Nullable List<DynamicReviewsEntity> data, EditText editText) {
      super(layoutResId, data);
      kefuIds = Arrays.asList(editText.getContext().getResources().getStringArray(R.array.kefu_list));
   }

   @Override
   protected void convert(BaseViewHolder holder, DynamicReviewsEntity item) {
      bindDiscuss(holder, item);
   }

   protected void bindDiscuss(BaseViewHolder holder, final DynamicReviewsEntity item) {
      // createdDate must be a numeric string, since Long.parseLong throws NumberFormatException on
      // anything else, including null.
      holder.setText(R.id.tv_time, DateUtils.formatTime(Long.valueOf(Long.parseLong(item.createdDate))))
            .setText(R.id.tv_nickname, item.customerInfo.nickName);
      ImageView ivPhoto = holder.getView(R.id.iv_photo);
      TextView tvNickname = holder.getView(R.id.tv_nickname);
      holder.addOnClickListener(R.id.iv_photo)
            .addOnClickListener(R.id.iv_discuss)
            .addOnClickListener(R.id.tv_discuss)
            .addOnClickListener(R.id.tv_nickname)
            .addOnClickListener(R.id.trend_rc_img);

      // customerId is turned into a string so it can be matched against the string array. The
      // drawable needs explicit bounds because setCompoundDrawables does not size it.
      if (kefuIds.contains(""+item.customerInfo.customerId)) {
         Drawable drawableRight = mContext.getResources().getDrawable(R.drawable.ic_guanfang);
         drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
         tvNickname.setCompoundDrawables(null, null, drawableRight, null);
      }else{
         tvNickname.setCompoundDrawables( null, null,null, null );
      }
      if ("1".equals(item.customerInfo.vipStatus)) {
         VipUtils.setVipNickname(mContext, tvNickname, item.customerInfo.vipGrade);
      } else {
         VipUtils.setNormalNickname(mContext, tvNickname, R.color.main_text_black);
      }
      // The item itself keeps the row's adapter position, so code holding the item can learn the
      // row it was last bound to.
      item.position=holder.getAdapterPosition();
      TextView tvContent = holder.getView(R.id.tv_discuss);
      // LinkMovementMethod is what lets the ClickableSpan on the reply nickname receive taps. The
      // transparent highlight stops the tapped span from being painted with a highlight colour.
      tvContent.setMovementMethod(LinkMovementMethod.getInstance());
      tvContent.setHighlightColor(ContextCompat.getColor(mContext, android.R.color.transparent));
      // Opens the profile of the user being replied to; updateDrawState drops the underline that
      // clickable text would otherwise get.
      ClickableSpan clickableSpan = new ClickableSpan() {
         @Override
         public void onClick(View widget) {
            CustomerInfoActivity.start(mContext, item.interactiveCustomerInfo.customerId + "", false);
         }

         @Override
         public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
         }
      };
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
      // For voice comments (reviewType 2), the text is cleared on the item itself, so a reply
      // shows only its "回复 nickname: " prefix. The text view wraps its content, and the voice
      // container is shown with the duration, for example 12 as "12'".
      if (item.reviewType==2) {
         item.reviewText="";
         layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
         // The voice image width grows by one dp per unit of reviewVoiceTime: for example, 5 gives
         // (int)(5 * 60 / 60) + 100 = 105 dp, converted to pixels.
         holder.getView(R.id.trend_rc_img).getLayoutParams().width = DensityUtils.dpToPx(mContext, (int)(item.reviewVoiceTime * 60.0F / 60.0F) + 100);
         holder.setGone(R.id.fl_voice_conitiner,true)
               .setText(R.id.trend_rc_right,item.reviewVoiceTime+"'");
      }else{
         layoutParams.width=LinearLayout.LayoutParams.MATCH_PARENT;
         holder.setGone(R.id.fl_voice_conitiner,false);
      }

      // Without interactiveCustomerInfo the row shows only reviewText in black. With it, the text
      // is "回复", the replied-to nickname in trend_discuss_nickname colour with the click span,
      // then ": " plus reviewText in black.
      tvContent.setText(item.interactiveCustomerInfo==null?new SpanUtils().append((CharSequence) item.reviewText).setForegroundColor(mContext.getResources().getColor(R.color.main_text_black)).create()
            :new SpanUtils()
            .append((CharSequence) "回复").append((CharSequence) item.interactiveCustomerInfo.nickName).setForegroundColor(mContext.getResources().getColor(R.color.trend_discuss_nickname)).setClickSpan(clickableSpan)
            .append((CharSequence) (": "+item.reviewText)).setForegroundColor(mContext.getResources().getColor(R.color.main_text_black)).create());

      ImageLoader.loadPhoto(mContext, ImageUrlUtils.toPhotoUrl(item.customerInfo.photo),R.drawable.ic_load_none, ivPhoto);
      ImageView rc_img= holder.getView(R.id.trend_rc_img);
      AnimationDrawable drawable = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.rc_an_voice_receive);
      // A fresh AnimationDrawable is loaded for each bind. Only the row whose position equals
      // playingPosition gets it and starts it; the others get the static rc_ic_voice_receive
      // image.
      if (playingPosition == holder.getPosition()) {
         rc_img.setImageDrawable(drawable);
         if(drawable!=null){
            drawable.start();
         }
      }else{
         rc_img.setImageResource(R.drawable.rc_ic_voice_receive);
         if(drawable!=null){
            drawable.stop();
         }
      }
   }

   /**
    * Only stores the position; the caller must refresh the rows for the animation to move.
    */
   public void setPlayingPosition(int playingPosition) {
      this.playingPosition = playingPosition;
   }
}
