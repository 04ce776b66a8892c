/*
 * Binds each blacklisted user from a list of HomeListBean.HomeDataDtosBean into an item_blacklist
 * row. convert hands every row to bindItem, which fills the name, age, block time and gender icon,
 * loads the avatar and sets the name's VIP styling. The remove button is registered as a child
 * click, so the screen that owns the adapter handles unblocking.
 */
package com.ms.flowerlive.ui.setting.adapter;

import android.content.Context;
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

import java.util.List;

/**
 * 黑名单适配器
 */
public class BlackAdapter extends BaseQuickAdapter<HomeListBean.HomeDataDtosBean, BaseViewHolder> {

    /**
     * The context argument is not stored; bindItem uses the base adapter's mContext instead.
     */
    public BlackAdapter(Context context, List<HomeListBean.HomeDataDtosBean> data) {
        super(R.layout.item_blacklist, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListBean.HomeDataDtosBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, HomeListBean.HomeDataDtosBean item) {
        int age = DateUtils.getAge(item.birthday);
        // An empty or null nickname falls back to customerId. A sex of 1 picks the male icon and
        // boy placeholder, and any other value picks the female ones.
        holder.setText(R.id.item_tv_name, TextUtils.isEmpty(item.nickName) ? item.customerId : item.nickName)
                .setText(R.id.item_tv_age, age + "")
                .setText(R.id.tv_access_time, "拉黑时间:" + item.updateTime)
                .setImageResource(R.id.item_blacklist_ismale, 1 == item.sex ? R.drawable.ic_mine_male : R.drawable.ic_mine_female)
                .addOnClickListener(R.id.item_remove_black);

        ImageLoader.load(mContext, ImageUrlUtils.buildUrl(item.photo),
                1 == item.sex ? R.drawable.ic_boy : R.drawable.ic_girl,
                (ImageView) holder.getView(R.id.item_blacklist_photo));

        TextView tvName = holder.getView(R.id.item_tv_name);
        // Both branches set a style because rows are recycled, so a non-VIP row must undo styling
        // left behind by a VIP row.
        if ("1".equals(item.vipStatus)) {
            VipUtils.setVipStyle(mContext, tvName, item.vipGrade);
        } else {
            VipUtils.setNormalStyle(mContext, tvName, R.color.main_text_black);
        }
    }
}
