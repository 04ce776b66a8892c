/*
 * Binds call-record entries into item_call_recode rows. From the customer dto it fills the avatar,
 * the name (nickname or customer id), the age with a "岁" suffix and the gender icon. It then shows
 * the record time and a status icon, text and colour chosen from the status string; for every
 * handled status the icon depends on call direction through type. Last, the name view gets VIP
 * styling when the dto's vipStatus is "1" and normal black styling otherwise.
 */
package com.ms.flowerlive.ui.msg.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.MessageLogBean;
import com.ms.flowerlive.util.VipUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;

import java.util.List;

public class MessageLogAdapter extends BaseQuickAdapter<MessageLogBean.DataBean, BaseViewHolder> {

    private List<String> stringItems;

    @Override
    protected void convert(BaseViewHolder helper, MessageLogBean.DataBean item) {
        convertLogItem(helper, item);
    }

    public MessageLogAdapter(List<MessageLogBean.DataBean> data) {
        super(R.layout.item_call_recode, data);
    }

    protected void convertLogItem(BaseViewHolder helper, MessageLogBean.DataBean item) {
        ImageView headView = (ImageView) helper.getView(R.id.item_iv_header);
        MessageLogBean.CustomerDto dto = item.customerCommonViewDto;
        // A null dto skips the avatar, name, age and gender; the VIP step at the end still runs
        // and takes the normal branch.
        if (dto != null) {
            String head = dto.photo;
            String name = TextUtils.isEmpty(dto.nickName) ? dto.customerId : dto.nickName;
            //设置头像
            ImageLoader.loadHeadImage(mContext, ImageUrlUtils.getPhotoUrl(head), R.drawable.ic_boy, headView);
            helper.setText(R.id.tv_call_name, name);

            //显示年龄
            helper.setText(R.id.tv_age, dto.age + "岁");

            //设置性别
            helper.setImageResource(R.id.iv_gender, "1".equals(dto.sex) ? R.drawable.ic_mine_male : R.drawable.ic_mine_female);
        }
        //显示时间
        helper.setText(R.id.tv_time, item.createTime);

        String status = item.status; //接听状态
        // A status outside the four handled values leaves the recycled holder's status icon, text
        // and colour in place.
        if ("over".equals(status)) {
            //转换通话时长
            String callDuration = item.callDuration; //通话时长
            // Defaults to 0, so a null or unparsable duration is shown as 00:00:00.
            int time = 0;

            {
                try {
                    time = Integer.parseInt(callDuration);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // Example: 59 seconds shows "00:00:59", and 3600 shows "01:00:00".
            int s = time % 60;
            int m = time % 3600 / 60;
            int h = time / 3600;
            String formatDate = String.format("%02d:%02d:%02d", h, m, s);

            helper.setText(R.id.tv_call_status, formatDate);
            //type=1是被叫
            helper.setImageResource(R.id.iv_status, "1".equals(item.type)
                    ? R.drawable.ic_call_in_over : R.drawable.ic_call_out_over);
            // Completed calls use the normal black colour; reject and start use colorAccent
            // instead.
            helper.setTextColor(R.id.tv_call_status, mContext.getResources().getColor(R.color.normal_txt_black));

        } else if ("cancel".equals(status)) {
            //显示文字提示
            helper.setText(R.id.tv_call_status, R.string.tx_target_cancel);
            helper.setTextColor(R.id.tv_call_status, mContext.getResources().getColor(R.color.normal_txt_black));
            // Type "1" picks the incoming icon; any other value, including null, picks the
            // outgoing one.
            helper.setImageResource(R.id.iv_status, "1".equals(item.type)
                    ? R.drawable.ic_call_in_cancel : R.drawable.ic_call_out_cancel);

        } else if ("reject".equals(status)) {
            helper.setImageResource(R.id.iv_status, "1".equals(item.type)
                    ? R.drawable.ic_call_in_reject : R.drawable.ic_call_out_reject);
            //显示文字提示
            helper.setText(R.id.tv_call_status, R.string.tx_reject);
            helper.setTextColor(R.id.tv_call_status, mContext.getResources().getColor(R.color.colorAccent));

        } else if ("start".equals(status)) {
            // An unanswered "start" shares the cancel icons but takes the accent colour and the
            // not-accepted text.
            helper.setImageResource(R.id.iv_status, "1".equals(item.type)
                    ? R.drawable.ic_call_in_cancel : R.drawable.ic_call_out_cancel);
            helper.setTextColor(R.id.tv_call_status, mContext.getResources().getColor(R.color.colorAccent));
            helper.setText(R.id.tv_call_status, R.string.tx_not_accept);
        }

        // Styling is applied after the name text is set, and one of the two branches runs on every
        // bind, including rows without a dto.
        TextView tv = (TextView) helper.getView(R.id.tv_call_name);
        if (item.customerCommonViewDto != null && "1".equals(item.customerCommonViewDto.vipStatus)) {
            VipUtils.showVipName(mContext, tv, item.customerCommonViewDto.vipGrade);
        } else {
            VipUtils.showNormalName(mContext, tv, R.color.main_text_black);
        }
    }
}
