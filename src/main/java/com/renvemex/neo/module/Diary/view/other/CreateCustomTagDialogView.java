/*
 * Builds a tag-entry panel from a layout and hosts it inside an a_2 instance created by
 * showDialog. The panel keeps that instance so its own clicks can later call f on it, which means
 * showDialog must run before any dismissal has an effect. A callback registered in showDialog
 * focuses the text field and raises the keyboard 300 ms later. Tapping the outer area either hides
 * the keyboard or dismisses, and the submit button trims the text, checks it and hands it to the
 * listener set through setListener.
 */
package com.renvemex.neo.module.Diary.view.other;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.util.DelayUtils;
import com.renvemex.basic.utils.ToastUtils;
import com.gcssloop.widget.RCRelativeLayout;
import com.kongzue.dialog.a.f_2;
import com.kongzue.dialog.c.a_2;

public class CreateCustomTagDialogView extends RCRelativeLayout {

    private RCRelativeLayout keyboardArea;
    private RCRelativeLayout submitButton;
    private EditText tagEditText;
    /**
     * Set only by showDialog; it stays null if showDialog found no current BaseActivity, and
     * dismissDialog then does nothing.
     */
    private a_2 dialog;

    private OnTagSubmitListener listener;

    public CreateCustomTagDialogView(Context context) {
        this(context, null);
    }

    public CreateCustomTagDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreateCustomTagDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_create_custom_tag_dialog, this, true);
        keyboardArea = findViewById(R.id.rl_keyboard_area);
        submitButton = findViewById(R.id.rl_submit);
        tagEditText = findViewById(R.id.et_tag);

        // Hides the keyboard if it is showing, otherwise closes the dialog
        keyboardArea.setOnClickListener(view -> {
            // With no current activity the tap is ignored entirely, so neither the keyboard nor
            // the dialog changes.
            if (BmyApp.getCurrentActivity() != null) {
                boolean keyboardVisible = net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent.INSTANCE.isKeyboardVisible(BmyApp.getCurrentActivity());
                if(keyboardVisible) {
                    net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(getContext(), tagEditText);
                } else {
                    dismissDialog();
                }
            }
        });

        submitButton.setOnClickListener(view -> {
            // Trimming makes input of only spaces count as empty; for example "  cat  " becomes
            // "cat", length 3, and passes both checks.
            String tag = tagEditText.getText().toString().trim();
            if(!TextUtils.isEmpty(tag) ) {
                // A trimmed tag of 15 or more characters shows a toast and leaves the dialog open
                // with the text intact; exactly 14 characters is accepted.
                if(tag.length() > 14) {
                    ToastUtils.showToast("主题限14字以内");
                } else {
                    // Without a listener a valid tag is dropped silently and the dialog stays
                    // open.
                    if(listener != null) {
                        // Hides the keyboard and closes the dialog before the tag is handed on.
                        net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(getContext(), tagEditText);
                        dismissDialog();
                        listener.onTagSubmitted(tag);
                    }
                }
            } else {
                ToastUtils.showToast("主题不能为空");
            }
        });
    }

    private void dismissDialog() {
        if(dialog != null) {
            dialog.f();
        }
    }

    public void showDialog() {
        BaseActivity baseActivity = BmyApp.getCurrentBaseActivity();
        if(baseActivity != null) {
            a_2 dialog = a_2.y((baseActivity), this);
            dialog.t(true);

            dialog.x(new f_2() {
                @Override
                public void a(com.kongzue.dialog.b.a_2 baseDialog) {
                    tagEditText.requestFocus();
                    // Focus is requested at once, but the keyboard is shown only after DelayUtils
                    // waits 300 ms.
                    DelayUtils.runDelayed(300, new DelayUtils.TaskCallback() {
                        @Override
                        public void onExecute() {
                            net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.showKeyboard(getContext(), tagEditText);
                        }
                    });
                }
            });
            // Stored after configuration; a second showDialog call replaces the reference, so
            // dismissDialog then acts only on the newest instance.
            this.dialog = dialog;
        }
    }

    public void setListener(OnTagSubmitListener listener) {
        this.listener = listener;
    }

    public interface OnTagSubmitListener {
        void onTagSubmitted(String tag);
    }
}
