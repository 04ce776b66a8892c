/*
 * Replacement for RangeSeekBar 2.x (com.jaygoo.widget), which no registry serves: one thumb of
 * the range bar, its value and the indicator text shown above it while it is dragged.
 */
package com.jaygoo.widget;

import android.graphics.Paint;
import android.graphics.Typeface;

public class SeekBar {
    float value;
    final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RangeSeekBar owner;

    SeekBar(RangeSeekBar owner) {
        this.owner = owner;
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        owner.invalidate();
    }
}
