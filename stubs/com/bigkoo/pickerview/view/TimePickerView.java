// Stand-in for TimePickerView of the Android-PickerView library (com.bigkoo.pickerview): year, month
// and day wheels kept within the builder's range; confirming reports the chosen day.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private final NumberPicker year;
    private final NumberPicker month; // 1 to 12
    private final NumberPicker day;
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = dayOf(options.startDate, 1900, 0, 1);
        end = dayOf(options.endDate, 2100, 11, 31);
        // Only year, month and day wheels here, while the library's builder can also show hour,
        // minute and second wheels through setType.
        year = addWheel();
        month = addWheel();
        day = addWheel();
        year.setMinValue(start.get(Calendar.YEAR));
        year.setMaxValue(end.get(Calendar.YEAR));
        NumberPicker.OnValueChangeListener relimit = (picker, oldVal, newVal) -> limitMonthAndDay();
        year.setOnValueChangedListener(relimit);
        month.setOnValueChangedListener(relimit);
        setDate(Calendar.getInstance());
    }

    /** The day of c at midnight, or the given day when c is null. */
    private static Calendar dayOf(Calendar c, int y, int m, int d) {
        Calendar day = Calendar.getInstance();
        day.clear();
        if (c == null) {
            day.set(y, m, d);
        } else {
            day.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }
        return day;
    }

    /** Turns the wheels to the day of date, moved into the range. */
    public void setDate(Calendar date) {
        Calendar d = dayOf(date, 0, 0, 0);
        if (d.before(start)) d = start;
        if (d.after(end)) d = end;
        year.setValue(d.get(Calendar.YEAR));
        limitMonthAndDay();
        month.setValue(d.get(Calendar.MONTH) + 1);
        limitMonthAndDay();
        day.setValue(d.get(Calendar.DAY_OF_MONTH));
    }

    /** Bounds the month wheel by the chosen year and the day wheel by the chosen month. */
    private void limitMonthAndDay() {
        int y = year.getValue();
        boolean startYear = y == start.get(Calendar.YEAR);
        boolean endYear = y == end.get(Calendar.YEAR);
        month.setMinValue(startYear ? start.get(Calendar.MONTH) + 1 : 1);
        month.setMaxValue(endYear ? end.get(Calendar.MONTH) + 1 : 12);

        int m = month.getValue();
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(y, m - 1, 1);
        day.setMinValue(startYear && m == start.get(Calendar.MONTH) + 1 ? start.get(Calendar.DAY_OF_MONTH) : 1);
        day.setMaxValue(endYear && m == end.get(Calendar.MONTH) + 1
                ? end.get(Calendar.DAY_OF_MONTH) : first.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onConfirm(View v) {
        if (options.timeSelectListener != null) {
            Calendar chosen = Calendar.getInstance();
            chosen.clear();
            chosen.set(year.getValue(), month.getValue() - 1, day.getValue());
            options.timeSelectListener.a(chosen.getTime(), v);
        }
    }
}
