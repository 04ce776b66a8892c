/*
 * Displays text chat messages in a RongIM conversation list, with extra trade labels, video-call
 * or missed-call markers, and link handling. newView builds a ViewHolder kept as the view tag, and
 * bindView reads it on every bind. bindView first resets visibility and color and then reads the
 * extra JSON on the content for tradeType, counts, videoMsg, missCall and groupIM, which set the
 * side label, the video icon and click handlers. Those click handlers post a VideoCallEvent on the
 * RxBus, and so does onItemClick for every item. After that, bindView sets the text, deferring
 * long texts, and installs long-click forwarding and a link handler. getContentSummary gives a
 * preview of at most 100 characters.
 */
package com.ms.flowerlive.ui.msg.im.msg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.VideoCallEvent;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.RxUtils.RxBus;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.LinkTextViewMovementMethod;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * 融云文本消息
 */
@ProviderTag(messageContent = TextMessage.class, showReadState = true)
public class MyTextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {
    private final static String TAG = "TextMessageItemProvider";

    /**
     * boundData holds the UIMessage from the latest bindView so that a delayed text update can
     * tell whether the row has since been bound to a different message.
     */
    private static class ViewHolder {
        TextView leftMessage;
        AutoLinkTextView message;
        TextView rightMessage;
        LinearLayout messageContainer;
        ImageView videoMessage;
        boolean longClick;
        UIMessage boundData;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_text_message2, null);

