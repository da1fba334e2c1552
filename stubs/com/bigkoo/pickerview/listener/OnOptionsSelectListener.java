// Stand-in for OnOptionsSelectListener of the Android-PickerView library (com.bigkoo.pickerview).
// The method keeps the name the app implements.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** Indexes of the confirmed choices in each column (0 for absent columns); v is the confirm button. */
    void a(int options1, int options2, int options3, View v);
}
