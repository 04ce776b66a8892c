// Part of the replacement for the RongCloud IM SDK (io.rong.*): the frame around an image message's
// picture; a plain FrameLayout whose background the item provider sets.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RCMessageFrameLayout extends FrameLayout {

    public RCMessageFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
