package com.ms.flowerlive.widget.framework.picker;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * One wheel of texts to choose from.
 */
public class OptionPicker extends ConfirmPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private final String[] items;
    private int selectedIndex;
    private NumberPicker wheel;
    private OnOptionPickListener listener;

    public OptionPicker(Context context, String[] items) {
        super(context);
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = row();
        wheel = wheel(items);
        if (selectedIndex >= 0 && selectedIndex < items.length) {
            wheel.setValue(selectedIndex);
        }
        row.addView(wheel);
        return row;
    }

    @Override
    protected void onSubmit() {
        if (listener != null && items.length > 0) {
            int index = wheel.getValue();
            listener.onOptionPicked(index, items[index]);
        }
    }
}
