package com.ms.flowerlive.widget.framework.picker;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.ms.flowerlive.widget.framework.entity.LinkageItem;

import java.util.Collections;
import java.util.List;

/**
 * Two or three linked wheels: each wheel lists what is under the entry chosen on its left.
 */
public class LinkagePicker extends ConfirmPicker {

    public interface OnPickListener {
        /** The entries chosen on each wheel; third is null when there is no third wheel or nothing in it. */
        void onPicked(Object first, Object second, Object third);
    }

    private final List<? extends LinkageItem> data;
    private final int columns;
    private String[] selectedNames = new String[0];
    private NumberPicker firstWheel;
    private NumberPicker secondWheel;
    private NumberPicker thirdWheel;
    private OnPickListener listener;

    /**
     * @param columns 2 or 3 wheels
     */
    public LinkagePicker(Context context, List<? extends LinkageItem> data, int columns) {
        super(context);
        this.data = data;
        this.columns = columns;
    }

    /**
     * Opens on the entries with these names, from the left; a name matches an entry that starts
     * with it. Names that match nothing are skipped.
     */
    public void setSelectedItem(String... names) {
        selectedNames = names == null ? new String[0] : names;
    }

    public void setOnPickListener(OnPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = row();
        firstWheel = wheel(names(data));
        firstWheel.setValue(indexOf(data, name(0)));
        secondWheel = wheel(names(seconds()));
        secondWheel.setValue(indexOf(seconds(), name(1)));
        row.addView(firstWheel);
        row.addView(secondWheel);
        if (columns > 2) {
            thirdWheel = wheel(names(thirds()));
            thirdWheel.setValue(indexOf(thirds(), name(2)));
            row.addView(thirdWheel);
        }
        firstWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                secondWheel.setValue(0);
                setValues(secondWheel, names(seconds()));
                refreshThird();
            }
        });
        secondWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshThird();
            }
        });
        return row;
    }

    @Override
    protected void onSubmit() {
        if (listener == null || data.isEmpty()) {
            return;
        }
        LinkageItem first = data.get(firstWheel.getValue());
        List<? extends LinkageItem> seconds = seconds();
        LinkageItem second = seconds.isEmpty() ? null : seconds.get(secondWheel.getValue());
        LinkageItem third = null;
        if (thirdWheel != null && !thirds().isEmpty()) {
            third = thirds().get(thirdWheel.getValue());
        }
        listener.onPicked(first, second, third);
    }

    private void refreshThird() {
        if (thirdWheel != null) {
            thirdWheel.setValue(0);
            setValues(thirdWheel, names(thirds()));
        }
    }

    private List<? extends LinkageItem> seconds() {
        if (data.isEmpty()) {
            return Collections.emptyList();
        }
        int index = firstWheel == null ? 0 : firstWheel.getValue();
        return data.get(index).getChildren();
    }

    private List<? extends LinkageItem> thirds() {
        List<? extends LinkageItem> seconds = seconds();
        if (seconds.isEmpty()) {
            return Collections.emptyList();
        }
        int index = secondWheel == null ? 0 : Math.min(secondWheel.getValue(), seconds.size() - 1);
        return seconds.get(index).getChildren();
    }

    private String name(int column) {
        return column < selectedNames.length ? selectedNames[column] : null;
    }

    private static int indexOf(List<? extends LinkageItem> items, String name) {
        if (name == null || name.length() == 0) {
            return 0;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getName().startsWith(name)) {
                return i;
            }
        }
        return 0;
    }

    private static String[] names(List<? extends LinkageItem> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).getName();
        }
        return names;
    }
}
