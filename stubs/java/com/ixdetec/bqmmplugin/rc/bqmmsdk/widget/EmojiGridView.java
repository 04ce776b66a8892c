package com.ixdetec.bqmmplugin.rc.bqmmsdk.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * Stand-in for the BQMM sticker SDK's sticker grid. Once an item is checked (held for a preview),
 * moving the finger checks the item under it and lifting it clears the check; the listener hears
 * each change, with -1 for cleared.
 */
public class EmojiGridView extends GridView {

    public interface OnCheckChangeListener {
        void onItemChecked(int position);
    }

    private OnCheckChangeListener listener;
    private int checked = -1;

    public EmojiGridView(Context context) {
        super(context);
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.listener = listener;
    }

    public void checkItem(int position) {
        checked = position;
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child != null) {
            child.setSelected(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (checked == -1) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition((int) event.getX(), (int) event.getY());
                if (position != INVALID_POSITION && position != checked) {
                    clearCheckedChild();
                    checkItem(position);
                    notifyChecked(position);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                clearCheckedChild();
                checked = -1;
                notifyChecked(-1);
                return true;
            default:
                return true;
        }
    }

    private void clearCheckedChild() {
        View child = getChildAt(checked - getFirstVisiblePosition());
        if (child != null) {
            child.setSelected(false);
        }
    }

    private void notifyChecked(int position) {
        if (listener != null) {
            listener.onItemChecked(position);
        }
    }
}
