/*
 * Shows a rule title and rich-text content in a dialog over the current BaseActivity.
 * showRuleDialog fills in the texts and then wraps this view in a dialog, which it stores in the
 * dialog field. The close icon and the confirm text both call dismissDialog, which does nothing if
 * no dialog was ever created.
 */
package com.renvemex.neo.common.View;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BmyApp;
import com.gcssloop.widget.RCRelativeLayout;
import com.kongzue.dialog.c.a_2;

public class RuleDialogView extends RCRelativeLayout {

    private TextView titleText;
    private TextView contentText;

    /**
     * Null until showRuleDialog finds a current activity.
     */
    private a_2 dialog;

    public RuleDialogView(Context context) {
        this(context, null, 0);
    }

    public RuleDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RuleDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void dismissDialog() {
        if (dialog != null) dialog.f();
    }


    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.dialog_rule, this, true);
        titleText = findViewById(R.id.rule_dialog_title);
        ImageView closeButton = findViewById(R.id.dialog_image_close_btn_close);
        contentText = findViewById(R.id.dialog_rule_txt_content);
        TextView confirmText = findViewById(R.id.dialog_rule_txt_confirm);

        closeButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                dismissDialog();
            }
        });

        confirmText.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                dismissDialog();
            }
        });
    }

    public void showRuleDialog(String title, String content) {
        titleText.setText(title);

        // Null or empty content leaves the content text unchanged, so it keeps any earlier content
        // or the layout's default text.
        if (!TextUtils.isEmpty(content)) {
            com.zzhoujay.richtext.RichText.i(content).b(contentText);
        }

        // With no current activity, the texts are still set but no dialog is shown, and the dialog
        // field keeps its earlier value.
        BaseActivity activity = BmyApp.getCurrentBaseActivity();
        if (activity != null) {
            a_2 dialog = a_2.y(activity, this);
            dialog.t(true);
            dialog.s(a_2.b_2.DEFAULT);
            this.dialog = dialog;
        }
    }


}
