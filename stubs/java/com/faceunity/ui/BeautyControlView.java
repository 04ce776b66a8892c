package com.faceunity.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.faceunity.FURenderer;
import com.faceunity.OnFUControlListener;

/**
 * Stand-in for the Faceunity beauty SDK's beauty panel: one labelled slider (0 to 100) per beauty
 * parameter, which shows the listener's level and sets it when moved; reset() goes back to the
 * defaults.
 */
public class BeautyControlView extends LinearLayout {
    private static final String[] LABELS = {"磨皮", "美白", "红润"};

    private final TextView[] labels = new TextView[FURenderer.PARAMS.length];
    private final SeekBar[] bars = new SeekBar[FURenderer.PARAMS.length];
    private OnFUControlListener listener;

    public BeautyControlView(Context context) {
        this(context, null);
    }

    public BeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; i < bars.length; i++) {
            final int index = i;
            labels[i] = new TextView(context);
            labels[i].setTextColor(0xffffffff);
            addView(labels[i]);
            bars[i] = new SeekBar(context);
            bars[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    labels[index].setText(LABELS[index] + " " + progress);
                    if (listener != null) {
                        listener.onBeautyParamSelected(FURenderer.PARAMS[index], progress / 100f);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            addView(bars[i]);
        }
    }

    public void setOnFUControlListener(OnFUControlListener listener) {
        this.listener = null;
        for (int i = 0; i < bars.length; i++) {
            show(i, listener.getBeautyParam(FURenderer.PARAMS[i]));
        }
        this.listener = listener;
    }

    public void reset() {
        for (int i = 0; i < bars.length; i++) {
            show(i, FURenderer.defaultLevel(FURenderer.PARAMS[i]));
        }
    }

    private void show(int i, float level) {
        int progress = Math.round(level * 100);
        bars[i].setProgress(progress);
        labels[i].setText(LABELS[i] + " " + progress);
    }
}
