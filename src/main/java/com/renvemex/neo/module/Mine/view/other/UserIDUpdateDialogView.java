/*
 * Builds the content of a bottom-sheet dialog for changing a user ID. The input is prefilled with
 * the current ID, the entry is checked on confirm, and an accepted ID goes to a
 * UserIdUpdateListener. The view also moves the input above the soft keyboard as the keyboard
 * changes height. Callers construct it, set the listener, then call showDialog.
 */
package com.renvemex.neo.module.Mine.view.other;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.util.DelayUtils;
import com.renvemex.neo.util.KeyboardChangeListener;
import com.renvemex.basic.utils.ToastUtils;
import com.gcssloop.widget.RCRelativeLayout;
import com.kongzue.dialog.a.f_2;
import com.kongzue.dialog.c.a_2;

import lib.input.soft.keyboard.utils.KeyboardUtils;

@SuppressLint("ViewConstructor")
public class UserIDUpdateDialogView extends RCRelativeLayout {

    // Data
    private String currentUserId;

    private ImageButton closeButton;
    private RCRelativeLayout inputLayout;
    private EditText idEditText;
    private RCRelativeLayout confirmButton;

    /**
     * Holds the latest height reported by the keyboard callback and is copied into the input's
     * bottom margin.
     */
    private int keyboardHeight;

    /**
     * Set by showDialog and cleared by dismissDialog, so a second dismiss does nothing.
     */
    private a_2 bottomDialog;
    private UserIdUpdateListener listener;

    public interface UserIdUpdateListener {
        void onUserIdUpdate(String newUserId);
    }

    public UserIDUpdateDialogView(Context context, String currentUserId) {
        this(context, null, currentUserId);
    }

    public UserIDUpdateDialogView(Context context, AttributeSet attrs, String currentUserId) {
        this(context, attrs, 0, currentUserId);
    }

    public UserIDUpdateDialogView(Context context, AttributeSet attrs, int defStyleAttr, String currentUserId) {
        super(context, attrs, defStyleAttr);
        this.currentUserId = currentUserId;
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_user_id_update_dialog, this, true);
        inputLayout = findViewById(R.id.inputLayout);
        closeButton = findViewById(R.id.closeButton);
        confirmButton = findViewById(R.id.confirmButton);
        idEditText = findViewById(R.id.idEditText);
        // An empty or null current ID leaves the field blank.
        if (!TextUtils.isEmpty(currentUserId)) {
            idEditText.setText(currentUserId);
        }
        bindListeners();
    }

    private void dismissDialog() {
        if (bottomDialog != null) {
            bottomDialog.f();
            bottomDialog = null;
        }
    }

    private void submitUserId() {
        // Leading and trailing spaces are removed before the check. "abc_12" passes, "123456"
        // fails because it has no letter, and "ab12" fails for length.
        String userId = idEditText.getText().toString().trim();

        // 6-15 letters, digits or underscores, at least one letter
        if (userId.matches("^(?![^a-zA-Z]+$)[A-Za-z0-9_]{6,15}$")) {
            // The dialog is dismissed before the listener runs, and the listener is called without
            // a null check, so it must be set before confirm is tapped.
            dismissDialog();
            listener.onUserIdUpdate(userId);
        } else {
            ToastUtils.show("必须包含6-15个字符，仅可使用英文（必须）、数字、下划线哦");
        }
    }

    private void bindListeners() {
        closeButton.setOnClickListener(v -> dismissDialog());

        confirmButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                submitUserId();
            }
        });

        // The keyboard callback is attached to the activity that is current at construction; if
        // there is none, the input margin never follows the keyboard.
        Activity currentActivity = BmyApp.getCurrentActivity();
        if (currentActivity != null) {
            KeyboardChangeListener.attach(currentActivity).setCallback(new KeyboardChangeListener.KeyboardStateCallback() {
                @Override
                public void onKeyboardChanged(boolean visible, int keyboardHeight) {
                    UserIDUpdateDialogView.this.keyboardHeight = keyboardHeight;
                    updateInputMargin();
                }
            });
        }
    }

    private void updateInputMargin() {
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) inputLayout.getLayoutParams();
        // Because the bottom margin equals the reported keyboard height, the input sits just above
        // the keyboard.
        layoutParams.bottomMargin = keyboardHeight;
        inputLayout.setLayoutParams(layoutParams);
    }

    public void showDialog() {
        BaseActivity currentBaseActivity = BmyApp.getCurrentBaseActivity();

        // With no current BaseActivity, nothing is shown and bottomDialog stays null.
        if (currentBaseActivity != null) {

            a_2 dialog = a_2.y(currentBaseActivity, this);
            dialog.t(true);
            dialog.x(new f_2() {
                @Override
                public void a(com.kongzue.dialog.b.a_2 baseDialog) {
                    // The callback passed to x moves focus to the input and shows the keyboard.
                    showKeyboard();
                }
            });
            dialog.s(a_2.b_2.BOTTOM);
            bottomDialog = dialog;
        }
    }

    public void showKeyboard() {
        // Focus is requested first, and the soft input is requested 300 ms later through
        // DelayUtils.
        idEditText.requestFocus();
        DelayUtils.runDelayed(300, () -> {
            KeyboardUtils.showSoftInput(getContext(), idEditText);
        });
    }

    public void setOnUserIdUpdateDialogViewListener(UserIdUpdateListener listener) {
        this.listener = listener;
    }
}