        ViewHolder holder = new ViewHolder();
        // The message text uses the platform id android.R.id.text1 rather than an app-defined id.
        holder.message = (AutoLinkTextView) view.findViewById(android.R.id.text1);
        holder.rightMessage = (TextView) view.findViewById(R.id.tv_right);
        holder.leftMessage = (TextView) view.findViewById(R.id.tv_left);
        holder.videoMessage = (ImageView) view.findViewById(R.id.iv_video);
        holder.messageContainer = (LinearLayout) view.findViewById(R.id.ll_container);
        view.setTag(holder);
        return view;
    }

    @Override
    public Spannable getContentSummary(TextMessage data) {
        // A null message or null content yields null. Longer text is cut to its first 100
        // characters, so a 250-character message previews as characters 0 to 99, and the result is
        // passed through AndroidEmoji.ensure before wrapping.
        if (data == null) {
            return null;
        }

        String content = data.getContent();

        if (content != null) {
            if (content.length() > 100) {
                content = content.substring(0, 100);
            }
            return new SpannableString(AndroidEmoji.ensure(content));
        }

        return null;
    }

    @Override
    public void onItemClick(View view, int i, TextMessage textMessage, UIMessage uiMessage) {
        // Posts a VideoCallEvent for every item click, whatever the message's extra flags.
        RxBus.getInstance().post(new VideoCallEvent());
        LogUtils2.log("================================onItemClick=");
    }

    @Override
    public void bindView(View v, int position, TextMessage content, UIMessage data) {
        final ViewHolder holder = (ViewHolder) v.getTag();
        String extra = content.getExtra();
        // These resets come first because recycled rows may have been hidden or recolored by a
        // previous bind. boundData must be set before the delayed text runnable is posted below.
        holder.message.setVisibility(View.VISIBLE);
        holder.message.setTextColor(Color.BLACK);
        holder.boundData = data;
        // Sent messages use the right bubble and put any amount on the left label.
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.messageContainer.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            holder.rightMessage.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(extra)) {
                JSONObject object = JSONObject.parseObject(extra);
                if (object != null) {
                    String type = object.getString("tradeType");
                    // payCnt falls back to sendCnt when empty, as in the image provider.
                    String payCnt = object.getString("payCnt");
                    if (TextUtils.isEmpty(payCnt)) {
                        payCnt = object.getString("sendCnt");
                    }
                    String videoMsg = object.getString("videoMsg");
                    // videoMsg "1" shows the video icon and makes both the container and the text
                    // post a VideoCallEvent on click. Otherwise only the container's click
                    // listener is cleared and the icon is hidden.
                    if (!TextUtils.isEmpty(videoMsg) && "1".equals(videoMsg)) {
                        holder.videoMessage.setVisibility(View.VISIBLE);
                        holder.messageContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RxBus.getInstance().post(new VideoCallEvent());

                                LogUtils2.log("================================messageContainer=");
                            }
                        });
                        holder.message.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RxBus.getInstance().post(new VideoCallEvent());

                                LogUtils2.log("================================message=");
                            }
                        });
                    } else {
                        holder.messageContainer.setOnClickListener(null);
                        holder.videoMessage.setVisibility(View.GONE);
                    }
                    // tradeType "1" or "0" picks the amount label. Any other value shows the
                    // groupIM text as-is, or hides the label if groupIM is empty; for example,
                    // {"tradeType":"2","groupIM":"hi"} shows "hi".
                    holder.leftMessage.setVisibility(View.VISIBLE);
                    if ("1".equals(type)) {
                        holder.leftMessage.setText(payCnt + " 花瓣");
                    } else if ("0".equals(type)) {
                        holder.leftMessage.setText(payCnt + " 小纸条");
                    } else {
                        String strTip = object.getString("groupIM");
                        if (!TextUtils.isEmpty(strTip)) {
                            holder.leftMessage.setText(strTip);
                        } else {
                            holder.leftMessage.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // A sent message with no extra removes the private conversation without a callback
                // and hides both the text and the label.
                RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, data.getTargetId(),
                        null);
                holder.message.setVisibility(View.GONE);
                holder.leftMessage.setVisibility(View.GONE);
            }
        } else {
            // Received messages use the right label for "+" amounts or the groupIM tip.
            holder.rightMessage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(extra)) {
                JSONObject object = JSONObject.parseObject(extra);
                if (object != null) {
                    String type = object.getString("tradeType");
                    String recCnt = object.getString("recCnt");
                    String videoMsg = object.getString("videoMsg");
                    String missCall = object.getString("missCall");

                    holder.message.setTextColor(Color.BLACK);
                    // Either flag set to "1" makes the row clickable. If videoMsg is "1", the icon
                    // is shown. If only missCall is "1", the icon is hidden and the text turns
                    // blue instead; for example, {"missCall":"1"} gives blue text with no icon
                    // that still posts a VideoCallEvent on click.
                    if ((!TextUtils.isEmpty(videoMsg) && "1".equals(videoMsg))
                            || (!TextUtils.isEmpty(missCall) && "1".equals(missCall))) {
                        if (!TextUtils.isEmpty(videoMsg) && "1".equals(videoMsg))
                            holder.videoMessage.setVisibility(View.VISIBLE);
                        else {
                            holder.videoMessage.setVisibility(View.GONE);
                            holder.message.setTextColor(holder.message.getContext().getResources().getColor(R.color.blue));
                        }
                        holder.messageContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RxBus.getInstance().post(new VideoCallEvent());

                                LogUtils2.log("================================messageContainer=");
                            }
                        });
                        holder.message.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RxBus.getInstance().post(new VideoCallEvent());

                                LogUtils2.log("================================message=");
                            }
                        });
                    } else {
                        holder.messageContainer.setOnClickListener(null);
                        holder.videoMessage.setVisibility(View.GONE);
                    }
                    if ("1".equals(type)) {
                        holder.rightMessage.setText("+" + recCnt + " 花瓣");
                    } else if ("0".equals(type)) {
                        holder.rightMessage.setText("+" + recCnt + " 小纸条");
                    } else {
                        String strTip = object.getString("groupIM");
                        if (!TextUtils.isEmpty(strTip)) {
                            holder.rightMessage.setText(strTip);
                        } else {
                            holder.rightMessage.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // A received message with no extra removes the conversation. Only in the success
                // callback does it clear local and remote history up to now, and it then finishes
                // the hosting Activity if removal returned true.
                final Context context = holder.message.getContext();
                RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, data.getTargetId(),
                        new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, data.getTargetId(),
                                        null);
                                RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.PRIVATE, data.getTargetId(),
                                        System.currentTimeMillis(), null);
                                if (aBoolean && context instanceof Activity) {
                                    ((Activity) context).finish();
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        });
                holder.rightMessage.setVisibility(View.GONE);
                holder.message.setVisibility(View.GONE);
            }
            // Received messages never show the left label, whichever branch ran above.
            holder.leftMessage.setVisibility(View.GONE);
            holder.messageContainer.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }

        // The text comes from the UIMessage's text content, not from content.getContent().
        AutoLinkTextView textView = holder.message;
        if (data.getTextMessageContent() != null) {

            //长文本延迟设置
            int length = data.getTextMessageContent().length();
            // Text longer than 500 characters is set 50 ms later, and only when the view has a
            // Handler, meaning it is attached. The runnable first checks that holder.boundData is
            // still this message, so a row rebound in the meantime keeps its new text. A
            // 600-character message is deferred, while a 20-character one is set at once.
            if (v.getHandler() != null && length > 500) {
                v.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (holder.boundData == data) {
                            textView.setText(data.getTextMessageContent());
                        }
                    }
                }, 50);
            } else {
                textView.setText(data.getTextMessageContent());
            }

        }
        // Forwards a long press on the text to the whole item view so the row's own long-click
        // handling runs, and returns false.
        holder.message.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v1) {
                v.performLongClick();
                return false;
            }
        });
        //处理消息中的超链接文本。
        holder.message.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {
            @Override
            public boolean onLinkClick(String link) {

                boolean flag = false;
                String content = link;
                RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                if (listener != null) {
                    flag = listener.onMessageLinkClick(v.getContext(), content);
                }
                if (flag && listener != null) {
                    return flag;
                }

                String str = content.toLowerCase();
                if (str.startsWith("http") || str.startsWith("https")) {
                    Intent intent = new Intent("io.rong.imkit.intent.action.webview");
                    intent.setPackage(v.getContext().getPackageName());
                    intent.putExtra("url", content);
                    v.getContext().startActivity(intent);
                    return true;
                }
                return flag;
            }
        }));

    }
}
