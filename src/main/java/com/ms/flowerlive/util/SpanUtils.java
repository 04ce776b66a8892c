package com.ms.flowerlive.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds styled text piece by piece: each setter styles the piece appended last.
 * <pre>new SpanUtils().append("a").setForegroundColor(red).append("b").create()</pre>
 */
public class SpanUtils {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private final List<Object> pendingSpans = new ArrayList<>();
    private int pieceStart;

    public SpanUtils append(CharSequence text) {
        applyPending();
        pieceStart = builder.length();
        builder.append(text == null ? "" : text);
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        pendingSpans.add(new ForegroundColorSpan(color));
        return this;
    }

    public SpanUtils setClickSpan(ClickableSpan span) {
        pendingSpans.add(span);
        return this;
    }

    /**
     * @param size text size, in dp when isDp is set, else in pixels
     */
    public SpanUtils setFontSize(int size, boolean isDp) {
        pendingSpans.add(new AbsoluteSizeSpan(size, isDp));
        return this;
    }

    public SpannableStringBuilder create() {
        applyPending();
        return builder;
    }

    private void applyPending() {
        for (Object span : pendingSpans) {
            builder.setSpan(span, pieceStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        pendingSpans.clear();
    }
}
