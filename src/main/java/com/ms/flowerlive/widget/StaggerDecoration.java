/*
 * Draws a divider drawable below and to the right of each visible RecyclerView child, and reserves
 * matching gaps for it. getItemOffsets sets aside the drawable's full intrinsic width on the right
 * and half its intrinsic height at the bottom. onDraw then paints a horizontal bar into each
 * bottom gap and a vertical bar into each right gap. Both steps read the same drawable, so its
 * intrinsic size keeps the bars inside the reserved space.
 */
package com.ms.flowerlive.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class StaggerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Set by whichever constructor ran; its intrinsic width and height size both the reserved gaps
     * and the painted bars.
     */
    private Drawable mDivider;

    /**
     * Theme attribute that the one-argument constructor resolves to a drawable.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public StaggerDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // The styled attribute array must be recycled once the drawable has been read from it.
        a.recycle();
    }

    public StaggerDecoration(Context context, int ori) {
        mDivider = context.getResources().getDrawable(ori);
    }

    public StaggerDecoration(Context context, int ori, int size) {
        mDivider = context.getResources().getDrawable(ori);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // The horizontal bar spans the child's width inside its left and right padding, not
            // the full item width.
            final int left = child.getLeft() + child.getPaddingLeft();
            final int right = child.getLeft() + child.getWidth() - child.getPaddingRight();
            // The bar fills the strip reserved below the child. For example, bottom 500 and
            // height 8 give top 500 and bottom 504.
            final int top = child.getBottom();
            final int bottom = top + mDivider.getIntrinsicHeight() / 2;

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // The bar fills the strip reserved right of the child. For example, right 300 and
            // width 4 span 300 to 304.
            final int left = child.getRight();
            final int right = left + mDivider.getIntrinsicWidth();
            // The vertical bar spans the child's height inside its top and bottom padding.
            final int top = child.getTop() + child.getPaddingTop();
            final int bottom = child.getTop() + child.getHeight() - child.getPaddingBottom();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division halves the bottom gap exactly as drawHorizontal does, so a 4x7 drawable
        // reserves right 4 and bottom 3, and the bar drawn in that gap is also 3 pixels tall.
        outRect.set(0, 0, mDivider.getIntrinsicWidth(), mDivider.getIntrinsicHeight() / 2);
    }
}
