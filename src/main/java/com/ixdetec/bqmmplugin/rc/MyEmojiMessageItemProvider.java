/*
 * Renders MyEmojiMessage items in the Rong conversation list and builds their preview text.
 * newView inflates the item layout and stores a ViewHolder as the view's tag. bindView, called for
 * each shown message, reads that tag and parses bqmmExtra as JSON to choose how to draw the
 * sticker or text, whether to draw a chat bubble, and what trade label to show. getContentSummary
 * builds the list preview, and parseMsgData flattens a msg_data array into plain text.
 */
package com.ixdetec.bqmmplugin.rc;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdetec.bqmmplugin.R;
import com.ixdetec.bqmmplugin.rc.baseframe.utils.DensityUtils;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk.BQMMMessageHelper;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.widget.BQMMMessageText;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责显示表情消息的provider
 */
@ProviderTag(messageContent = MyEmojiMessage.class, showReadState = true)
public class MyEmojiMessageItemProvider extends IContainerItemProvider.MessageProvider<MyEmojiMessage> {

    private static final String TAG = "MyEmojiMessageItemProvider";
    @Override
    public void bindView(View v, int position, MyEmojiMessage content, UIMessage message) {
        try {
            //显示表情的textview
            ViewHolder holder = (ViewHolder) v.getTag();
            String bqmmExtra = content.getBqmmExtra();
            JSONObject rootObj;
            JSONArray msgData = null;
            JSONObject webData = null;
            String msgType = "";
            String tradeType = "";
            String rec_dh = "";
            String pay_dh = "";
            // txt_msgType decides the shape of msg_data: a JSON object for "webtype" and an array
            // for every other type.
            try {
                rootObj = new JSONObject(bqmmExtra);
                msgType = rootObj.getString("txt_msgType");
                if (TextUtils.equals(msgType, "webtype")) {
                    webData = rootObj.getJSONObject("msg_data");
                }else {
                    msgData = rootObj.getJSONArray("msg_data");
                }
                // Sent messages show payCnt, or sendCnt when payCnt is missing or empty; received
                // messages show recCnt.
                tradeType = rootObj.optString("tradeType");
                pay_dh = rootObj.optString("payCnt");
                if (TextUtils.isEmpty(pay_dh)) {
                    pay_dh = rootObj.optString("sendCnt");
                }
                rec_dh = rootObj.optString("recCnt");
            } catch (NullPointerException  | JSONException e) {
                // 解析失败时按无类型的消息处理
                msgType = "";
            }
            // A parse error leaves msgType empty but keeps any msg_data already read, so the
            // message still renders, as a plain bubble.
            if ((content.getBqmmContent() != null) || (msgData != null) || (webData != null)) {
                // facetype and webtype are drawn without a bubble; every other type gets the right
                // bubble when sent and the left bubble when received.
                if (TextUtils.equals(msgType, "facetype") || TextUtils.equals(msgType, "webtype")) {
                    //不显示背景
                    holder.mBQMMMessageText.setBackgroundResource(0);
                } else {
                    holder.mBQMMMessageText.setBackgroundResource(message.getMessageDirection() == Message.MessageDirection.SEND
                            ? R.drawable.rc_ic_bubble_right : R.drawable.rc_ic_bubble_left);
                }
                if (TextUtils.equals(msgType, "webtype")){
                    // Web stickers are drawn from the id, URL, width, height and gif flag in
                    // msg_data; optInt gives 0 for missing numbers.
                    holder.mBQMMMessageText.showBQMMGif(webData.optString("data_id"),
                            webData.optString("sticker_url"),
                            webData.optInt("w"), webData.optInt("h"),
                            webData.optInt("is_gif"));
                }else{
                    // Other types pass the raw content, the type and the msg_data array, which may
                    // be null.
                    holder.mBQMMMessageText.showMessage(content.getBqmmContent(), msgType, msgData);
                }
                // Inside this branch both labels get their visibility set on every path, so a
                // recycled view does not keep the previous message's label.
                if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                    holder.rightMessage.setVisibility(View.GONE);
                    holder.leftMessage.setVisibility(View.VISIBLE);
                    // tradeType "1" and "0" pick between two fixed unit suffixes; any other value,
                    // including the empty default, hides the label.
                    if ("1".equals(tradeType)) {
                        holder.leftMessage.setText(pay_dh + " \u82b1\u74e3");
                    } else if ("0".equals(tradeType)) {
                        holder.leftMessage.setText(pay_dh + " \u5c0f\u7eb8\u6761");
                    } else {
                        holder.leftMessage.setVisibility(View.GONE);
                    }
                } else {
                    holder.leftMessage.setVisibility(View.GONE);
                    holder.rightMessage.setVisibility(View.VISIBLE);
                    if ("1".equals(tradeType)) {
                        // Example: a received message with tradeType "1" and recCnt "5" shows "+5"
                        // followed by the suffix for "1".
                        holder.rightMessage.setText("+" + rec_dh + " \u82b1\u74e3");
                    } else if ("0".equals(tradeType)) {
                        holder.rightMessage.setText("+" + rec_dh + " \u5c0f\u7eb8\u6761");
                    } else {
                        holder.rightMessage.setVisibility(View.GONE);
                    }
                }
            }
        }catch (Exception e){
            // Any failure while binding is only printed, so one bad message does not stop the list
            // from drawing.
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(View view, int position, MyEmojiMessage content, UIMessage message) {
    }

    /**
     * 加载自定义的EmojiMessageProvider
     *
     * @param context - 上下文
     * @param group - 父类的view
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.bqmm_item_emoji_message, null);
        ViewHolder holder = new ViewHolder();
        holder.mBQMMMessageText = (BQMMMessageText) view.findViewById(R.id.emoji_text);
        // Stickers are sized to 140 dp, converted to pixels for the device.
        holder.mBQMMMessageText.setStickerSize(DensityUtils.dip2px(140));
        holder.leftMessage = (TextView) view.findViewById(R.id.tv_left);
        holder.rightMessage = (TextView) view.findViewById(R.id.tv_right);
        view.setTag(holder);
        return view;
    }

    /**
     * 获取消息的摘要内容
     *
     * @param content - 消息实体类
     */
    @Override
    public Spannable getContentSummary(MyEmojiMessage content) {
        if (content == null) {
            return null;
        }

        // emojitype messages build their preview from msg_data; a JSON error or any other type
        // falls through to the plain content text.
        if (!TextUtils.isEmpty(content.getBqmmExtra())) {
            try {
                JSONObject jsonObject = new JSONObject(content.getBqmmExtra());

                //判断是否是emojitype类型的消息
                if (TextUtils.equals(jsonObject.getString("txt_msgType"), "emojitype")) {
                    Spannable sp = BQMMMessageHelper.getSpannable(jsonObject.getJSONArray("msg_data"), 20);
                    AndroidEmoji.ensure(sp);
                    return sp;
                }
            } catch (JSONException e) {
            }
        }

        String str = content.getBqmmContent();

        if (str != null) {
            // Previews are capped at 100 characters, so a 150-character text keeps only its first
            // 100.
            if (str.length() > 100) {
                str = str.substring(0, 100);
            }

            Spannable sp = new SpannableString(AndroidEmoji.ensure(str));
            return sp;
        }
        // Null when there is no usable extra and no content.
        return null;
    }

    /**
     * Each msg_data element is a [text, flag] array, and flag "1" wraps the text in brackets:
     * [["smile","1"],["hi","0"]] gives "[smile]hi". The flag is compared with the string "1", so a
     * numeric 1 does not match.
     */
    public static String parseMsgData(JSONArray msgDataArray) {
        StringBuilder stringBuffer = new StringBuilder();
        for (int i = 0; i < msgDataArray.length(); i++) {
            try {
                JSONArray item = msgDataArray.getJSONArray(i);
                if (item.get(1).equals("1")) {
                    stringBuffer.append("[");
                    stringBuffer.append(item.get(0));
                    stringBuffer.append("]");
                } else {
                    stringBuffer.append(item.get(0));
                }
            } catch (JSONException e) {
                // A malformed element is printed and skipped; the remaining elements are still
                // joined.
                e.printStackTrace();
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Holds the views looked up once in newView, so bindView does not repeat the lookups for each
     * message.
     */
    class ViewHolder {
        BQMMMessageText mBQMMMessageText;
        TextView leftMessage;
        TextView rightMessage;
    }

}
