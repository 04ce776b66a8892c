/*
 * Displays image chat messages in a RongIM conversation list and decides per message whether the
 * image and a trade label appear. newView inflates the item layout and stores a ViewHolder as the
 * view's tag, and bindView reads that tag, so it must only receive views created by newView.
 * bindView picks the bubble side from the message direction and reads the JSON in the content's
 * extra field to choose the label text. An empty extra hides the image, and on a received message
 * it also removes the conversation and its history. onItemClick opens the picture viewer, and
 * getContentSummary supplies the list preview text.
 */
package com.ms.flowerlive.ui.msg.im.msg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ms.flowerlive.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.RCMessageFrameLayout;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/**
 * 融云图片消息
 */
@ProviderTag(messageContent = ImageMessage.class, showReadState = true, showProgress = false)
public class MyImageMessageItemProvider extends IContainerItemProvider.MessageProvider<ImageMessage> {
    private final static String TAG = "MyImageMessageItemProvider";

    /**
     * Caches the item's child views once in newView so that bindView can reuse them on recycled
     * rows without searching the layout again.
     */
    private static class ViewHolder {
        TextView message;
        AsyncImageView img;
        TextView rightMessage;
        TextView leftMessage;
        RCMessageFrameLayout container;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_image_message2, null);
        ViewHolder holder = new ViewHolder();
        holder.message = (TextView) view.findViewById(R.id.rc_msg);
        holder.img = (AsyncImageView) view.findViewById(R.id.rc_img);
        holder.rightMessage = (TextView) view.findViewById(R.id.tv_right);
        holder.leftMessage = (TextView) view.findViewById(R.id.tv_left);
        holder.container = (RCMessageFrameLayout) view.findViewById(R.id.rc_ll_container);
        // bindView casts this tag back to ViewHolder, so a view not built here would fail that
        // cast.
        view.setTag(holder);
        return view;
    }

    @Override
    public void onItemClick(View view, int i, ImageMessage content, UIMessage uiMessage) {
        // setPackage limits the implicit action to components of this app, and the whole Message
        // from uiMessage is passed as the "message" extra.
        if (content != null) {
            Intent intent = new Intent("io.rong.imkit.intent.action.picturepagerview");
            intent.setPackage(view.getContext().getPackageName());
            intent.putExtra("message", uiMessage.getMessage());
            view.getContext().startActivity(intent);
        }
    }

    @Override
    public void bindView(View view, int i, ImageMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) view.getTag();
        String extra = content.getExtra();
        // Reset first because rows are recycled and an earlier bind may have hidden the image.
        holder.img.setVisibility(View.VISIBLE);
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.container.setBackgroundResource(R.drawable.rc_ic_bubble_no_right);
            holder.rightMessage.setVisibility(View.GONE);
            // Sent message with extra JSON: tradeType "1" gives the "花瓣" label and "0" gives the
            // "小纸条" label, using payCnt or sendCnt when payCnt is empty. For example,
            // {"tradeType":"1","sendCnt":"5"} shows "5 花瓣", and any other tradeType hides the
            // label.
            if (!TextUtils.isEmpty(extra)) {
                JSONObject object = JSONObject.parseObject(extra);
                if (object != null) {
                    String type = object.getString("tradeType");
                    String payCnt = object.getString("payCnt");
                    if (TextUtils.isEmpty(payCnt)) {
                        payCnt = object.getString("sendCnt");
                    }
                    holder.leftMessage.setVisibility(View.VISIBLE);
                    if ("1".equals(type)) {
                        holder.leftMessage.setText(payCnt + " 花瓣");
                    } else if ("0".equals(type)) {
                        holder.leftMessage.setText(payCnt + " 小纸条");
                    } else {
                        holder.leftMessage.setVisibility(View.GONE);
                    }
                }
            }else{
                // A sent message with no extra shows neither the image nor the label, but it still
                // gets the right-side bubble.
                holder.img.setVisibility(View.GONE);
                holder.leftMessage.setVisibility(View.GONE);
            }
        } else {
            holder.rightMessage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(extra)) {
                JSONObject object = JSONObject.parseObject(extra);
                if (object != null) {
                    String type = object.getString("tradeType");
                    String recCnt = object.getString("recCnt");
                    // Received amounts get a "+" prefix. For example,
                    // {"tradeType":"0","recCnt":"3"} shows "+3 小纸条".
                    if ("1".equals(type)) {
                        holder.rightMessage.setText("+" + recCnt + " 花瓣");
                    } else if ("0".equals(type)) {
                        holder.rightMessage.setText("+" + recCnt + " 小纸条");
                    } else {
                        holder.rightMessage.setVisibility(View.GONE);
                        // When tradeType is missing or empty, both URIs are cleared on the content
                        // object itself, so the later setResource call receives a null thumbnail.
                        if (TextUtils.isEmpty(type)) {
                            content.setThumUri(null);
                            content.setRemoteUri(null);
                        }
                    }
                }
            }else{
                // A received message with no extra removes the private conversation with its
                // sender and finishes the hosting Activity if removal reports true. Local and
                // remote history are cleared right away rather than after the asynchronous removal
                // finishes.
                final Context context = holder.message.getContext();
                RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, message.getTargetId(),
                        new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                if (aBoolean && context instanceof Activity) {
                                    ((Activity) context).finish();
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        });
                RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, message.getTargetId(), null);
                RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.PRIVATE,
                        message.getTargetId(), System.currentTimeMillis(), null);

                holder.img.setVisibility(View.GONE);
                holder.rightMessage.setVisibility(View.GONE);
            }
            // Received messages never show the left label, whichever branch ran above.
            holder.leftMessage.setVisibility(View.GONE);
            holder.container.setBackgroundResource(R.drawable.rc_ic_bubble_no_left);
        }
        // Runs on every path, including those where the image view was just set to GONE.
        holder.img.setResource(content.getThumUri());

        // The ProviderTag sets showProgress to false, so progress is drawn here instead. While the
        // message is SENDING below 100 the text shows a percentage, for example 42 becomes "42%",
        // and otherwise the text is hidden so recycled rows lose stale values.
        int progress = message.getProgress();
        if (message.getSentStatus().equals(Message.SentStatus.SENDING)
                && progress < 100) {
            holder.message.setText(progress + "%");
            holder.message.setVisibility(View.VISIBLE);
        } else {
            holder.message.setVisibility(View.GONE);
        }

    }

    @Override
    public Spannable getContentSummary(ImageMessage data) {
        // Returns the same image placeholder string for every message and ignores data.
        return new SpannableString(RongContext
                .getInstance().getResources().getString(R.string.rc_message_content_image));
    }
}
