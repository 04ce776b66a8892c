/*
 * Renders SystemMessage items in the Rong IM chat view. newView inflates the row, caches its four
 * text views in a ViewHolder kept as the view tag, and bindView fills the row from that holder.
 * bindView writes only the content view, taking its text from the message's extra, while the list
 * summary uses the message content instead.
 */
package com.ms.flowerlive.ui.msg.im.msg;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ms.flowerlive.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = {SystemMessage.class})
public class SystemMessageItemProvider extends IContainerItemProvider.MessageProvider<SystemMessage> {

    class ViewHolder {
        TextView mMsgTitle;
        TextView mMsgContent;
        TextView mMsgDetail;
        TextView mMsgTime;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_system_msg, null);
        ViewHolder holder = new ViewHolder();
        holder.mMsgTitle = (TextView) view.findViewById(R.id.tv_title);
        holder.mMsgContent = (TextView) view.findViewById(R.id.tv_content);
        holder.mMsgTime = (TextView) view.findViewById(R.id.tv_time);
        holder.mMsgDetail = (TextView) view.findViewById(R.id.tv_detail);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, SystemMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        String extra = content.getExtra();
        // A null extra is shown as "null" because of the string concatenation.
        holder.mMsgContent.setText(extra + "");

    }

    @Override
    public Spannable getContentSummary(SystemMessage data) {
        // Prefixes the content with a fixed label; for example, content "hi" gives "系统消息:hi".
        return new SpannableString("系统消息:" + data.getContent());
    }

    @Override
    public void onItemClick(View view, int i, SystemMessage content, UIMessage message) {

    }

}
