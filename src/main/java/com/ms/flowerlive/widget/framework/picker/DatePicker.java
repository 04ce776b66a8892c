package com.ms.flowerlive.widget.framework.picker;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Year, month and day wheels; the day wheel follows the month's length.
 */
public class DatePicker extends ConfirmPicker {

    public interface OnYearMonthDayPickListener {
        /** Each part as digits, month and day two wide, e.g. "1990", "01", "05". */
        void onDatePicked(String year, String month, String day);
    }

    private int startYear = 1950;
    private int endYear = Calendar.getInstance().get(Calendar.YEAR);
    private int selectedYear = 1990;
    private int selectedMonth = 1;
    private int selectedDay = 1;
    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;
    private OnYearMonthDayPickListener listener;

    public DatePicker(Context context) {
        super(context);
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = row();
        yearWheel = wheel(numbers(startYear, endYear, "%d"));
        monthWheel = wheel(numbers(1, 12, "%02d"));
        dayWheel = wheel(numbers(1, 31, "%02d"));
        yearWheel.setValue(clamp(selectedYear, startYear, endYear) - startYear);
        monthWheel.setValue(clamp(selectedMonth, 1, 12) - 1);
        NumberPicker.OnValueChangeListener refreshDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setValues(dayWheel, numbers(1, daysInMonth(), "%02d"));
            }
        };
        yearWheel.setOnValueChangedListener(refreshDays);
        monthWheel.setOnValueChangedListener(refreshDays);
        setValues(dayWheel, numbers(1, daysInMonth(), "%02d"));
        dayWheel.setValue(clamp(selectedDay, 1, daysInMonth()) - 1);
        row.addView(yearWheel);
        row.addView(label("年"));
        row.addView(monthWheel);
        row.addView(label("月"));
        row.addView(dayWheel);
        row.addView(label("日"));
        return row;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onDatePicked(String.valueOf(startYear + yearWheel.getValue()),
                    String.format(Locale.US, "%02d", monthWheel.getValue() + 1),
                    String.format(Locale.US, "%02d", dayWheel.getValue() + 1));
        }
    }

    private int daysInMonth() {
        return new GregorianCalendar(startYear + yearWheel.getValue(), monthWheel.getValue(), 1)
                .getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static String[] numbers(int from, int to, String format) {
        String[] values = new String[Math.max(0, to - from + 1)];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.format(Locale.US, format, from + i);
        }
        return values;
    }
}
