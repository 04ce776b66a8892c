// Part of the replacement for the RongCloud IM SDK (io.rong.*): the conversation list's adapter. A row
// (layout rc_item_conversation) shows the portrait, the title (rc_conversation_title), the draft or the
// latest message's summary, the time and the unread count.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ms.flowerlive.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;

public class ConversationListAdapter extends BaseAdapter<UIConversation> {

    public ConversationListAdapter(Context context) {
        super(context);
    }

    public static class ViewHolder {
        /**
         * The row's content: title, summary, time and unread count.
         */
        public View contentView;
        AsyncImageView portrait;
        TextView title;
        TextView content;
        TextView time;
        TextView unread;
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_conversation, group, false);
        ViewHolder holder = new ViewHolder();
        holder.contentView = view;
        holder.portrait = (AsyncImageView) view.findViewById(R.id.rc_left);
        holder.title = (TextView) view.findViewById(R.id.rc_conversation_title);
        holder.content = (TextView) view.findViewById(R.id.rc_conversation_content);
        holder.time = (TextView) view.findViewById(R.id.rc_conversation_time);
        holder.unread = (TextView) view.findViewById(R.id.rc_unread_message);
        view.setTag(holder);
        return view;
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        holder.portrait.setResource(data.getIconUrl());
        holder.title.setText(data.getUIConversationTitle());
        if (!TextUtils.isEmpty(data.getDraft())) {
            holder.content.setText("[草稿] " + data.getDraft());
        } else {
            holder.content.setText(data.getConversationContent());
        }
        long time = data.getUIConversationTime();
        holder.time.setText(time <= 0 ? "" : new SimpleDateFormat(DateUtils.isToday(time) ? "HH:mm" : "MM-dd", Locale.getDefault())
                .format(new Date(time)));
        int unread = data.getUnReadMessageCount();
        holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        if (data.getUnReadType() == UIConversation.UnreadRemindType.REMIND_ONLY) {
            holder.unread.setText("");
        } else {
            holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        }
    }
}
