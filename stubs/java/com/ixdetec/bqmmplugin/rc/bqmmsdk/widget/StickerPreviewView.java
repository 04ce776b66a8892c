package com.ixdetec.bqmmplugin.rc.bqmmsdk.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk.BQMMMessageHelper;

import org.json.JSONArray;

/**
 * Stand-in for the BQMM sticker SDK's enlarged sticker preview. With no sticker images it shows
 * the stickers' codes as text in a square of the sticker size.
 */
public class StickerPreviewView extends TextView {

    public StickerPreviewView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setStickerSize(int size) {
        setWidth(size);
        setHeight(size);
    }

    public void showStickers(JSONArray stickers) {
        setText(BQMMMessageHelper.getSpannable(stickers, 0));
    }
}
