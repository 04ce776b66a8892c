/*
 * Binds search-result user entries into rows with an avatar, name, city, age, signature and
 * last-active time, using the layout resource supplied by the caller.
 */
package com.ms.flowerlive.ui.main.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.ui.main.bean.SearchFriendBean;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;

import java.util.List;

public class CustomerListAdapter extends BaseQuickAdapter {

    public CustomerListAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override protected void convert(BaseViewHolder holder, Object item) {
        bindCustomer(holder, (SearchFriendBean.DataEntity) item);
    }

    protected void bindCustomer(BaseViewHolder holder, SearchFriendBean.DataEntity item) {
        ImageView imgGender = holder.getView(R.id.item_blacklist_ismale);
        ImageView imgPhoto = holder.getView(R.id.item_blacklist_photo);
        // When the nickname is null or empty, the customer id converted to text is shown instead.
        String name = TextUtils.isEmpty(item.nickName) ? item.customerId + "" : item.nickName;
        holder.setText(R.id.item_tv_name, name);
        // A sex value of 1 uses the boy placeholder while the photo loads; any other value uses
        // the girl one.
        ImageLoader.loadPhoto(mContext, ImageUrlUtils.getPhotoUrl(item.photo), 1 == item.sex ? R.drawable.ic_boy
                : R.drawable.ic_girl, imgPhoto);
        holder.setText(R.id.item_tv_location, TextUtils.isEmpty(item.currentCity) ?
                "未知" : item.currentCity);
        // The age string must be numeric, or parseInt throws NumberFormatException; ages below 18
        // display as 18, so "16" shows as "18岁".
        int age = Integer.parseInt(item.age);
        holder.setText(R.id.tv_age, ((age < 18) ? 18 : age) + "岁");
        holder.setText(R.id.item_tv_sign, TextUtils.isEmpty(item.signature) ? mContext
                .getString(R.string.signature_default) : item.signature);
        holder.setText(R.id.item_time, DateUtils.formatActiveTime((item.activeTime)));
    }

}
