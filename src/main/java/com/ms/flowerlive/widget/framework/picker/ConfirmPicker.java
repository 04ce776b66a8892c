package com.ms.flowerlive.widget.framework.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ms.flowerlive.R;

/**
 * A choice shown at the bottom of the screen: a bar with 取消 and 确定 over the wheels that
 * subclasses make. 确定 hands the choice on through {@link #onSubmit()}.
 */
public abstract class ConfirmPicker {

    protected final Context context;
    private Dialog dialog;

    protected ConfirmPicker(Context context) {
        this.context = context;
    }

    protected abstract View makeCenterView();

    protected abstract void onSubmit();

    public void show() {
        dialog = new Dialog(context, R.style.DialogBottom);
        View view = View.inflate(context, R.layout.picker_confirm, null);
        view.findViewById(R.id.tv_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_picker_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onSubmit();
            }
        });
        ((LinearLayout) view.findViewById(R.id.ll_picker_center)).addView(makeCenterView(),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * A wheel showing the given texts, the first one selected.
     */
    protected NumberPicker wheel(String[] values) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        setValues(wheel, values);
        wheel.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * Replaces a wheel's texts, keeping its position where the new list is long enough.
     */
    protected static void setValues(NumberPicker wheel, String[] values) {
        if (values.length == 0) {
            values = new String[]{""};
        }
        int selected = Math.min(wheel.getValue(), values.length - 1);
        // the shown texts must never be fewer than the range, so shrink the range first
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(Math.max(selected, 0));
    }

    protected LinearLayout row() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        return row;
    }

    protected TextView label(String text) {
        TextView label = new TextView(context);
        label.setText(text);
        return label;
    }
}
