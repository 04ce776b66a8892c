/*
 * Binds each RewardBean into one row of the item_reward_list layout through BaseQuickAdapter.
 * convert hands every row to bindItem. bindItem fills the avatar, name, city, age, fee and sex
 * icon from the nested customer info when it is present. It then always sets the status icon, the
 * video info line and the name style, so each reused row gets these three views rewritten.
 */
package com.ms.flowerlive.ui.reward.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.RewardBean;
import com.ms.flowerlive.util.VipUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;

import java.util.List;

public class RewardAdapter extends BaseQuickAdapter<RewardBean,BaseViewHolder> {
    public RewardAdapter(@Nullable List<RewardBean> data) {
        super(R.layout.item_reward_list, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, RewardBean item) {
        // BaseQuickAdapter calls convert once per row it binds, and all of the binding work
        // happens in bindItem.
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, RewardBean item) {
        // Registers the share view as a child click target, so the adapter's item child click
        // listener receives taps on it.
        helper.addOnClickListener(R.id.tv_share_reward);
        RewardBean.CustomerInfo customerInfo = item.customerInfoDto;
        if (customerInfo != null) {
            ImageLoader.loadWithPlaceholder(mContext, customerInfo.photo, R.drawable.ic_girl, (ImageView)helper.getView(R.id.item_iv_header));
            // The shown name is remarkName when it is non-empty and nickName otherwise. The fee
            // has ".00" removed before the per-minute suffix is added, so "30.00" becomes "30". A
            // sex value of "0" selects the female icon, and any other value selects the male one.
            helper.setText(R.id.tv_name, TextUtils.isEmpty(customerInfo.remarkName) ? customerInfo.nickName : customerInfo.remarkName)
                    .setText(R.id.tv_city, customerInfo.currentCity)
                    .setText(R.id.tv_age, customerInfo.age + mContext.getResources().getString(R.string.txt_age))
                    .setText(R.id.tv_price, customerInfo.videoCollectFees.replace(".00","") + mContext.getResources().getString(R.string.txt_fee_min))
                    .setImageResource(R.id.iv_sex, "0".equals(customerInfo.sex) ? R.drawable.ic_mine_female : R.drawable.ic_mine_male);
        }
        // Status 1 shows online, 3 shows busy, and every other value shows offline, so a reused
        // row never keeps an old icon.
        if (item.onlineStatus == 1) {
            helper.setImageResource(R.id.iv_status, R.drawable.ic_reward_on_line);
        }else if(item.onlineStatus == 3){
            helper.setImageResource(R.id.iv_status, R.drawable.ic_reward_busy);
        }else{
            helper.setImageResource(R.id.iv_status, R.drawable.ic_reward_off_line);
        }
        // The reward ratio becomes a rounded whole percent. For example, 0.126 gives 12.6 + 0.5 =
        // 13.1, which is cast to 13 and shown as "13%". The monthly video count is passed as a
        // string.
        helper.setText(R.id.tv_video_info,String.format(mContext.getResources().getString(R.string.tx_reward_video_info),(int)(item.rewardMoney*100.0+0.5)+"%",item.monthVideoNumber+""));
        TextView textView = helper.getView(R.id.tv_name);
        // VIP styling applies only when customer info exists and vipStatus is "1". Every other
        // case, including rows without customer info, gets the plain black name style.
        if(customerInfo != null && "1".equals(customerInfo.vipStatus)){
            VipUtils.showVipName(mContext,textView, customerInfo.vipGrade);
        }else{
            VipUtils.showNormalName(mContext,textView, R.color.main_text_black);
        }
    }
}
