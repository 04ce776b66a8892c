/*
 * Renders Rong IM messages with SystemMessage content as system notice rows in item_system_msg.
 * The sent time always fills the top label. Title, content and time come from the extra JSON
 * parsed into SystemExtraBean, and the title falls back to the message text. Unlike
 * BillNoticeAdapter, no defaults are set before parsing, so when extra parses to null or fails,
 * title, content and time keep the recycled holder's values.
 */
package com.ms.flowerlive.ui.msg.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.GsonBuilder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.SystemExtraBean;
import com.ms.flowerlive.ui.msg.im.msg.SystemMessage;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SystemNoticeAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, Message item) {
        convertSystemNotice(helper, item);
    }

    public SystemNoticeAdapter(@Nullable List<Message> data) {
        super(R.layout.item_system_msg, data);
    }


    protected void convertSystemNotice(BaseViewHolder holder, Message item) {
        MessageContent messageContent = item.getContent();
        if (messageContent instanceof SystemMessage) {
            SystemMessage systemMessage = (SystemMessage) messageContent;
            String extra = systemMessage.getExtra();

            // No space after 月, unlike the bill notice pattern.
            SimpleDateFormat df = new SimpleDateFormat("MM月dd日 HH:mm");

            holder.setText(R.id.tv_top_time, df.format(new Date(item.getSentTime())));

            try {

                SystemExtraBean systemExtraBean = new GsonBuilder().disableHtmlEscaping().create().fromJson(extra, SystemExtraBean.class);
                if (systemExtraBean != null) {
                    String content = systemExtraBean.content;
                    String title = systemExtraBean.title;
                    if (TextUtils.isEmpty(title)) {
                        holder.setText(R.id.tv_title, systemMessage.getContent());
                    } else {
                        holder.setText(R.id.tv_title, title);
                    }
                    // Null or empty content clears the field explicitly rather than leaving the
                    // recycled text.
                    holder.setText(R.id.tv_content, TextUtils.isEmpty(content) ? "" : content);
                    String datetime = systemExtraBean.date;
                    SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
                    // A missing date shows the current time at bind, so the value changes whenever
                    // the row rebinds. A non-numeric date throws into the catch, which skips the
                    // visibility step below.
                    holder.setText(R.id.tv_time, !TextUtils.isEmpty(datetime) ? sdf.format(new Date(Long.parseLong(datetime))) : sdf.format(new Date()));
                }

                // A null bean gives a null type, which falls to the else branch and shows the
                // divider and detail label.
                String type = systemExtraBean != null ? systemExtraBean.type : null;
                if ("0".equals(type)) {
                    holder.setVisible(R.id.view_line, false)
                            .setVisible(R.id.tv_detail, false);
                } else {
                    holder.setVisible(R.id.view_line, true)
                            .setVisible(R.id.tv_detail, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
