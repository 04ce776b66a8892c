/*
 * Shows the user's remark notes from MarkInfoBean items in item_mark_list rows, with convert
 * delegating to bindItem. Each row shows the note, nickname, note date, age and gender icon, and
 * loads the avatar. The remove button and the photo are both child clicks, so the owning screen
 * handles them.
 */
package com.ms.flowerlive.ui.setting.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.MarkInfoBean;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.VipUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;

import java.util.List;

/**
 * 备注列表适配器
 */
public class MarkAdapter extends BaseQuickAdapter<MarkInfoBean, BaseViewHolder> {

    public MarkAdapter(List<MarkInfoBean> data) {
        super(R.layout.item_mark_list, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, MarkInfoBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, MarkInfoBean item) {
        // Unlike the blacklist rows, sex is a string here, so only "1" selects the male icon and
        // boy placeholder. remarkTime is shown as year/month/day with slashes, and age gets the 岁
        // suffix.
        holder.setText(R.id.item_tv_mark, item.remark)
                .setText(R.id.item_tv_nickname, "昵称: " + item.nickName)
                .setText(R.id.item_tv_mark_time, DateUtils.formatDate(item.remarkTime, "yyyy/MM/dd"))
                .setText(R.id.item_tv_age, item.age + "岁")
                .setImageResource(R.id.item_list_ismale, "1".equals(item.sex) ? R.drawable.ic_mine_male : R.drawable.ic_mine_female)
                .addOnClickListener(R.id.item_remove_mark)
                .addOnClickListener(R.id.item_list_photo);

        ImageLoader.load(mContext, ImageUrlUtils.buildUrl(item.photo),
                "1".equals(item.sex) ? R.drawable.ic_boy : R.drawable.ic_girl,
                (ImageView) holder.getView(R.id.item_list_photo));

        // The VIP styling goes on the remark text view. Otherwise the normal style is applied,
        // since recycled rows may still carry VIP styling.
        TextView tvName = holder.getView(R.id.item_tv_mark);
        if ("1".equals(item.vipStatus)) {
            VipUtils.setVipStyle(mContext, tvName, item.vipGrade);
        } else {
            VipUtils.setNormalStyle(mContext, tvName, R.color.main_text_black);
        }

    }
}
