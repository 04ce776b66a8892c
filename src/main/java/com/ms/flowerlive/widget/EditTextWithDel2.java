package com.ms.flowerlive.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ms.flowerlive.R;

/**
 * An input field with a delete mark at its end while it has focus and text; tapping the mark
 * empties the field.
 */
public class EditTextWithDel2 extends AppCompatEditText {

    private Drawable deleteMark;

    public EditTextWithDel2(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDel2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        deleteMark = getResources().getDrawable(R.drawable.ic_edit_del);
        int side = (int) (getTextSize() * 1.2f);
        deleteMark.setBounds(0, 0, side, side);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDeleteMark();
            }
        });
        updateDeleteMark();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDeleteMark();
    }

    private void updateDeleteMark() {
        if (deleteMark == null) {
            return;
        }
        boolean show = isFocused() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], show ? deleteMark : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == deleteMark
                && event.getX() >= getWidth() - getPaddingRight() - deleteMark.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
