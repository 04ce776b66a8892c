/*
 * Renders one GIF chat message in a conversation row and produces its conversation-list summary.
 * bindView parses the message's extra JSON: "txt_msgType" chooses between a single web sticker
 * object and a msg_data array passed to the message text view, and the trade fields choose the
 * caption beside it. newView inflates the row and puts a ViewHolder in the view tag, which
 * bindView casts back, so a row must be created by newView before binding. The static parseMsgData
 * turns a msg_data array into plain text.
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
 * 表情消息的展示Provider
 */
@ProviderTag(messageContent=GifMessage.class,showReadState=true)
public class BMGifMessageItemProvider extends IContainerItemProvider.MessageProvider<GifMessage>{
    /**
     * Log tag
     */
    private final static String TAG = "MyGifMessageItemProvider";
    /**
     * Holds the row's child views; the left caption serves sent messages and the right caption
     * received ones.
     */
    class ViewHolder{
        BQMMMessageText mBQMMMessageText;
        TextView leftMessage;
        TextView rightMessage;

    }

    @Override
    public void bindView(View v, int position, GifMessage content, UIMessage message) {

        ViewHolder viewHolder = (ViewHolder) v.getTag();

        //设置表情
        JSONArray msgData = null;
        JSONObject webMsgData = null;
        String msgType="";
        String exchangeType="";
        String payCnt = "";
        String recCnt="";
        // A null extra throws NullPointerException in the JSONObject constructor; that or any
        // JSONException leaves msgData and webMsgData null and empties the type, so the plain
        // content is shown.
        try{
            JSONObject bqmmExtras = new JSONObject(content.getBqmmExtra());
            msgType = bqmmExtras.getString("txt_msgType");
            if ( TextUtils.equals(msgType,"webtype") ){
                webMsgData = bqmmExtras.getJSONObject("msg_data");
            }else{
                msgData = bqmmExtras.getJSONArray("msg_data");
            }
            // Missing trade keys read as empty strings, which later hides the caption.
            exchangeType = bqmmExtras.optString("tradeType");
            payCnt = bqmmExtras.optString("payCnt");
            // When payCnt is empty the sender caption uses sendCnt instead, e.g. payCnt absent and
            // sendCnt "3" shows "3" with the unit.
            if ( TextUtils.isEmpty(payCnt) ){
                payCnt = bqmmExtras.optString("sendCnt");
            }
            recCnt = bqmmExtras.optString("recCnt");
        }catch(NullPointerException | JSONException ignored){
            msgType = "";
        }

        // If there is no plain content and no parsed sticker data, the row is not touched.
        if ( content.getBqmmContent() != null
                || msgData != null || webMsgData != null ) {

            // Sticker-only types drop the bubble background so the image stands alone.
            if ( TextUtils.equals(msgType,"facetype") ||
                    TextUtils.equals(msgType,"webtype")){
                viewHolder.mBQMMMessageText.setBackgroundResource(0);
            }
            if ( TextUtils.equals(msgType,"webtype") ){
                //此处参数根据需要展示的大小进行适当调整 stickerSize: 长/宽:pt
                viewHolder.mBQMMMessageText.showBQMMGif(webMsgData.optString("data_id"),
                        webMsgData.optString("sticker_url"),
                        webMsgData.optInt("w"),
                        webMsgData.optInt("h"),
                        webMsgData.optInt("is_gif"));
            }else{
                viewHolder.mBQMMMessageText.showMessage(content.getBqmmContent(), msgType, msgData);
            }

            // Sent messages show the paid count on the left caption, received ones show "+" with
            // the received count on the right; tradeType "1" or "0" picks the unit label and
            // anything else hides the caption.
            if ( message.getMessageDirection() == Message.MessageDirection.SEND ){

                viewHolder.rightMessage.setVisibility(View.GONE);
                viewHolder.leftMessage.setVisibility(View.VISIBLE);
                if ( "1".equals(exchangeType) ) {
                    viewHolder.leftMessage.setText(payCnt + " 花瓣");
                }else if ( "0".equals(exchangeType) ) {
                    viewHolder.leftMessage.setText(payCnt + " 小纸条");
                }else{
                    viewHolder.leftMessage.setVisibility(View.GONE);
                }
            }else{
                viewHolder.leftMessage.setVisibility(View.GONE);
                viewHolder.rightMessage.setVisibility(View.VISIBLE);
                if ( "1".equals(exchangeType) ) {
                    viewHolder.rightMessage.setText("+" + recCnt + " 花瓣");
                }else if ( "0".equals(exchangeType) ) {
                    viewHolder.rightMessage.setText("+" + recCnt + " 小纸条");
                }else{
                    viewHolder.rightMessage.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, int position, GifMessage content, UIMessage message) {
        
    }

    /**
     * 展示表情消息
     */
    @Override
    public View newView(Context context, ViewGroup parent) {
        //加载表情的布局
        View view = LayoutInflater.from(context).inflate(R.layout.bqmm_item_emoji_message, null);
        // Stored as the view tag for bindView to cast back on reuse.
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mBQMMMessageText = (BQMMMessageText) view.findViewById(R.id.emoji_text);
        viewHolder.leftMessage = (TextView) view.findViewById(R.id.tv_left);
        viewHolder.rightMessage = (TextView) view.findViewById(R.id.tv_right);
        view.setTag(viewHolder);
        return view;
    }

    /**
     * 在会话列表中显示的内容
     */
    @Override
    public Spannable getContentSummary(GifMessage content) {
        if (content == null)
            return null;
        // A rich summary is built only for "emojitype"; other types and JSON errors fall back to
        // the plain content.
        if(!TextUtils.isEmpty(content.getBqmmExtra())){

            try {

                JSONObject bqmmExtras = new JSONObject(content.getBqmmExtra());
                String txtMsgType = bqmmExtras.getString("txt_msgType");
                Spannable result = null;
                if(TextUtils.equals(txtMsgType, "emojitype")){

                    //调用帮助类提供的获取富文本的方法
                    //注意，这里是会话列表中显示的大小（长/宽:dp）
                    result = BQMMMessageHelper.getSpannable(
                            bqmmExtras.getJSONArray("msg_data"), 20);
                    AndroidEmoji.ensure(result);
                    return result;
                }
            } catch (JSONException ignored) {
            }

        }

        String content_string = content.getBqmmContent();

        // Long content is truncated to 100 characters before emoji handling.
        if (content_string != null) {
            if (content_string.length() > 100) {
                content_string = content_string.substring(0, 100);
            }
            Spannable result = new SpannableString(
                    AndroidEmoji.ensure(content_string));
            return result;
        }

        // Returns null when neither the emoji extra nor the plain content yields text.
        return null;
    }

    // 将msg_data拼接成文本，表情code用[]括起来
    public static String parseMsgData(JSONArray array) {

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONArray charArray = array.getJSONArray(i);
                if (charArray.get(1).equals("1")) {
                    sb.append("[");
                    sb.append(charArray.get(0));
                    sb.append("]");
                } else {
                    sb.append(charArray.get(0));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

}
