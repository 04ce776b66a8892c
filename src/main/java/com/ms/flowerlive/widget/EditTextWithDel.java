package com.ms.flowerlive.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same input field as {@link EditTextWithDel2}, under the name the cash account screen uses.
 */
public class EditTextWithDel extends EditTextWithDel2 {

    public EditTextWithDel(Context context) {
        super(context);
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
