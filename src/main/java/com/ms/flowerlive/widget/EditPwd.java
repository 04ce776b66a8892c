package com.ms.flowerlive.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

/**
 * A password field, hidden until {@link #setPasswordVisible(boolean)} shows it; the listener hears
 * each change.
 */
public class EditPwd extends AppCompatEditText {

    public interface AfterTextChangedListener {
        void afterTextChanged(Editable s);
    }

    private AfterTextChangedListener listener;

    public EditPwd(Context context) {
        super(context);
        init();
    }

    public EditPwd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditPwd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.afterTextChanged(s);
                }
            }
        });
    }

    public void setListener(AfterTextChangedListener listener) {
        this.listener = listener;
    }

    public void setPasswordVisible(boolean visible) {
        setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        setSelection(length());
    }
}
