/*
 * Shows an image with a close button in a dialog over the current BaseActivity, and forwards image
 * and close clicks to an optional listener. showImageDialog wraps this view in a dialog and keeps
 * it in the dialog field, which dismissDialog relies on. If dismissDialog is called before the
 * dialog is shown, or when no activity was current, it does nothing.
 */
package com.renvemex.neo.common.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.util.ImageLoader;
import com.gcssloop.widget.RCRelativeLayout;
import com.kongzue.dialog.c.a_2;

public class ImageCloseDialogView extends RCRelativeLayout {

    private OnImageCloseDialogListener listener;
    private ImageView closeButton;
    private ImageView imageView;

    /**
     * Null until showImageDialog finds a current activity; when no activity is found, it keeps any
     * earlier value.
     */
    private a_2 dialog;

    public ImageCloseDialogView(Context context) {
        this(context, null, 0);
    }

    public ImageCloseDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageCloseDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.dialog_image_close, this, true);
        closeButton = findViewById(R.id.dialog_image_close_btn_close);
        imageView = findViewById(R.id.dialog_iamge_close_image);

        // The dialog is dismissed before the listener is called, so onCloseClicked runs after the
        // dismissal has been requested.
        closeButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                dismissDialog();

                if (listener != null) listener.onCloseClicked();
            }
        });

        imageView.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                // Clicking the image does not dismiss the dialog; the listener decides what
                // happens.
                if (listener != null) listener.onImageClicked();
            }
        });
    }

    public void dismissDialog() {
        if (dialog != null) dialog.f();
    }

    public void setOnImageCloseDialogListener(OnImageCloseDialogListener listener) {
        this.listener = listener;
    }

    public void showImageDialog() {
        // With no current activity, nothing is shown and the dialog field is left unchanged.
        BaseActivity activity = BmyApp.getCurrentBaseActivity();
        if (activity != null) {
            a_2 dialog = a_2.y(activity, this);
            dialog.u(true);
            dialog.t(false);
            dialog.s(a_2.b_2.DEFAULT);
            this.dialog = dialog;
        }
    }

    /**
     * Loads into the view this class already owns, so it can be called before or after
     * showImageDialog.
     */
    public void setData(String imageUrl) {
        ImageLoader.loadImage(imageView, imageUrl);
    }

    public interface OnImageCloseDialogListener {
        void onCloseClicked();

        void onImageClicked();
    }

}
