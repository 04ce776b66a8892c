/*
 * Renders Rong IM messages whose content is a SystemMessage as bill notice rows in
 * item_system_msg. convert hands each row to convertBillNotice. That method first fills defaults
 * from the message itself: the sent time, the message text as title, empty content and time, and a
 * visible detail line. It then overrides them from the message's extra JSON, which Gson parses
 * into SystemExtraBean. Messages with any other content type leave the recycled row untouched.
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

public class BillNoticeAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, Message item) {
        convertBillNotice(helper, item);
    }

    public BillNoticeAdapter(@Nullable List<Message> data) {
        super(R.layout.item_system_msg, data);
    }


    protected void convertBillNotice(BaseViewHolder holder, Message item) {
        MessageContent messageContent = item.getContent();
        // Content that is not a SystemMessage is skipped entirely, so the holder keeps whatever
        // the previous row bound.
        if (messageContent instanceof SystemMessage) {
            SystemMessage systemMessage = (SystemMessage) messageContent;
            String extra = systemMessage.getExtra();
            // The pattern puts a space after 月 and after 日, unlike SystemNoticeAdapter's pattern,
            // and SimpleDateFormat formats in the device's default time zone.
            SimpleDateFormat df = new SimpleDateFormat("MM月 dd日 HH:mm");
            holder.setText(R.id.tv_top_time, df.format(new Date(item.getSentTime())));
            // Defaults are written before parsing, so a null or unparsable extra still yields a
            // complete row with no values left over from a recycled holder.
            holder.setText(R.id.tv_title, systemMessage.getContent())
                    .setText(R.id.tv_content, "")
                    .setText(R.id.tv_time, "")
                    .setVisible(R.id.view_line, true)
                    .setVisible(R.id.tv_detail, true);
            try {
                // Malformed extra JSON throws into the catch below, which leaves the row with the
                // defaults set above.
                SystemExtraBean systemExtraBean = new GsonBuilder().disableHtmlEscaping().create().fromJson(extra, SystemExtraBean.class);
                // Gson returns null for a null or empty extra string, and then the defaults above
                // stand.
                if (systemExtraBean != null) {
                    String content = systemExtraBean.content;
                    // An empty content leaves tv_content cleared.
                    if (!TextUtils.isEmpty(content)) {
                        holder.setText(R.id.tv_content, content);
                    }

                    String title = systemExtraBean.title;
                    if (TextUtils.isEmpty(title)) {
                        // An empty title falls back to the message text, the same value as the
                        // default.
                        holder.setText(R.id.tv_title, systemMessage.getContent());
                    } else {
                        holder.setText(R.id.tv_title, title);
                    }
                    String datetime = systemExtraBean.date;
                    if (!TextUtils.isEmpty(datetime)) {
                        SimpleDateFormat sdf = new SimpleDateFormat("MM月 dd日 HH:mm");
                        // date holds epoch milliseconds as a decimal string. A non-numeric value
                        // throws NumberFormatException into the catch, which skips the type step,
                        // so the detail line stays visible.
                        holder.setText(R.id.tv_time, sdf.format(new Date(Long.parseLong(datetime))));
                    }

                    String type = systemExtraBean.type;
                    // Only type "0" hides the divider and detail label; any other value, including
                    // an absent one, shows them.
                    if ("0".equals(type)) {
                        holder.setVisible(R.id.view_line, false)
                                .setVisible(R.id.tv_detail, false);
                    } else {
                        holder.setVisible(R.id.view_line, true)
                                .setVisible(R.id.tv_detail, true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
