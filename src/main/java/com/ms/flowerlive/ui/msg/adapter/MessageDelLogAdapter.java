/*
 * Binds call-record entries into item_call_recode rows for a selection mode in which every row
 * shows a checkbox that mirrors item.isSelected. The peer's avatar, name, age and gender icon come
 * from customerCommonViewDto when it is present. The record time is shown as given, and a status
 * icon, text and colour are chosen from the status string. Compared with MessageLogAdapter, age
 * here is computed from the birthday, the cancel, reject and start icons ignore call direction,
 * and no VIP name styling is applied.
 */
package com.ms.flowerlive.ui.msg.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.MessageLogBean;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;

import java.util.List;

public class MessageDelLogAdapter extends BaseQuickAdapter<MessageLogBean.DataBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, MessageLogBean.DataBean item) {
        convertDelLogItem(helper, item);
    }

    public MessageDelLogAdapter(List<MessageLogBean.DataBean> data) {
        super(R.layout.item_call_recode, data);
    }

    protected void convertDelLogItem(BaseViewHolder helper, MessageLogBean.DataBean item) {
        ImageView headView = (ImageView) helper.getView(R.id.item_iv_header);
        MessageLogBean.CustomerDto dto = item.customerCommonViewDto;
        // The checkbox is forced visible and set from isSelected on every bind, so toggling a
        // selection needs the caller to update isSelected and refresh the row.
        helper.setVisible(R.id.cbx_sel, true)
                .setChecked(R.id.cbx_sel, item.isSelected);
        // With a null dto, the avatar, name, age and gender keep the recycled holder's values.
        if (dto != null) {
            String head = dto.photo;
            // A blank nickname falls back to the customer id.
            String name = TextUtils.isEmpty(dto.nickName) ? dto.customerId : dto.nickName;
            //设置头像
            ImageLoader.loadHeadImage(mContext, ImageUrlUtils.getPhotoUrl(head), R.drawable.ic_boy, headView);
            helper.setText(R.id.tv_call_name, name);

            //显示年龄
            int age = DateUtils.getAge(dto.birthday);
            // Shown as a bare number with no unit, unlike the "岁" suffix in MessageLogAdapter.
            helper.setText(R.id.tv_age, "" + age);

            //设置性别
            helper.setImageResource(R.id.iv_gender, "1".equals(dto.sex) ? R.drawable.ic_mine_male : R.drawable.ic_mine_female);
        }
        //显示时间
        helper.setText(R.id.tv_time, item.createTime);

        String status = item.status; //接听状态
        // A status other than "over", "cancel", "reject" or "start" leaves the status icon, text
        // and colour as the recycled holder had them.
        if ("over".equals(status)) {
            //转换通话时长
            String callDuration = item.callDuration; //通话时长
            // Starts at 0, so a null or non-numeric duration makes parseInt throw and the row
            // shows 00:00:00.
            int time = 0;

            {
                try {
                    time = Integer.parseInt(callDuration);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // Example: 3725 seconds gives s=5, m=2, h=1 and shows "01:02:05". Hours are not
            // capped, so 360000 seconds prints "100:00:00".
            int s = time % 60;
            int m = time % 3600 / 60;
            int h = time / 3600;
            String formatDate = String.format("%02d:%02d:%02d", h, m, s);

            helper.setText(R.id.tv_call_status, formatDate);
            //type=1是被叫
            helper.setImageResource(R.id.iv_status, "1".equals(item.type)
                    ? R.drawable.ic_call_in_over : R.drawable.ic_call_out_over);
            helper.setTextColor(R.id.tv_call_status, mContext.getResources().getColor(R.color.normal_txt_black));

        } else if ("cancel".equals(status)) {
            // Uses the incoming-cancel icon whatever the call's type.
            helper.setImageResource(R.id.iv_status, R.drawable.ic_call_in_cancel);
            //显示文字提示
            helper.setText(R.id.tv_call_status, R.string.tx_target_cancel);
            helper.setTextColor(R.id.tv_call_status, mContext.getResources().getColor(R.color.normal_txt_black));

        } else if ("reject".equals(status)) {
            helper.setImageResource(R.id.iv_status, R.drawable.ic_call_in_reject);
            //显示文字提示
            helper.setText(R.id.tv_call_status, R.string.tx_reject);
            helper.setTextColor(R.id.tv_call_status, mContext.getResources().getColor(R.color.colorAccent));

        } else if ("start".equals(status)) {
            // "start" reuses the incoming-cancel icon but takes the accent colour and the
            // not-accepted text.
            helper.setImageResource(R.id.iv_status, R.drawable.ic_call_in_cancel);
            helper.setTextColor(R.id.tv_call_status, mContext.getResources().getColor(R.color.colorAccent));
            helper.setText(R.id.tv_call_status, R.string.tx_not_accept);
        }

    }
}
