// Stand-in for AndroidPicker WheelPicker (com.github.gzu-liyujiang.AndroidPicker:WheelPicker, not served by the registry):
// three wheels (year, month, day; dateMode 0) limited to a start..end range.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

public class DateWheelLayout extends LinearLayout {
    /** Year, month and day wheels. */
    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;
    public static final int MONTH_DAY = 2;

    /**
     * In this stub the year, month and day wheels are platform NumberPicker widgets.
     * AndroidPicker's DateWheelLayout instead draws its own wheel views, so NumberPicker behaviour
     * such as focus blocking, wrap-off and the per-wheel Formatter comes from the platform here
     * and proves nothing about the library's wheels.
     */
    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private DateEntity startValue = DateEntity.target(1970, 1, 1);
    private DateEntity endValue = DateEntity.today();
    private DateFormatter formatter;

    public DateWheelLayout(Context context) {
        this(context, null);
    }

    public DateWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearWheel = new NumberPicker(context);
        monthWheel = new NumberPicker(context);
        dayWheel = new NumberPicker(context);
        for (NumberPicker wheel : new NumberPicker[]{yearWheel, monthWheel, dayWheel}) {
            wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        yearWheel.setOnValueChangedListener((picker, oldVal, newVal) -> updateMonths());
        monthWheel.setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());
        setRange(startValue, endValue, endValue);
    }

    public void setDateMode(int dateMode) {
        yearWheel.setVisibility(dateMode == MONTH_DAY ? GONE : VISIBLE);
        monthWheel.setVisibility(VISIBLE);
        dayWheel.setVisibility(dateMode == YEAR_MONTH ? GONE : VISIBLE);
    }

    public void setDateFormatter(DateFormatter formatter) {
        this.formatter = formatter;
        yearWheel.setFormatter(formatter == null ? null : formatter::formatYear);
        monthWheel.setFormatter(formatter == null ? null : formatter::formatMonth);
        dayWheel.setFormatter(formatter == null ? null : formatter::formatDay);
        yearWheel.invalidate();
        monthWheel.invalidate();
        dayWheel.invalidate();
    }

    public void setRange(DateEntity startValue, DateEntity endValue, DateEntity defaultValue) {
        if (startValue == null) {
            startValue = DateEntity.target(1970, 1, 1);
        }
        if (endValue == null) {
            endValue = DateEntity.today();
        }
        if (endValue.toValue() < startValue.toValue()) {
            DateEntity swap = startValue;
            startValue = endValue;
            endValue = swap;
        }
        this.startValue = startValue;
        this.endValue = endValue;
        DateEntity selected = defaultValue;
        if (selected == null || selected.toValue() < startValue.toValue()) {
            selected = startValue;
        } else if (selected.toValue() > endValue.toValue()) {
            selected = endValue;
        }
        yearWheel.setMinValue(startValue.getYear());
        yearWheel.setMaxValue(endValue.getYear());
        yearWheel.setValue(selected.getYear());
        updateMonths();
        monthWheel.setValue(selected.getMonth());
        updateDays();
        dayWheel.setValue(selected.getDay());
    }

    private void updateMonths() {
        int year = yearWheel.getValue();
        int min = year == startValue.getYear() ? startValue.getMonth() : 1;
        int max = year == endValue.getYear() ? endValue.getMonth() : 12;
        monthWheel.setMinValue(min);
        monthWheel.setMaxValue(max);
        updateDays();
    }

    private void updateDays() {
        int year = yearWheel.getValue();
        int month = monthWheel.getValue();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int min = 1;
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == startValue.getYear() && month == startValue.getMonth()) {
            min = startValue.getDay();
        }
        if (year == endValue.getYear() && month == endValue.getMonth()) {
            max = endValue.getDay();
        }
        dayWheel.setMinValue(min);
        dayWheel.setMaxValue(max);
    }

    public int getSelectedYear() {
        return yearWheel.getValue();
    }

    public int getSelectedMonth() {
        return monthWheel.getValue();
    }

    public int getSelectedDay() {
        return dayWheel.getValue();
    }
}
