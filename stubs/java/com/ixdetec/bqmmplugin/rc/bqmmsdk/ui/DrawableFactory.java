package com.ixdetec.bqmmplugin.rc.bqmmsdk.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the BQMM sticker SDK's drawables.
 */
public class DrawableFactory {

    /** A page dot: dark grey when its page is checked, light grey otherwise. */
    public static Drawable createPointDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_checked}, dot(0xFF666666));
        drawable.addState(new int[0], dot(0xFFCCCCCC));
        return drawable;
    }

    private static Drawable dot(int color) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        return dot;
    }

    /** An image from the app's assets, or null when it is not there. */
    public static Drawable fromAsset(String name, Context context) {
        try (InputStream in = context.getAssets().open(name)) {
            return Drawable.createFromStream(in, name);
        } catch (IOException e) {
            return null;
        }
    }
}
