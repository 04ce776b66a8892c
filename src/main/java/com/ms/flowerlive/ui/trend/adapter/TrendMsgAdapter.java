/*
 * Binds one notification row about activity on a dynamic: the other user's avatar and nickname, a
 * thumbnail of the dynamic, the formatted time and a content line chosen by the operation type.
 * The customer-service id list is read from a string-array resource once in the constructor and
 * checked on every bind to place a badge after the nickname. convert casts each item to
 * TrendMsgBean.
 */
package com.ms.flowerlive.ui.trend.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.TrendMsgBean;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.SpanUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;

import java.util.Arrays;
import java.util.List;

public class TrendMsgAdapter extends BaseQuickAdapter {

    /**
     * Holds ids as Strings, so the numeric customerId is turned into text with +"" before
     * matching.
     */
    private final List<String> kefuIds;

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        renderMsg(holder, (TrendMsgBean) item);
    }

    public TrendMsgAdapter(Context context, int layoutResId, @Nullable List<TrendMsgBean> data) {
        super(layoutResId, data);
        //客服IDs
        kefuIds = Arrays.asList(context.getResources().getStringArray(R.array.kefu_list));
    }

    protected void renderMsg(BaseViewHolder holder, TrendMsgBean item)
    {
        // Both visibilities are reset on each bind because holders are reused.
        holder.setVisible(R.id.tv_already_read, false);
        holder.setVisible(R.id.layout_item, true);
        ImageView ivHeader = (ImageView) holder.getView(R.id.item_iv_header);
        ImageView ivPhoto = (ImageView) holder.getView(R.id.iv_dynamic_photo);
        TextView tvContent = (TextView) holder.getView(R.id.tv_content);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        ImageLoader.loadAvatar(mContext, ImageUrlUtils.getImageUrl(item.photo), R.drawable.ic_load_none, ivHeader);
        // dynamicType 2 takes its thumbnail from voiceBackgroudImageUrl, every other type from
        // dynamicImage; both fall back to ic_load_none.
        if (item.dynamicType == 2){
            ImageLoader.load(mContext, ImageUrlUtils.getImageUrl(item.voiceBackgroudImageUrl), R.drawable.ic_load_none, ivPhoto);
        }else{
            ImageLoader.load(mContext, ImageUrlUtils.getImageUrl(item.dynamicImage), R.drawable.ic_load_none, ivPhoto);
        }
        holder.setText(R.id.tv_name, item.nickName);
        // Long.parseLong throws NumberFormatException for both null and non-numeric text. The time
        // view is then cleared so a recycled row shows no earlier time.
        try {
            holder.setText(R.id.tv_time, DateUtils.formatTime(Long.parseLong(item.reviewTime)));
        }catch (NumberFormatException e)
        {
            holder.setText(R.id.tv_time, "");
            e.printStackTrace();
        }
        // 1 shows reviewContent as plain text; 2 shows a fixed like label in the like colour; 3
        // wraps reviewContent in 【】 in the gift colour, e.g. "rose" → "【rose】x1"; 4 shows a fixed
        // voice-dynamic label. The "x1" suffix is black.
        switch (item.dynamicOperateType)
        {
            case 1:
                tvContent.setText(item.reviewContent);
                break;
            case 2:
                tvContent.setText(new SpanUtils().append("【赞】")
                        .setForegroundColor(mContext.getResources().getColor(R.color.trend_msg_like))
                        .create());
                break;
            case 3:
                tvContent.setText(new SpanUtils().append("【"+item.reviewContent+"】")
                        .setForegroundColor(mContext.getResources().getColor(R.color.trend_msg_gift))
                        .append("x1")
                        .setForegroundColor(mContext.getResources().getColor(R.color.main_text_black))
                        .create());
                break;
            case 4:
                tvContent.setText(new SpanUtils().append("【语音动态】")
                        .setForegroundColor(mContext.getResources().getColor(R.color.trend_msg_dynamic_audio))
                        .append("x1")
                        .setForegroundColor(mContext.getResources().getColor(R.color.main_text_black))
                        .create());
                break;
        }

        //如果是客服则显示认证图标
        if (kefuIds.contains(item.customerId+"")) {
            // Example: customerId 10086 gets the badge only if the kefu_list array holds the
            // string "10086".
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_guanfang);
            // setCompoundDrawables draws a drawable only within its bounds, so they are set to its
            // minimum size first; with empty bounds the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvName.setCompoundDrawables(null,null, drawable,null);
        }else {
            // Clearing the drawables keeps a reused holder from carrying the badge of an earlier
            // customer-service row.
            tvName.setCompoundDrawables(null,null,null,null);
        }
    }
}
