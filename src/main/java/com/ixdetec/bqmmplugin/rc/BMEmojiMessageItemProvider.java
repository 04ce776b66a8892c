/*
 * Renders one emoji chat message inside a conversation and builds its one-line summary for the
 * conversation list. The message's extra JSON decides the path: its "txt_msgType" selects either a
 * single web sticker object or a msg_data array for the shared message text view, and its trade
 * fields decide the caption shown beside the sticker. newView inflates the row and stores a
 * ViewHolder as the view tag, and bindView reads that tag back, so rows must come from newView
 * before they are bound. parseMsgData is a static helper that flattens a msg_data array into plain
 * text.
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
 * 表情消息的展示Provider
 */
@ProviderTag(messageContent=EmojiMessage.class,showReadState=true)
public class BMEmojiMessageItemProvider extends IContainerItemProvider.MessageProvider<EmojiMessage>{
    /**
     * Log tag
     */
    private final static String TAG = "MyEmojiMessageItemProvider";
    /**
     * Caches the row's child views so bindView does no lookups; left caption is used for sent
     * messages, right caption for received ones.
     */
    class ViewHolder{
        BQMMMessageText mBQMMMessageText;
        TextView leftMessage;
        TextView rightMessage;

    }

    @Override
    public void bindView(View v, int position, EmojiMessage content, UIMessage message) {

        ViewHolder viewHolder = (ViewHolder) v.getTag();

        //设置表情
        JSONArray msgData = null;
        JSONObject webMsgData = null;
        String msgType="";
        String exchangeType="";
        String payCnt = "";
        String recCnt="";
        // Any parse failure, including a null extra that makes the JSONObject constructor throw
        // NullPointerException, leaves both data holders null and resets the type to empty, so the
        // plain content path is used.
        try{
            JSONObject bqmmExtras = new JSONObject(content.getBqmmExtra());
            msgType = bqmmExtras.getString("txt_msgType");
            if ( TextUtils.equals(msgType,"webtype") ){
                webMsgData = bqmmExtras.getJSONObject("msg_data");
            }else{
                msgData = bqmmExtras.getJSONArray("msg_data");
            }
            // optString never throws and yields an empty string for a missing key, so absent trade
            // fields simply hide the caption below.
            exchangeType = bqmmExtras.optString("tradeType");
            payCnt = bqmmExtras.optString("payCnt");
            // payCnt falls back to sendCnt when it is missing or empty, e.g. payCnt "" and sendCnt
            // "5" gives a sender caption of "5" plus the unit.
            if ( TextUtils.isEmpty(payCnt) ){
                payCnt = bqmmExtras.optString("sendCnt");
            }
            recCnt = bqmmExtras.optString("recCnt");
        }catch(NullPointerException | JSONException ignored){
            msgType = "";
        }

        // Nothing is bound when there is neither plain content nor parsed sticker data.
        if ( content.getBqmmContent() != null
                || msgData != null || webMsgData != null ) {

            // Sticker-only message types are shown without the bubble background.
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

            // Senders see how much they paid on the left caption, receivers see "+" and the
            // received count on the right caption; tradeType "1" and "0" pick the unit label, and
            // any other value hides the caption.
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
    public void onItemClick(View view, int position, EmojiMessage content, UIMessage message) {
        
    }

    /**
     * 展示表情消息
     */
    @Override
    public View newView(Context context, ViewGroup parent) {
        //加载表情的布局
        View view = LayoutInflater.from(context).inflate(R.layout.bqmm_item_emoji_message, null);
        // The ViewHolder is set as the view tag so bindView can cast it back from the recycled
        // view.
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mBQMMMessageText = (BQMMMessageText) view.findViewById(R.id.emoji_text);
        //此处参数已经成为了当前表情在列表中的展示大小,具体值需要根据实际UI调整 stickerSize: 长/宽:pt
        viewHolder.mBQMMMessageText.setStickerSize(DensityUtils.dip2px(140));
        viewHolder.leftMessage = (TextView) view.findViewById(R.id.tv_left);
        viewHolder.rightMessage = (TextView) view.findViewById(R.id.tv_right);
        view.setTag(viewHolder);
        return view;
    }

    /**
     * 在会话列表中显示的内容
     */
    @Override
    public Spannable getContentSummary(EmojiMessage content) {
        if (content == null)
            return null;
        // Only "emojitype" extras get a rich summary; other types, or any JSON error, fall through
        // to the plain content text.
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

        // Plain content is cut to its first 100 characters, e.g. a 150-character message shows
        // characters 0 to 99.
        if (content_string != null) {
            if (content_string.length() > 100) {
                content_string = content_string.substring(0, 100);
            }
            Spannable result = new SpannableString(
                    AndroidEmoji.ensure(content_string));
            return result;
        }

        // A null return means no summary when there is neither a usable emoji extra nor plain
        // content.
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
