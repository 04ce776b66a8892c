/*
 * Binds send-record rows. Each row shows the send count, colored main_red inside a formatted
 * sentence, followed by the send time and the content.
 */
package com.ms.flowerlive.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.RecordListBean;

import java.util.List;

public class GroupIMRecordAdapter extends BaseQuickAdapter<RecordListBean.GroupIMBean, BaseViewHolder> {

    public GroupIMRecordAdapter(Context context, @Nullable List<RecordListBean.GroupIMBean> data) {
        super(R.layout.item_group_im_record, data);
        // Set here so bindRecord can use this context for strings and colors.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordListBean.GroupIMBean item) {
        bindRecord(helper, item);
    }

    protected void bindRecord(BaseViewHolder helper, RecordListBean.GroupIMBean item) {
        String cnt = item.sendTargetNum;
        // The count string is formatted into the tx_send_x_cnt template.
        String s = String.format(mContext.getResources().getString(R.string.tx_send_x_cnt), cnt);

        final SpannableString ss = new SpannableString(s);
        // The color runs from the first place cnt occurs to one character before the end. In a
        // 7-character string with "12" at index 3, characters 3 to 5 are colored. cnt must occur
        // in the formatted text for the start index to be valid.
        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_red)), s.indexOf(cnt), s.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final TextView tvSendCnt = helper.getView(R.id.tv_send_cnt);
        tvSendCnt.setText(ss);

        // The time is formatted through the tx_send_time template. The content is shown unchanged.
        helper.setText(R.id.tv_time, String.format(mContext.getString(R.string.tx_send_time), item.sendTime))
                .setText(R.id.tv_content, item.contentText);
    }
}
