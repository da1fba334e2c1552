/*
 * Collects a time picker's settings into a PickerOptions tagged TYPE_PICKER_TIME, together with
 * the context and OnTimeSelectListener from the constructor, and passes them to TimePickerView in
 * build.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * 时间选择器构造器
 */
public class TimePickerBuilder {

    private PickerOptions pickerOptions;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener){
        pickerOptions = new PickerOptions(PickerOptions.TYPE_PICKER_TIME);
        pickerOptions.context = context;
        pickerOptions.timeSelectListener = listener;
    }

    /**
     * Returns this so that calls can be chained before build.
     */
    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        pickerOptions.decorView = decorView;
        return this;
    }

    /**
     * Both Calendars are stored as given, with no check here that startDate comes before endDate
     * or that either is non-null.
     */
    public TimePickerBuilder setRangeDate(Calendar startDate, Calendar endDate){
        pickerOptions.startDate = startDate;
        pickerOptions.endDate = endDate;
        return this;
    }

    public TimePickerView build(){
        return new TimePickerView(pickerOptions);
    }
}
