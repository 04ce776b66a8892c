/*
 * A RecyclerView that logs changes in its window's visibility and reports whether part of it is
 * hidden. It does this by comparing its on-screen visible rectangle with its measured size.
 */
package com.ms.flowerlive.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.ms.flowerlive.util.LogUtils2;

public class WindowChangedRecyclerView extends RecyclerView {
    public static final String TAG = "WindowChangedRecyclerView";

    public WindowChangedRecyclerView(Context context) {
        super(context);
    }

    public WindowChangedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        LogUtils2.debug(TAG, "onWindowVisibilityChanged ,visibility = "+visibility);
    }

    /**
     * Returns true when the view is not fully visible on screen.
     */
    public boolean isCover(){
        Rect rect = new Rect();
        boolean isCover = false;
        // A false return means no part is visible, which counts as covered. Measured 1080x600 with
        // a visible area of 1080x400 also returns true.
        if (getGlobalVisibleRect(rect)){
            isCover = !((rect.width() >= getMeasuredWidth()) && (rect.height() >= getMeasuredHeight()));
        }else{
            isCover = true;
        }
        return isCover;
    }
}
