/*
 * Builds the body of a phone-binding dialog inside this rounded layout: a phone field, a
 * verification-code field, a get-code button, a submit button and a close button. Clicks and text
 * edits become calls on the registered OnBindPhoneListener, which receives the phone number and
 * the code. The host reports back through getCodeSuccess to start the resend countdown. showDialog
 * has to run before dismissDialog can act, because showDialog is what stores the dialog reference.
 */
package com.renvemex.neo.module.Coin.view.other;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.util.CodeCountDownTimer;
import com.renvemex.basic.utils.ToastUtils;
import com.gcssloop.widget.RCRelativeLayout;
import com.kongzue.dialog.a.b_2;
import com.kongzue.dialog.c.a_2;

public class CoinBindPhoneDialogView extends RCRelativeLayout {
    /**
     * Set only when showDialog finds a current activity; while it stays null, dismissDialog does
     * nothing.
     */
    private a_2 dialog;
    private LinearLayout bindLayout;
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView getCodeButton;
    private TextView submitButton;
    private TextView closeButton;

    /**
     * Null until setOnCoinBindPhoneDialogListener is called; while it is null, get-code and submit
     * skip their callbacks.
     */
    private OnBindPhoneListener listener;

    public CoinBindPhoneDialogView(Context context) {
        this(context, null, 0);
    }

    public CoinBindPhoneDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoinBindPhoneDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_coin_dialog_bind_phone, this, true);

        bindLayout = findViewById(R.id.ll_dialog_coin_bind_layout);
        phoneEdit = findViewById(R.id.et_dialog_coin_bind_phone);
        codeEdit = findViewById(R.id.et_dialog_coin_bind_code);
        getCodeButton = findViewById(R.id.tv_dialog_coin_bind_get_code);
        submitButton = findViewById(R.id.tv_confirm);
        closeButton = findViewById(R.id.tv_close);

        // Validates the raw, untrimmed text. Only a number that passes AppHelper.isValidPhone
        // reaches onGetCode; any other input shows a toast asking for a correct phone number.
        getCodeButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                String phone = phoneEdit.getText().toString();
                if (AppHelper.isValidPhone(phone)) {
                    if (listener != null) {
                        listener.onGetCode(phone);
                    }
                } else {
                    ToastUtils.show("请输入正确的手机号");
                }
            }
        });

        submitButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                submit();
            }
        });

        closeButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                dismissDialog();
            }
        });

        // Both fields re-check the submit button after every edit, so the button always reflects
        // the current phone and code together.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });

        // Runs after the click listeners are attached, because setOnClickListener marks a view
        // clickable; running it last leaves submit disabled until both fields qualify.
        updateSubmitState();
    }

    /**
     * Enables submit at full opacity only when the phone passes isValidPhone and the code is
     * non-empty; otherwise the button is dimmed to 0.7 alpha and made unclickable. A code of a
     * single space counts as non-empty here.
     */
    private void updateSubmitState() {
        String phone = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        if (AppHelper.isValidPhone(phone) && !TextUtils.isEmpty(code)) {
            submitButton.setAlpha(1f);
            submitButton.setClickable(true);
        } else {
            submitButton.setAlpha(0.7f);
            submitButton.setClickable(false);
        }
    }

    /**
     * Trims both values before passing them on, unlike the checks in updateSubmitState, so " 1234
     * " arrives as "1234". With no listener set, dismissDialog is not called either and the tap
     * has no effect.
     */
    private void submit() {
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        if (listener != null) {
            dismissDialog();
            listener.onSubmit(phone, code);
        }
    }

    /**
     * Counts down on the get-code button for 60 * 1000 = 60000 ms in 1000 ms steps, giving sixty
     * ticks; each call creates and starts a new timer.
     */
    public void getCodeSuccess() {
        new CodeCountDownTimer(getCodeButton, 60 * 1000, 1000).start();
    }

    public interface OnBindPhoneListener {
        void onSubmit(String phone, String code);

        void onGetCode(String phone);
    }

    /**
     * Builds the dialog around this view using the current BaseActivity. If there is none, nothing
     * is created and the dialog field keeps its previous value.
     */
    public void showDialog() {
        BaseActivity activity = BmyApp.getCurrentBaseActivity();
        if (activity != null) {
            a_2 dialog = a_2.y(activity, this);
            dialog.t(false);
            // The callback hides the soft keyboard for the activity and returns false.
            dialog.v(new b_2() {
                @Override
                public boolean a() {
                    net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(activity);
                    return false;
                }
            });
            dialog.s(a_2.b_2.DEFAULT);
            this.dialog = dialog;
        }
    }

    /**
     * Calls f on the dialog that showDialog last stored; before any successful showDialog it does
     * nothing.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.f();
        }
    }

    public void setOnCoinBindPhoneDialogListener(OnBindPhoneListener listener) {
        this.listener = listener;
    }
}
