// Stand-in for PickerOptions of the Android-PickerView library (com.bigkoo.pickerview): the settings
// that the app's TimePickerBuilder and OptionsPickerBuilder fill in for the picker views.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public static final int TYPE_PICKER_OPTIONS = 1;
    public static final int TYPE_PICKER_TIME = 2;

    public final int type;

    public Context context;
    /** Where the picker is shown; null shows it over the activity's content. */
    public ViewGroup decorView;

    public OnTimeSelectListener timeSelectListener;
    /** Selectable range of the time picker; null leaves that end open. */
    public Calendar startDate;
    public Calendar endDate;

    public OnOptionsSelectListener optionsSelectListener;

    public PickerOptions(int type) {
        this.type = type;
    }
}
