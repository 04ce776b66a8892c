/*
 * Binds user search results. Each row shows the name (or customerId when the name is empty), a sex
 * icon, an avatar with a placeholder chosen by sex, an extra drawable beside the name for IDs
 * listed in a string-array resource, and VIP styling of the name.
 */
package com.ms.flowerlive.ui.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.ui.main.bean.SearchFriendBean;
import com.ms.flowerlive.util.VipUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;

import java.util.Arrays;
import java.util.List;

public class SearchResultListAdapter extends BaseQuickAdapter<SearchFriendBean.DataEntity, BaseViewHolder> {

    private final List<String> officialIds;

    public SearchResultListAdapter(Context context, int layoutResId, @Nullable List<SearchFriendBean.DataEntity> data) {
        super(layoutResId, data);
        // The ID list is read from resources once at construction and compared as strings on every
        // bind.
        officialIds = Arrays.asList(context.getResources().getStringArray(R.array.kefu_list));
    }


    @Override
    protected void convert(BaseViewHolder helper, SearchFriendBean.DataEntity item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, SearchFriendBean.DataEntity item) {
        ImageView item_blacklist_ismale = helper.getView(R.id.item_blacklist_ismale);
        ImageView item_blacklist_photo = helper.getView(R.id.item_blacklist_photo);

        helper.setText(R.id.item_tv_name,
                TextUtils.isEmpty(item.nickName) ? "" + item.customerId : item.nickName);
        if (item.sex == 1) {
            item_blacklist_ismale.setImageResource(R.drawable.ic_mine_male);
        } else {
            item_blacklist_ismale.setImageResource(R.drawable.ic_mine_female);
        }

        ImageLoader.loadImage(mContext, ImageUrlUtils.getFullImageUrl(item.photo),
                1 == item.sex ? R.drawable.ic_boy : R.drawable.ic_girl,
                item_blacklist_photo);

        TextView item_tv_name = helper.getView(R.id.item_tv_name);

        // customerId is turned into a String so it can match the string entries from the resource
        // array.
        if (officialIds.contains(item.customerId+"")){
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_guanfang);
            // setCompoundDrawables draws nothing unless the drawable's bounds are set, so they are
            // sized to its minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            item_tv_name.setCompoundDrawables(null, null, drawable, null);
        } else {
            // Clears the drawable so a recycled row that last showed a listed ID does not keep it.
            item_tv_name.setCompoundDrawables(null, null, null, null);
        }


        if ("1".equals(item.vipStatus)) {
            VipUtils.setVipStyle(mContext, item_tv_name,item.vipGrade);
        }else{
            // Non-VIP names go back to the main_text_black colour, undoing any VIP style left from
            // an earlier bind.
            VipUtils.clearVipStyle(mContext, item_tv_name,R.color.main_text_black);
        }
    }
}
