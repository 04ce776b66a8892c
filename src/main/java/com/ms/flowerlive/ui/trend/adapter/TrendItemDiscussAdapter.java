/*
 * Binds one comment row of a dynamic into a TextView. The text is the commenter's name, then
 * optionally " 回复 " (reply) and the replied-to name, then ": " and the text. Each name is a
 * tappable span that opens that customer's info page. Voice comments also show a voice container
 * with their duration. Tapping the text outside a name, or the row layout, opens the dynamic's
 * detail page. convert casts every item to DynamicReviewsEntity, so the data list must hold only
 * that type.
 */
package com.ms.flowerlive.ui.trend.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.DynamicsEntity;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity;
import com.ms.flowerlive.ui.trend.activity.TrendDetailActivity;
import com.ms.flowerlive.util.SpanUtils;

import java.util.List;

public class TrendItemDiscussAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        renderDiscuss(holder, (DynamicsEntity.DynamicReviewsEntity) item);
    }

    public TrendItemDiscussAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    /**
     * Every view state is set on each call, in both reviewType branches, because holders are
     * reused between rows.
     */
    protected void renderDiscuss(BaseViewHolder holder, DynamicsEntity.DynamicReviewsEntity review) {
        TextView tvDiscuss = holder.getView(R.id.item_trend_discuss_tv);
        LinearLayout layoutDiscuss = holder.getView(R.id.layout_discuss);
        tvDiscuss.setGravity(Gravity.CENTER_VERTICAL);
        // LinkMovementMethod is what routes taps on the text to the ClickableSpans; without it the
        // name spans would not react.
        tvDiscuss.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps the tapped span from being painted with a visible
        // background.
        tvDiscuss.setHighlightColor(ContextCompat.getColor(mContext, android.R.color.transparent));
        // review.customerInfo is dereferenced here and in the text below with no null check, so
        // every review must carry it.
        ClickableSpan customerOneClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CustomerInfoActivity.start(mContext, review.customerInfo.customerId+"", false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // Attached only in the reply form, which is chosen exactly when interactiveCustomerInfo is
        // non-null.
        ClickableSpan customerTwoClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CustomerInfoActivity.start(mContext, review.interactiveCustomerInfo.customerId+"", false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // A non-empty remark takes precedence over nickName for both names. Example: "A: hi", or
        // "A 回复 B: hi".
        // Type 2 (voice) rows show no review text after ": ".
        String reviewText = review.reviewType == 2 ? "" : review.reviewText;
        // A null interactiveCustomerInfo selects the plain form, otherwise the reply form. Each
        // name gets the nickname colour and its own click span, and the ": " part plus the text
        // gets the main black colour. Example: commenter "A", target "B", text "ok" gives "A 回复 B:
        // ok" with A and B tappable separately.
        SpannableStringBuilder builder = review.interactiveCustomerInfo == null ?
                //只有第一个人的名字
                new SpanUtils().append(TextUtils.isEmpty(review.customerInfo.remark) ?
                        review.customerInfo.nickName : review.customerInfo.remark)
                        .setForegroundColor(mContext.getResources().getColor(R.color.trend_discuss_nickname))
                        .setClickSpan(customerOneClick)
                        .append(": " + reviewText)
                        .setForegroundColor(mContext.getResources().getColor(R.color.main_text_black))
                        .create()
                //有第一个人，还有第二个人
                : new SpanUtils().append(TextUtils.isEmpty(review.customerInfo.remark) ?
                        review.customerInfo.nickName : review.customerInfo.remark)
                        .setForegroundColor(mContext.getResources().getColor(R.color.trend_discuss_nickname))
                        .setClickSpan(customerOneClick)
                        .append(" 回复 ")
                        .append(TextUtils.isEmpty(review.interactiveCustomerInfo.remark) ?
                                review.interactiveCustomerInfo.nickName : review.interactiveCustomerInfo.remark)
                        .setForegroundColor(mContext.getResources().getColor(R.color.trend_discuss_nickname))
                        .setClickSpan(customerTwoClick)
                        .append(": " + reviewText)
                        .setForegroundColor(mContext.getResources().getColor(R.color.main_text_black))
                        .create();
        // The params are cast to LinearLayout.LayoutParams and changed in place, so the TextView's
        // parent must be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvDiscuss.getLayoutParams();
        // Voice row: width -2 (WRAP_CONTENT) keeps the text only as wide as its content,
        // setGone(id, true) makes the voice container visible, and the duration label reads e.g.
        // 15 → "15'".
        if (review.reviewType == 2) {
            layoutParams.width = -2;
            holder.setGone(R.id.fl_voice_conitiner, true);
            holder.setText(R.id.trend_rc_right, review.reviewVoiceTime + "'");
        } else {
            // Text row: -1 (MATCH_PARENT) uses the full width and the voice container is set gone,
            // so a reused holder drops a previous voice row's state.
            layoutParams.width = -1;
            holder.setGone(R.id.fl_voice_conitiner, false);
        }
        // Both listeners launch the detail page with the review's dynamicId and 1; name taps are
        // handled by the spans instead.
        tvDiscuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrendDetailActivity.launch(mContext, review.dynamicId, 1);
            }
        });
        layoutDiscuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrendDetailActivity.launch(mContext, review.dynamicId, 1);
            }
        });
        tvDiscuss.setText(builder);
    }

}
