/*
 * Draws a GiftMessage in the chat list as a gift image plus a sentence. The item is laid out on
 * one side for gifts this user sent and on the other for gifts received. bindView first pulls
 * amounts from the message's extra JSON, then fills the side that matches the message direction
 * and hides the other side's views, because holders are reused. A received gift with no name or
 * price leads to removal of the whole private conversation with that sender, and the hosting
 * Activity may be closed. getContentSummary supplies the list preview.
 */
package com.ms.flowerlive.ui.msg.im.msg;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ms.flowerlive.R;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = GiftMessage.class)
public class GiftMessageItemProvider extends IContainerItemProvider.MessageProvider<GiftMessage> {
    /**
     * For sent gifts the left text pairs with the right-hand image; for received gifts the right
     * text pairs with the left-hand image.
     */
    class ViewHolder {
        TextView leftMessage;
        TextView rightMessage;
        ImageView ivGift;
        public ImageView ivGiftRight;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gift_message, null);

        ViewHolder holder = new ViewHolder();
        holder.leftMessage = (TextView) view.findViewById(R.id.tv_left);
        holder.rightMessage = (TextView) view.findViewById(R.id.tv_right);
        holder.ivGift = (ImageView) view.findViewById(R.id.iv_gift);
        holder.ivGiftRight = (ImageView) view.findViewById(R.id.iv_gift_right);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, final int position, GiftMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // extra is parsed with fastjson, and payCnt falls back to sendCnt when it is absent. For
        // example, {"sendCnt":"50","recCnt":"35"} gives payCnt 50 and recCnt 35. An empty or null
        // extra leaves both counts empty.
        String extra = content.getExtra();
        String payCnt = "";
        String recCnt = "";
        if (!TextUtils.isEmpty(extra)) {
            com.alibaba.fastjson.JSONObject object = JSONObject.parseObject(extra);
            if (object != null) {
                payCnt = object.getString("payCnt");

                if (TextUtils.isEmpty(payCnt)) {
                    payCnt = object.getString("sendCnt");
                }
                recCnt = object.getString("recCnt");
            }
        }
        // For sent gifts the amount shown is payCnt when present, otherwise the raw gift price.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            ImageLoader.loadWithPlaceholder(v.getContext(), ImageUrlUtils.getImageUrl(content.giftUrl), R.drawable.ic_gift_preload,
                    holder.ivGiftRight);
            holder.rightMessage.setVisibility(View.GONE);
            holder.ivGift.setVisibility(View.GONE);
            holder.ivGiftRight.setVisibility(View.VISIBLE);
            holder.leftMessage.setVisibility(View.VISIBLE);
            // Gift id "38" uses the guard wording, which takes only the amount and no gift name.
            if ("38".equals(content.getGiftId())) {
                holder.leftMessage.setText(String.format(v.getContext().getString(R.string.tx_im_guard_send_tips),
                        TextUtils.isEmpty(payCnt) ? content.getGiftPrice() : payCnt));
            } else {
                holder.leftMessage.setText(String
                        .format(v.getContext().getString(R.string.tx_im_gift_send_tips), content.getGiftName(),
                                TextUtils.isEmpty(payCnt) ? content.getGiftPrice() : payCnt));
            }
        } else {
            ImageLoader.loadWithPlaceholder(v.getContext(), ImageUrlUtils.getImageUrl(content.giftUrl), R.drawable.ic_gift_preload,
                    holder.ivGift);
            holder.rightMessage.setVisibility(View.VISIBLE);
            holder.leftMessage.setVisibility(View.GONE);
            holder.ivGift.setVisibility(View.VISIBLE);
            holder.ivGiftRight.setVisibility(View.GONE);
            String giftName = content.getGiftName();
            String giftPrice = content.getGiftPrice();
            // A received gift missing its name or price starts removal of the private conversation
            // with the sender. removeConversation, local clearMessages and remote history cleaning
            // up to the current time are issued one after another without waiting on each other.
            // When removeConversation reports true and the view's Context is an Activity, that
            // Activity is finished.
            if (TextUtils.isEmpty(giftName) || TextUtils.isEmpty(giftPrice)) {
                // 礼物信息不完整时删除该会话及其消息
                final Context context = holder.rightMessage.getContext();
                RongIM.getInstance()
                        .removeConversation(Conversation.ConversationType.PRIVATE, message.getTargetId(),
                                new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        if (aBoolean) {
                                            if (context instanceof Activity) {
                                                ((Activity) context).finish();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode e) {
                                    }
                                });
                RongIM.getInstance()
                        .clearMessages(Conversation.ConversationType.PRIVATE, message.getTargetId(),
                                null);

                RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.PRIVATE,
                        message.getTargetId(), System.currentTimeMillis(), null);
                // The text is blanked and the image hidden, so this item shows nothing.
                holder.rightMessage.setText("");
                holder.ivGift.setVisibility(View.GONE);
            } else {
                // The received amount is recCnt when present, otherwise the scaled price from
                // receivedAmount.
                if ("38".equals(content.getGiftId())) {
                    holder.rightMessage.setText(String
                            .format(v.getContext().getString(R.string.tx_im_guard_rec_tips),
                                    TextUtils.isEmpty(recCnt) ? receivedAmount(giftPrice)
                                            : recCnt));
                } else {
                    holder.rightMessage.setText(String
                            .format(v.getContext().getString(R.string.tx_im_gift_rec_tips), giftName,
                                    TextUtils.isEmpty(recCnt) ? receivedAmount(giftPrice)
                                            : recCnt));
                }
                holder.ivGift.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Truncates the price to an int, scales it by 0.7 and truncates again; for example, "99.9"
     * becomes 99, then 69.3, then 69. Non-numeric text yields an empty string.
     */
    private static String receivedAmount(String giftPrice) {
        try {
            return String.valueOf((int) ((int) Double.parseDouble(giftPrice) * 0.7F));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    @Override
    public Spannable getContentSummary(GiftMessage content) {
        // The preview is the 礼物: prefix plus the gift name, with no amount or direction.
        return new SpannableString("礼物:" + content.getGiftName());
    }

    @Override
    public void onItemClick(View view, int position, GiftMessage content, UIMessage message) {

    }
}
