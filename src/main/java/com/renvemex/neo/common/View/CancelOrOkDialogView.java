/*
 * Builds a centered confirm dialog with an optional title, message and icon, plus cancel and ok
 * buttons. setData only stores the values and the listener. show() pushes them into the views
 * through refreshViews and then creates a DialogLayer holding this view. The close icon and the
 * cancel button both report onCancel and the ok button reports onOk. Each of them then calls
 * dismiss(), which requires show() to have assigned dialog.
 */
package com.renvemex.neo.common.View;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.gcssloop.widget.RCRelativeLayout;

import per.goweii.anylayer.DialogLayer;

public class CancelOrOkDialogView extends LinearLayout {

    private DialogLayer dialog;
    private ImageView closeView;
    private TextView titleView;
    private TextView messageView;
    private ImageView iconView;
    private RCRelativeLayout cancelButton;
    private RCRelativeLayout okButton;
    private TextView cancelText;
    private TextView okText;

    private String title;
    private String message;
    private int iconResId;
    private String cancelLabel;
    private String okLabel;
    /**
     * Listener may be null. The notify methods then skip the callback, but dismiss() still runs.
     */
    private CancelOrOkListener listener;

    public CancelOrOkDialogView(Context context) {
        this(context, null);
    }

    public CancelOrOkDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CancelOrOkDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_cancel_or_ok_dialog, this, true);
        closeView = findViewById(R.id.closeView);
        titleView = findViewById(R.id.titleView);
        messageView = findViewById(R.id.messageView);
        iconView = findViewById(R.id.iconView);
        cancelButton = findViewById(R.id.cancelButton);
        okButton = findViewById(R.id.okButton);
        cancelText = findViewById(R.id.cancelText);
        okText = findViewById(R.id.okText);

        // The close icon and the cancel button take the same path, so onCancel cannot tell which
        // one was tapped.
        closeView.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                notifyCancel();
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                notifyCancel();
                dismiss();
            }
        });
        okButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                notifyOk();
                dismiss();
            }
        });
    }

    private void notifyCancel() {
        if (listener != null) listener.onCancel();
    }

    private void notifyOk() {
        if (listener != null) listener.onOk();
    }

    private void refreshViews() {
        if (TextUtils.isEmpty(title)) {
            VisibleUtils.setGONE(titleView);
        } else {
            VisibleUtils.setVISIBLE(titleView);
            titleView.setText(title);
        }

        if (TextUtils.isEmpty(message)) {
            VisibleUtils.setGONE(messageView);
        } else {
            VisibleUtils.setVISIBLE(messageView);
            messageView.setText(message);
        }

        // Only a positive resource id replaces the icon. A value of 0 leaves whatever drawable the
        // layout already declares.
        if (iconResId > 0) {
            iconView.setImageDrawable(ResUtils.getDrawable(iconResId));
        }

        // Empty or null labels keep the current button text instead of blanking it. So if a later
        // setData passes a null okLabel, the ok label from the earlier show() stays on screen.
        if (!TextUtils.isEmpty(cancelLabel)) {
            cancelText.setText(cancelLabel);
        }
        if (!TextUtils.isEmpty(okLabel)) {
            okText.setText(okLabel);
        }
    }

    public void dismiss() {
        dialog.f();
    }

    /**
     * No view changes here; the stored values take effect at the next show().
     */
    public void setData(String title, String message, String cancelLabel, String okLabel, int iconResId, final CancelOrOkListener listener) {
        this.title = title;
        this.message = message;
        this.cancelLabel = cancelLabel;
        this.okLabel = okLabel;
        this.iconResId = iconResId;
        this.listener = listener;
    }

    public void show() {
        // Views are refreshed from the setData values before a new DialogLayer replaces the one
        // stored in dialog.
        refreshViews();
        dialog = per.goweii.anylayer.AnyLayer.a(getContext());
        dialog.J(false);
        dialog.I(false);
        dialog.L(this);
        dialog.H(R.color.dialog_bg);
        dialog.O(Gravity.CENTER);
        dialog.x();
    }

    public interface CancelOrOkListener {
        void onCancel();
        void onOk();
    }
}
