// Part of the replacement for the RongCloud IM SDK (io.rong.*): the chat screen's message list. A row
// (layout rc_item_message) holds the time (when more than three minutes passed since the row above), the
// portraits and the content that the content's item provider draws. The provider's @ProviderTag decides
// the layout: portraits, centred rows, the sending progress; sent messages sit on the right, received ones
// on the left; a failed send shows a warning that calls OnItemHandlerListener.onWarningViewClick. Taps go
// to the app's ConversationBehaviorListener first, then to the provider.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ms.flowerlive.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class MessageListAdapter extends BaseAdapter<UIMessage> {
    private static final long TIME_GAP_MS = 3 * 60 * 1000;

    private OnItemHandlerListener onItemHandlerListener;
    private boolean evaluateForRobot;

    public MessageListAdapter(Context context) {
        super(context);
    }

    public interface OnItemHandlerListener {
        /**
         * Returns true when it handled the tap on a failed message's warning.
         */
        boolean onWarningViewClick(int position, Message message, View v);

        void onReadReceiptStateClick(Message message);
    }

    public void setOnItemHandlerListener(OnItemHandlerListener listener) {
        onItemHandlerListener = listener;
    }

    /**
     * Kept only: the replacement runs no customer service.
     */
    public void setEvaluateForRobot(boolean evaluateForRobot) {
        this.evaluateForRobot = evaluateForRobot;
    }

    /**
     * Position of the message with this local id, or -1.
     */
    public int findPosition(long messageId) {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getMessageId() == messageId) {
                return i;
            }
        }
        return -1;
    }

    private static class ViewHolder {
        TextView time;
        LinearLayout layout;
        AsyncImageView leftPortrait;
        AsyncImageView rightPortrait;
        View progress;
        View warning;
        FrameLayout content;
        /**
         * The content view each provider made for this row, reused when the row is bound again.
         */
        final Map<Class<?>, View> providerViews = new HashMap<>();
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_message, group, false);
        ViewHolder holder = new ViewHolder();
        holder.time = (TextView) view.findViewById(R.id.rc_time);
        holder.layout = (LinearLayout) view.findViewById(R.id.rc_layout);
        holder.leftPortrait = (AsyncImageView) view.findViewById(R.id.rc_left);
        holder.rightPortrait = (AsyncImageView) view.findViewById(R.id.rc_right);
        holder.progress = view.findViewById(R.id.rc_progress);
        holder.warning = view.findViewById(R.id.rc_warning);
        holder.content = (FrameLayout) view.findViewById(R.id.rc_content);
        view.setTag(holder);
        return view;
    }

    @Override
    protected void bindView(final View v, final int position, final UIMessage data) {
        final ViewHolder holder = (ViewHolder) v.getTag();
        final IContainerItemProvider.MessageProvider provider = RongContext.getInstance().getMessageTemplate(data.getContent().getClass());
        if (provider == null) {
            // A content no provider draws takes no room.
            holder.time.setVisibility(View.GONE);
            holder.layout.setVisibility(View.GONE);
            return;
        }
        holder.layout.setVisibility(View.VISIBLE);
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);

        UIMessage above = getItem(position - 1);
        boolean showTime = above == null || data.getSentTime() - above.getSentTime() > TIME_GAP_MS;
        holder.time.setVisibility(showTime ? View.VISIBLE : View.GONE);
        if (showTime) {
            long time = data.getSentTime();
            holder.time.setText(new SimpleDateFormat(DateUtils.isToday(time) ? "HH:mm" : "yyyy-MM-dd HH:mm", Locale.getDefault())
                    .format(new Date(time)));
        }

        boolean sent = data.getMessageDirection() == Message.MessageDirection.SEND;
        boolean centred = tag.centerInHorizontal();
        holder.layout.setGravity(centred ? Gravity.CENTER_HORIZONTAL : sent ? Gravity.END : Gravity.START);
        if (data.getUserInfo() == null) {
            data.setUserInfo(RongUserInfoManager.getInstance().getUserInfo(data.getSenderUserId()));
        }
        final UserInfo user = data.getUserInfo();
        AsyncImageView portrait = sent ? holder.rightPortrait : holder.leftPortrait;
        holder.leftPortrait.setVisibility(!centred && tag.showPortrait() && !sent ? View.VISIBLE : View.GONE);
        holder.rightPortrait.setVisibility(!centred && tag.showPortrait() && sent ? View.VISIBLE : View.GONE);
        portrait.setResource(user == null ? null : user.getPortraitUri());
        portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                if (listener != null) {
                    listener.onUserPortraitClick(view.getContext(), data.getConversationType(),
                            user != null ? user : new UserInfo(data.getSenderUserId(), null, null));
                }
            }
        });

        holder.progress.setVisibility(sent && tag.showProgress() && data.getSentStatus() == Message.SentStatus.SENDING
                ? View.VISIBLE : View.GONE);
        holder.warning.setVisibility(sent && data.getSentStatus() == Message.SentStatus.FAILED ? View.VISIBLE : View.GONE);
        holder.warning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemHandlerListener != null) {
                    onItemHandlerListener.onWarningViewClick(position, data.getMessage(), view);
                }
            }
        });

        View content = holder.providerViews.get(provider.getClass());
        if (content == null) {
            content = provider.newView(v.getContext(), holder.content);
            holder.providerViews.put(provider.getClass(), content);
        }
        if (holder.content.getChildCount() != 1 || holder.content.getChildAt(0) != content) {
            holder.content.removeAllViews();
            holder.content.addView(content);
        }
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                if (listener == null || !listener.onMessageClick(view.getContext(), view, data.getMessage())) {
                    provider.onItemClick(view, position, data.getContent(), data);
                }
            }
        });
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                if (listener == null || !listener.onMessageLongClick(view.getContext(), view, data.getMessage())) {
                    provider.onItemLongClick(view, position, data.getContent(), data);
                }
                return true;
            }
        });
        provider.bindView(content, position, data);
    }
}
