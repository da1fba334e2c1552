/*
 * Three-option picker that reports which option was tapped through OnTypeSelectListener. Every
 * option tap dismisses the view through dialog and then calls the matching listener method. The
 * close button only dismisses. show must run before dismissal can work, because it is the only
 * place dialog is assigned.
 */
package com.renvemex.neo.module.Diary.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BmyApp;
import com.gcssloop.widget.RCRelativeLayout;
import com.kongzue.dialog.c.a_2;

public class ChooseCITypeDialogView extends RCRelativeLayout {
    public interface OnTypeSelectListener {
        void onPrimarySelected();

        void onSecondarySelected();

        void onTertiarySelected();
    }

    private a_2 dialog;
    private OnTypeSelectListener listener;

    public ChooseCITypeDialogView(Context context) {
        this(context, null);
    }

    public ChooseCITypeDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseCITypeDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.item_choose_ci_type_dialog, this, true);

        ImageView closeButton = findViewById(R.id.iv_close);
        ImageView tertiaryOption = (CustomRatioImageView) findViewById(R.id.iv_option_tertiary);
        ImageView secondaryOption = (CustomRatioImageView) findViewById(R.id.iv_option_secondary);
        ImageView primaryOption = findViewById(R.id.iv_option_primary);

        closeButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                dismissDialog();
            }
        });

        // The three option handlers share one pattern: they do nothing without a listener, and
        // otherwise they dismiss before the callback so that the callback runs with the view
        // already closing.
        tertiaryOption.setOnClickListener(v -> {
            if (listener != null) {
                dismissDialog();
                listener.onTertiarySelected();
            }
        });

        secondaryOption.setOnClickListener(v -> {
            if (listener != null) {
                dismissDialog();
                listener.onSecondarySelected();
            }
        });

        primaryOption.setOnClickListener(v -> {
            if (listener != null) {
                dismissDialog();
                listener.onPrimarySelected();
            }
        });
    }

    /**
     * Does nothing when there is no top BaseActivity, and dialog then stays null, so later taps
     * cannot dismiss anything.
     */
    public void show() {
        BaseActivity activity = BmyApp.getTopBaseActivity();
        if (activity != null) {
            dialog = a_2.y(activity, this);
            dialog.t(true);
            dialog.s(a_2.b_2.BOTTOM);
        }
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.f();
        }
    }

    public void setListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }
}
