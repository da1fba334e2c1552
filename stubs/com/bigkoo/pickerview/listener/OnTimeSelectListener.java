// Stand-in for OnTimeSelectListener of the Android-PickerView library (com.bigkoo.pickerview). The
// method keeps the name the app implements.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** The confirmed date (at midnight of the chosen day); v is the confirm button. */
    void a(Date date, View v);
}
