/*
 * Rounded save button that only tracks an enabled flag and restyles its label: black text on the
 * theme color when enabled, and white text on dark gray when not. Nothing here wires the flag to
 * click handling; callers read it through isSaveButtonEnabled.
 */
package com.renvemex.neo.module.Mine.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ResUtils;
import com.gcssloop.widget.RCRelativeLayout;

public class ChildInfoSaveView extends RCRelativeLayout {

    private TextView saveText;
    /**
     * Starts false, but the label keeps the colors from the layout until setSaveButtonEnabled is
     * first called.
     */
    private boolean saveEnabled;

    public ChildInfoSaveView(Context context) {
        this(context, null);
    }

    public ChildInfoSaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChildInfoSaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(com.renvemex.basic.ui.R.layout.view_children_info_save, this, true);

        saveText = (TextView) findViewById(com.renvemex.basic.ui.R.id.tv_children_info_save);
    }

    public boolean isSaveButtonEnabled() {
        return saveEnabled;
    }

    /**
     * Stores the flag before restyling, so isSaveButtonEnabled matches the look after every call.
     */
    public void setSaveButtonEnabled(boolean saveEnabled) {
        this.saveEnabled = saveEnabled;

        if (saveEnabled) {
            saveText.setTextColor(ResUtils.getColor(R.color.text_black));
            saveText.setBackgroundColor(ResUtils.getColor(com.renvemex.basic.ui.R.color.theme));
        } else {
            saveText.setTextColor(ResUtils.getColor(R.color.text_white));
            saveText.setBackgroundColor(ResUtils.getColor(com.renvemex.basic.ui.R.color.dark_gray));
        }
    }
}
