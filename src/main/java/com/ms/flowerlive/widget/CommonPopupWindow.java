package com.ms.flowerlive.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup made from a layout. Subclasses find their views in {@link #initView()} and hook their
 * clicks in {@link #initEvent()}; {@link #showBashOfAnchor} places it around an anchor view.
 */
public abstract class CommonPopupWindow {

    protected final Context context;
    private final View contentView;
    private final PopupWindow popupWindow;

    public CommonPopupWindow(Context context, int layoutRes, int width, int height) {
        this.context = context;
        contentView = View.inflate(context, layoutRes, null);
        popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        initView();
        initEvent();
    }

    protected abstract void initView();

    protected abstract void initEvent();

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public CommonPopupWindow setAnimationStyle(int style) {
        popupWindow.setAnimationStyle(style);
        return this;
    }

    /**
     * Shows the popup where the gravity puts it against the anchor, moved by the offsets.
     */
    public void showBashOfAnchor(View anchor, LayoutGravity gravity, int xOffset, int yOffset) {
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = popupWindow.getWidth() > 0 ? popupWindow.getWidth() : contentView.getMeasuredWidth();
        int height = popupWindow.getHeight() > 0 ? popupWindow.getHeight() : contentView.getMeasuredHeight();
        int[] offset = gravity.getOffset(anchor, width, height);
        popupWindow.showAsDropDown(anchor, offset[0] + xOffset, offset[1] + yOffset);
    }

    /**
     * Where a popup goes against its anchor, as flags: ALIGN_* line an edge of the popup up with
     * the same edge of the anchor, TO_* put the popup beside the anchor on that side, CENTER_*
     * center it on the anchor. For example ALIGN_LEFT | TO_BOTTOM (129) puts it under the anchor,
     * left edges lined up.
     */
    public static class LayoutGravity {
        public static final int ALIGN_LEFT = 0x1;
        public static final int ALIGN_ABOVE = 0x2;
        public static final int ALIGN_RIGHT = 0x4;
        public static final int ALIGN_BOTTOM = 0x8;
        public static final int TO_LEFT = 0x10;
        public static final int TO_ABOVE = 0x20;
        public static final int TO_RIGHT = 0x40;
        public static final int TO_BOTTOM = 0x80;
        public static final int CENTER_HORI = 0x100;
        public static final int CENTER_VERT = 0x200;

        private final int layoutGravity;

        public LayoutGravity(int gravity) {
            layoutGravity = gravity;
        }

        /**
         * The popup's position relative to the anchor's bottom left corner, as showAsDropDown
         * takes it.
         */
        int[] getOffset(View anchor, int width, int height) {
            int x = 0;
            int y = 0;
            if ((layoutGravity & ALIGN_RIGHT) != 0) {
                x = anchor.getWidth() - width;
            } else if ((layoutGravity & TO_LEFT) != 0) {
                x = -width;
            } else if ((layoutGravity & TO_RIGHT) != 0) {
                x = anchor.getWidth();
            } else if ((layoutGravity & CENTER_HORI) != 0) {
                x = (anchor.getWidth() - width) / 2;
            }
            if ((layoutGravity & ALIGN_ABOVE) != 0) {
                y = -anchor.getHeight();
            } else if ((layoutGravity & ALIGN_BOTTOM) != 0) {
                y = -height;
            } else if ((layoutGravity & TO_ABOVE) != 0) {
                y = -anchor.getHeight() - height;
            } else if ((layoutGravity & CENTER_VERT) != 0) {
                y = -(anchor.getHeight() + height) / 2;
            }
            return new int[]{x, y};
        }
    }
}
