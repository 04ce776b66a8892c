package com.ixdetec.bqmmplugin.rc.bqmmsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk.BQMMMessageHelper;

import org.json.JSONArray;

/**
 * Stand-in for the BQMM sticker SDK's message view. The stand-in has no sticker images: a sticker
 * message shows as text (stickers as their code in brackets), and a web gif keeps an empty box of
 * its size, since nothing is fetched.
 */
public class BQMMMessageText extends TextView {

    private int stickerSize;

    public BQMMMessageText(Context context) {
        super(context);
    }

    public BQMMMessageText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStickerSize(int size) {
        stickerSize = size;
    }

    /** Shows a message from its data, or from its plain content when it has no data. */
    public void showMessage(String content, String msgType, JSONArray msgData) {
        setText(msgData != null ? BQMMMessageHelper.getSpannable(msgData, stickerSize) : content);
    }

    /** Shows a gif sticker from the web (isGif 1 for animated) at the given size in pixels. */
    public void showBQMMGif(String stickerId, String url, int width, int height, int isGif) {
        setText(null);
        setWidth(width);
        setHeight(height);
    }
}
