package com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk;

import android.text.Spannable;
import android.text.SpannableString;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.Emoji;

import org.json.JSONArray;

/**
 * Stand-in for the BQMM sticker SDK's message helper. A sticker message's data is a list of
 * [text, flag] pairs: flag "0" is plain text, any other flag a sticker code. Stickers are shown as
 * their code in brackets, since the stand-in has no sticker images.
 */
public class BQMMMessageHelper {

    /** The data of a message that is one sticker: [[code, "2"]]. */
    public static JSONArray getFaceMessageData(Emoji emoji) {
        JSONArray pair = new JSONArray();
        pair.put(emoji.getEmoCode());
        pair.put("2");
        return new JSONArray().put(pair);
    }

    /** The text that stands for a sticker in summaries and pushes. */
    public static String getFaceMessageString(Emoji emoji) {
        return "[" + emoji.getEmoText() + "]";
    }

    /** The message data as text; the size is for sticker images, which the stand-in has none of. */
    public static Spannable getSpannable(JSONArray msgData, int size) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < msgData.length(); i++) {
            JSONArray pair = msgData.optJSONArray(i);
            if (pair == null) {
                continue;
            }
            if ("0".equals(pair.optString(1))) {
                sb.append(pair.optString(0));
            } else {
                sb.append('[').append(pair.optString(0)).append(']');
            }
        }
        return new SpannableString(sb);
    }
}
