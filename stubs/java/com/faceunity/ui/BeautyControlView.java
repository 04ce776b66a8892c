package com.faceunity.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.faceunity.OnFUControlListener;

/**
 * Stand-in for the Faceunity beauty SDK's beauty panel: a plain empty view, since the renderer
 * it would tune is not rebuilt.
 */
public class BeautyControlView extends View {

    public BeautyControlView(Context context) {
        super(context);
    }

    public BeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BeautyControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnFUControlListener(OnFUControlListener listener) {
    }
}
