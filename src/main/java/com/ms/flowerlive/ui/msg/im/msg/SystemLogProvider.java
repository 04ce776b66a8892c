/*
 * Renders SystemLogMessage items in the Rong IM conversation view as a single centered text line
 * without a portrait, as the ProviderTag attributes request. newView inflates the row and stores a
 * ViewHolder in the view's tag, and bindView reads that holder back to fill the title. A long
 * press copies the message content to the clipboard.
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
import com.ms.flowerlive.util.AppUtils;
import com.ms.flowerlive.util.ToastUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = {SystemLogMessage.class}, showPortrait = false, centerInHorizontal = true)
public class SystemLogProvider extends IContainerItemProvider.MessageProvider<SystemLogMessage> {

    class ViewHolder {
        TextView mMsgTitle;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_system_log_msg, null);
        ViewHolder holder = new ViewHolder();
        holder.mMsgTitle = (TextView) view.findViewById(R.id.tv_title);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, SystemLogMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // Only received messages show the text, and sent ones are set GONE. Rows are reused, so
        // this branch must set VISIBLE again to undo a GONE left by an earlier sent message.
        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) { //消息接收方向
            String msgTitle = content.getContent();
            // Appending "" turns a null content into the text "null" instead of passing null to
            // setText.
            holder.mMsgTitle.setText(msgTitle + "");
            holder.mMsgTitle.setVisibility(View.VISIBLE);

        } else {
            holder.mMsgTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public Spannable getContentSummary(SystemLogMessage data) {
        // The list summary is a single space, so these messages add no readable preview.
        return new SpannableString(" ");
    }

    @Override
    public void onItemClick(View view, int i, SystemLogMessage content, UIMessage message) {

    }

    @Override
    public void onItemLongClick(View view, int i, SystemLogMessage content, UIMessage message) {
        // Copies the raw content under the clip label "msg" and confirms with a short toast.
        AppUtils.getInstance().copyToClipboard("msg", content.getContent());
        ToastUtils.showShort("地址已复制到剪切板");
    }
}
