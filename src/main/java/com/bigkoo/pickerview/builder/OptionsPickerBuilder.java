/*
 * Collects an options picker's settings into one PickerOptions object tagged TYPE_PICKER_OPTIONS,
 * together with the context and selection listener, and hands that object to OptionsPickerView in
 * build.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * 选项选择器构造器
 */
public class OptionsPickerBuilder {

    /**
     * Created in the constructor; each setter writes into it and build passes it on.
     */
    private PickerOptions pickerOptions;
    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener){
        pickerOptions = new PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS);
        pickerOptions.context = context;
        pickerOptions.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setDecorView(ViewGroup decorView) {
        pickerOptions.decorView = decorView;
        return this;
    }

    /**
     * The caller chooses T at the call site, and each call builds a new view on the same options
     * object.
     */
    public <T> OptionsPickerView<T> build(){
        return new OptionsPickerView<>(pickerOptions);
    }

}
