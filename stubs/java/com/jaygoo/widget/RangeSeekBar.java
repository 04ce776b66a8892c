/*
 * Replacement for RangeSeekBar 2.x (com.jaygoo.widget), which no registry serves: a bar with two
 * thumbs that pick a range between rsb_min and rsb_max (attributes; 0 and 100 by default). A drag
 * moves the nearer thumb (the thumbs don't cross) and tells the listener; setValue sets both.
 */
package com.jaygoo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

public class RangeSeekBar extends View {

    private final float minValue;
    private final float maxValue;
    private final SeekBar leftSeekBar = new SeekBar(this);
    private final SeekBar rightSeekBar = new SeekBar(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private DecimalFormat indicatorFormat = new DecimalFormat("0.00");
    private OnRangeChangedListener listener;
    private SeekBar dragging;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        minValue = floatAttr(context, attrs, "rsb_min", 0);
        maxValue = floatAttr(context, attrs, "rsb_max", 100);
        leftSeekBar.value = minValue;
        rightSeekBar.value = maxValue;
        for (SeekBar bar : new SeekBar[]{leftSeekBar, rightSeekBar}) {
            bar.textPaint.setTextSize(14 * density);
            bar.textPaint.setTextAlign(Paint.Align.CENTER);
            bar.textPaint.setColor(0xff333333);
        }
    }

    private static float floatAttr(Context context, AttributeSet attrs, String name, float defValue) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attrs == null || id == 0) {
            return defValue;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        float value = a.getFloat(0, defValue);
        a.recycle();
        return value;
    }

    public void setValue(float leftValue, float rightValue) {
        leftSeekBar.value = clamp(Math.min(leftValue, rightValue));
        rightSeekBar.value = clamp(Math.max(leftValue, rightValue));
        if (listener != null) {
            listener.onRangeChanged(this, leftSeekBar.value, rightSeekBar.value, false);
        }
        invalidate();
    }

    public void setIndicatorTextDecimalFormat(String pattern) {
        indicatorFormat = new DecimalFormat(pattern);
    }

    public void setTypeface(Typeface typeface) {
        leftSeekBar.setTypeface(typeface);
        rightSeekBar.setTypeface(typeface);
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private float clamp(float value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    private float thumbRadius() {
        return 10 * density;
    }

    private float lineLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float lineWidth() {
        return getWidth() - getPaddingRight() - thumbRadius() - lineLeft();
    }

    private float xOf(float value) {
        return lineLeft() + (maxValue == minValue ? 0 : (value - minValue) / (maxValue - minValue) * lineWidth());
    }

    private float lineY() {
        return getHeight() - getPaddingBottom() - thumbRadius() - 2 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * thumbRadius() + 24 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = lineY();
        float left = xOf(leftSeekBar.value);
        float right = xOf(rightSeekBar.value);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2 * density);
        paint.setColor(0xffd7d7d7);
        canvas.drawLine(lineLeft(), y, lineLeft() + lineWidth(), y, paint);
        paint.setColor(0xffff6699);
        canvas.drawLine(left, y, right, y, paint);
        for (SeekBar bar : new SeekBar[]{leftSeekBar, rightSeekBar}) {
            float x = xOf(bar.value);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xffffffff);
            canvas.drawCircle(x, y, thumbRadius(), paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            paint.setColor(0xffbbbbbb);
            canvas.drawCircle(x, y, thumbRadius(), paint);
            if (bar == dragging) {
                canvas.drawText(indicatorFormat.format(bar.value), x, y - thumbRadius() - 6 * density, bar.textPaint);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toLeft = Math.abs(x - xOf(leftSeekBar.value));
                float toRight = Math.abs(x - xOf(rightSeekBar.value));
                // equal distances (thumbs together): the side of the touch decides
                boolean left = toLeft < toRight || (toLeft == toRight && x < xOf(leftSeekBar.value));
                dragging = left ? leftSeekBar : rightSeekBar;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, left);
                }
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging != null) {
                    moveTo(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != null) {
                    boolean wasLeft = dragging == leftSeekBar;
                    dragging = null;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, wasLeft);
                    }
                    invalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float lineWidth = lineWidth();
        float value = clamp(minValue + (lineWidth <= 0 ? 0 : (x - lineLeft()) / lineWidth * (maxValue - minValue)));
        if (dragging == leftSeekBar) {
            leftSeekBar.value = Math.min(value, rightSeekBar.value);
        } else {
            rightSeekBar.value = Math.max(value, leftSeekBar.value);
        }
        if (listener != null) {
            listener.onRangeChanged(this, leftSeekBar.value, rightSeekBar.value, true);
        }
        invalidate();
    }
}
