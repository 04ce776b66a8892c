package com.ms.flowerlive.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * A phone number field: digits only, shown in groups as 138 1234 5678, at most 11 digits. The
 * listener hears each change once the text is grouped.
 */
public class EditPhoneNum extends AppCompatEditText {

    public interface AfterTextChangedListener {
        void afterTextChanged(Editable s);
    }

    private static final int MAX_DIGITS = 11;
    private AfterTextChangedListener listener;
    private boolean formatting;

    public EditPhoneNum(Context context) {
        super(context);
        init();
    }

    public EditPhoneNum(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditPhoneNum(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_PHONE);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String grouped = group(s.toString());
                if (!grouped.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                }
                if (listener != null) {
                    listener.afterTextChanged(s);
                }
            }
        });
    }

    public void setListener(AfterTextChangedListener listener) {
        this.listener = listener;
    }

    /** "13812345678" gives "138 1234 5678". */
    static String group(String text) {
        String digits = text.replaceAll("\\D", "");
        if (digits.length() > MAX_DIGITS) {
            digits = digits.substring(0, MAX_DIGITS);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }
}
