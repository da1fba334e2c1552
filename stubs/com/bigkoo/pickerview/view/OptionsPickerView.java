// Stand-in for OptionsPickerView of the Android-PickerView library (com.bigkoo.pickerview): one wheel
// of choices (their toString()); confirming reports the chosen index. z(list) and B(index) keep the
// names the app calls (setPicker, setSelectOptions).
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker wheel;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel = addWheel();
    }

    /** Puts the choices on the wheel. */
    public void z(List<T> items) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, labels.length - 1));
        if (labels.length > 0) wheel.setDisplayedValues(labels);
    }

    /** Selects the choice at index, kept within the list. */
    public void B(int index) {
        wheel.setValue(Math.max(wheel.getMinValue(), Math.min(index, wheel.getMaxValue())));
    }

    @Override
    protected void onConfirm(View v) {
        if (options.optionsSelectListener != null) {
            // Only one column here, so the second and third indexes are always 0, while the
            // library's picker can also show second and third levels.
            options.optionsSelectListener.a(wheel.getValue(), 0, 0, v);
        }
    }
}
