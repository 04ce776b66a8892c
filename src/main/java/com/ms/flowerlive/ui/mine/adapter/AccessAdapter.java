/*
 * Binds rows of the access list. Each row shows the nickname, falling back to the customerId, plus
 * an age derived from the birthday, the date, a gender icon, a follow or unfollow label and an
 * avatar. The official-account ids are read once from the kefu_list resource. A row whose
 * customerId is among them gets a badge next to the name. VIP status then sets the name's style.
 */
package com.ms.flowerlive.ui.mine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.AccessListBean;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.VipUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;

import java.util.Arrays;
import java.util.List;

public class AccessAdapter extends BaseQuickAdapter<AccessListBean.MyAccessListBean, BaseViewHolder> {

    /**
     * Fixed-size list backed by the resource array. contains scans it linearly on each bind.
     */
    private final List<String> officialIds;

    public AccessAdapter(Context context,@Nullable List<AccessListBean.MyAccessListBean> data) {
        super(R.layout.item_access_list, data);

        officialIds = Arrays.asList(context.getResources().getStringArray(R.array.kefu_list));
    }

    /**
     * Delegates to the protected bindAccess so subclasses can change the row binding.
     */
    @Override
    protected void convert(BaseViewHolder helper, AccessListBean.MyAccessListBean item) {
        bindAccess(helper, item);
    }

    protected void bindAccess(BaseViewHolder helper, AccessListBean.MyAccessListBean item) {
        final int age = DateUtils.getAge(item.birthday);

        helper.setText(R.id.item_tv_name, TextUtils.isEmpty(item.nickName) ? item.customerId : item.nickName)
                .setText(R.id.item_tv_age, age + "")
                .setText(R.id.tv_access_time, item.date)
                .setImageResource(R.id.item_blacklist_ismale, 1 == item.sexType ? R.drawable.ic_mine_male : R.drawable.ic_mine_female)
                .addOnClickListener(R.id.item_tv_follow);

        helper.setText(R.id.item_tv_follow, item.isFollow ? R.string.tx_cancel_focus : R.string.follow);
        ImageLoader.loadImage(mContext, ImageUrlUtils.buildUrl(item.photo), item.sexType == 1 ? R.drawable.ic_boy : R.drawable.ic_girl, (ImageView) helper.getView(R.id.item_blacklist_photo));

        final TextView tvName = helper.getView(R.id.item_tv_name);
        // Both branches set the drawables, so a recycled holder does not keep a badge from an
        // earlier row.
        if (officialIds.contains(item.customerId)) {
            Drawable greenVip = mContext.getResources().getDrawable(R.drawable.ic_guanfang);
            // setCompoundDrawables uses the drawable's own bounds, so without setBounds the badge
            // would be drawn at zero size.
            greenVip.setBounds(0, 0, greenVip.getMinimumWidth(), greenVip.getMinimumHeight());
            tvName.setCompoundDrawables(null, null, greenVip, null);

        } else {
            tvName.setCompoundDrawables(null, null, null, null);
        }

        // Comparing against the literal is null-safe: a null or any value other than "1" gets the
        // normal black style.
        if ("1".equals(item.vipStatus)) {
            VipUtils.applyVipGrade(mContext, tvName, item.vipGrade);
        } else {
            VipUtils.applyNormalStyle(mContext, tvName, R.color.main_text_black);
        }

    }
}
