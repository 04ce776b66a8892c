/*
 * Binds rows of the follow list with the same item_follow_list layout as the fans list. The button
 * always reads cancel-follow, whatever the item's state. Only relation 1 shows the iv_follow_fans
 * icon. Rows with topStatus 1 get the top_bg background. The name falls back to customerId when
 * the nickname is empty. It gets an official badge when the id is in kefu_list, then a VIP or
 * normal text style.
 */
package com.ms.flowerlive.ui.mine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.HomeListBean;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.VipUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;

import java.util.Arrays;
import java.util.List;

public class FollowAdapter extends BaseQuickAdapter<HomeListBean.HomeDataDtosBean, BaseViewHolder> {

    /**
     * Loaded once in the constructor from the kefu_list string array and searched on each bind.
     */
    private final List<String> officialIds;

    public FollowAdapter(Context context, List<HomeListBean.HomeDataDtosBean> data) {
        super(R.layout.item_follow_list, data);

        officialIds = Arrays.asList(context.getResources().getStringArray(R.array.kefu_list));
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListBean.HomeDataDtosBean item) {
        // Delegates to the protected bindFollow, which a subclass can override.
        bindFollow(helper, item);
    }

    protected void bindFollow(BaseViewHolder helper, HomeListBean.HomeDataDtosBean item) {
        final int age = DateUtils.getAge(item.birthday);

        // An empty or null nickname shows customerId instead.
        helper.setText(R.id.item_tv_name, TextUtils.isEmpty(item.nickName) ? item.customerId : item.nickName)
                .setText(R.id.item_tv_age, age + "")
                .setText(R.id.tv_access_time, "关注时间:" + item.updateTime)
                .setImageResource(R.id.item_blacklist_ismale, 1 == item.sex ? R.drawable.ic_mine_male : R.drawable.ic_mine_female)
                .addOnClickListener(R.id.item_tv_follow);

        // The placeholder is chosen by gender: a sex of 1 gets ic_boy, anything else ic_girl.
        ImageLoader.loadImage(mContext, ImageUrlUtils.buildUrl(item.photo),
                1 == item.sex ? R.drawable.ic_boy : R.drawable.ic_girl,
                (ImageView) helper.getView(R.id.item_blacklist_photo));

        // Fixed label: every row here is drawn as followed, so the button only offers to cancel.
        helper.setText(R.id.item_tv_follow, R.string.tx_cancel_focus)
                .setVisible(R.id.iv_follow_fans, item.relation == 1);

        // Set on both paths so that recycled rows reset to white when not pinned.
        helper.setBackgroundColor(R.id.layout_container, mContext.getResources().getColor(item.topStatus == 1 ? R.color.top_bg : R.color.white));

        final TextView nickNameTv = helper.getView(R.id.item_tv_name);
        // customerId is concatenated with "" so it can be compared with the string ids.
        if (officialIds.contains(item.customerId + "")) {
            final Drawable greenVip = mContext.getResources().getDrawable(R.drawable.ic_guanfang);
            // The drawable is sized to its minimum dimensions, because setCompoundDrawables draws
            // with the bounds already on the drawable.
            greenVip.setBounds(0, 0, greenVip.getMinimumWidth(), greenVip.getMinimumHeight());
            nickNameTv.setCompoundDrawables(null, null, greenVip, null);
        } else {
            nickNameTv.setCompoundDrawables(null, null, null, null);
        }

        // A null or any non-"1" vipStatus takes the normal black style.
        if ("1".equals(item.vipStatus)) {
            VipUtils.applyVipGrade(mContext, nickNameTv, item.vipGrade);
        } else {
            VipUtils.applyNormalStyle(mContext, nickNameTv, R.color.main_text_black);
        }
    }
}
