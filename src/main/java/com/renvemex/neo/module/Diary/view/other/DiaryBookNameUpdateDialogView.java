/*
 * Bottom-positioned edit panel for renaming a diary book. The constructor pre-fills the current
 * name, and showDialog wraps the panel in an a_2 instance whose callback focuses the field and
 * raises the keyboard. While the panel lives, a KeyboardChangeListener attached at construction to
 * the current activity turns each keyboard height into the content's bottom margin. Submitting
 * trims the text, dismisses the panel and passes the name to the listener; the close button only
 * dismisses, and a TextWatcher ties the clear button to the text length.
 */
package com.renvemex.neo.module.Diary.view.other;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

/**
 * Suppressed because every constructor requires an original name, so the view has none of the
 * standard constructor signatures.
 */
@SuppressLint("ViewConstructor")
public class DiaryBookNameUpdateDialogView extends RCRelativeLayout {

    private RCRelativeLayout contentLayout;
    private ImageButton closeButton;
    private RCRelativeLayout submitButton;
    private EditText nameEditText;
    private ImageButton clearButton;
    private a_2 dialog;
    /**
     * Latest height reported by the keyboard callback, applied directly as the content's bottom
     * margin in pixels.
     */
    private int keyboardHeight;
    private String originalName;

    private OnNameSubmitListener listener;

    public DiaryBookNameUpdateDialogView(Context context, String originalName) {
        this(context, null, originalName);
    }

    public DiaryBookNameUpdateDialogView(Context context, AttributeSet attrs, String originalName) {
        this(context, attrs, 0, originalName);
    }

    public DiaryBookNameUpdateDialogView(Context context, AttributeSet attrs, int defStyleAttr, String originalName) {
        super(context, attrs, defStyleAttr);
        this.originalName = originalName;
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_diary_book_name_update, this, true);
        contentLayout = findViewById(R.id.rl_content);
        closeButton = findViewById(R.id.ib_close);
        submitButton = findViewById(R.id.rl_submit);
        nameEditText = findViewById(R.id.et_name);
        clearButton = findViewById(R.id.ib_clear);

        // A null or empty name leaves the field as the layout defines it. This runs before
        // bindListeners adds the TextWatcher, so the prefill does not change clearButton's
        // visibility.
        if(!TextUtils.isEmpty(originalName)) {
            nameEditText.setText(originalName);
        }
        bindListeners();
    }

    private void dismissDialog() {
        if(dialog != null) {
            dialog.f();
            // Clearing the reference makes a second dismiss, e.g. close after submit, do nothing.
            dialog = null;
        }
    }

    private void submitName() {
        String name = nameEditText.getText().toString().trim();
        if(!TextUtils.isEmpty(name)) {
            // Dismisses before notifying, so the listener runs with the panel already closed. The
            // listener is used without a null check, so setOnDiaryBookNameUpdateDialogViewListener
            // must be called before a non-empty name can be submitted.
            dismissDialog();
            listener.onNameSubmitted(name);
        } else {
            // Text that trims to empty, such as three spaces, keeps the dialog open and shows a
            // message.
            ToastUtils.showMessage("日记本名称不能为空哦");
        }
    }

    private void bindListeners() {
        closeButton.setOnClickListener(view -> dismissDialog());

        submitButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                submitName();
            }
        });

        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // INVISIBLE keeps the button's space so the field does not shift; clearing through
                // clearButton fires this with length 0 and hides the button.
                if(charSequence.length() == 0) {
                    clearButton.setVisibility(INVISIBLE);
                } else {
                    clearButton.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        clearButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                nameEditText.setText("");
            }
        });

        // Keeps the content above the soft keyboard
        Activity activity = BmyApp.getCurrentActivity();
        if(activity != null) {
            // Skipped when there is no current activity, in which case the content margin never
            // follows the keyboard.
            KeyboardChangeListener keyboardChangeListener = KeyboardChangeListener.attach(activity);
            keyboardChangeListener.setCallback(new KeyboardChangeListener.KeyboardStateCallback() {
                @Override
                public void onKeyboardChanged(boolean sizeChanged, int newHeight) {
                    keyboardHeight = newHeight;
                    adjustBottomMargin();
                }
            });
        }
    }

    private void adjustBottomMargin() {
        // The cast requires contentLayout's params to be RelativeLayout.LayoutParams; for example
        // a reported height of 800 sets an 800 px bottom margin, lifting the content by that
        // amount.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.bottomMargin = keyboardHeight;
        contentLayout.setLayoutParams(layoutParams);
    }

    public void showDialog() {
        BaseActivity baseActivity = BmyApp.getCurrentBaseActivity();
        if(baseActivity != null) {
            a_2 dialog = a_2.y((baseActivity), this);
            dialog.t(true);

            dialog.x(new f_2() {
                @Override
                public void a(com.kongzue.dialog.b.a_2 baseDialog) {
                    focusInput();
                }
            });

            // BOTTOM is passed to s after the show callback is registered, and the instance is
            // stored last so that dismissDialog can reach it.
            dialog.s(a_2.b_2.BOTTOM);
            this.dialog = dialog;
        }
    }

    public void focusInput() {
        nameEditText.requestFocus();
        // Focus is requested at once, while the keyboard is requested only after 300 ms; the
        // method is public, so a host can call it again to refocus the field.
        DelayUtils.runDelayed(300, () -> net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.showKeyboard(getContext(), nameEditText));
    }

    public void setOnDiaryBookNameUpdateDialogViewListener(OnNameSubmitListener listener) {
        this.listener = listener;
    }

    public interface OnNameSubmitListener {
        void onNameSubmitted(String name);
    }
}
