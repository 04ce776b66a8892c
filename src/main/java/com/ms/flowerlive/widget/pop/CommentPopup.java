package com.ms.flowerlive.widget.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ms.flowerlive.R;

/**
 * A one-action popup (e.g. 置顶) shown over a list row; tapping the action runs the listener.
 */
public class CommentPopup {

    private final PopupWindow popupWindow;
    private final TextView contentView;
    private int gravity = Gravity.CENTER;
    private int offsetY;
    private View anchor;

    public CommentPopup(Context context, View.OnClickListener listener) {
        View view = View.inflate(context, R.layout.popup_comment, null);
        contentView = (TextView) view.findViewById(R.id.tv_popup_content);
        contentView.setOnClickListener(listener);
        popupWindow = new PopupWindow(view, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    /** Whether touches outside the popup are kept from the views under it. */
    public CommentPopup setAllowInterceptTouchEvent(boolean intercept) {
        popupWindow.setFocusable(intercept);
        return this;
    }

    public CommentPopup setAllowDismissWhenTouchOutside(boolean dismiss) {
        popupWindow.setOutsideTouchable(dismiss);
        return this;
    }

    /** Where the popup sits on the view it is linked to, e.g. Gravity.CENTER. */
    public CommentPopup setPopupGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public CommentPopup setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public CommentPopup linkTo(View anchor) {
        this.anchor = anchor;
        return this;
    }

    /**
     * Shows the popup on the linked view (or the given one), placed by the gravity and moved down
     * by the vertical offset.
     */
    public void showPopupWindow(View view) {
        View target = anchor != null ? anchor : view;
        int[] location = new int[2];
        target.getLocationInWindow(location);
        View content = popupWindow.getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = location[0];
        int y = location[1];
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (horizontal == Gravity.CENTER_HORIZONTAL) {
            x += (target.getWidth() - content.getMeasuredWidth()) / 2;
        } else if (horizontal == Gravity.RIGHT) {
            x += target.getWidth() - content.getMeasuredWidth();
        }
        if (vertical == Gravity.CENTER_VERTICAL) {
            y += (target.getHeight() - content.getMeasuredHeight()) / 2;
        } else if (vertical == Gravity.BOTTOM) {
            y += target.getHeight() - content.getMeasuredHeight();
        }
        popupWindow.showAtLocation(target, Gravity.NO_GRAVITY, x, y + offsetY);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
