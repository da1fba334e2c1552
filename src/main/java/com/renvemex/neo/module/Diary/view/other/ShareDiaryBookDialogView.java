/*
 * Bottom dialog that previews a captured diary-book bitmap and offers save, share and close.
 * Callers pass the bitmap and an OnShareBookListener to setData and then call show(), which loads
 * the bitmap into the subsampling image view and wraps this view in a new DialogLayer. Save and
 * share call the listener and then dismiss; close only dismisses. All three go through dismiss(),
 * which needs the dialog that show() creates.
 */
package com.renvemex.neo.module.Diary.view.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.DialogLayer;

public class ShareDiaryBookDialogView extends LinearLayout {

    private DialogLayer dialog;
    private SubsamplingScaleImageView imageView;
    private LinearLayout saveButton;
    private LinearLayout shareButton;
    private TextView closeText;

    /**
     * Set by setData and only read by showImage during show(), so setData must come first for the
     * preview to appear.
     */
    private Bitmap bitmap;
    private OnShareBookListener listener;

    public ShareDiaryBookDialogView(Context context) {
        this(context, null);
    }

    public ShareDiaryBookDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareDiaryBookDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(2131558578, this, true);

        imageView = findViewById(R.id.imageView);
        shareButton = findViewById(R.id.shareButton);
        saveButton = findViewById(R.id.saveButton);
        closeText = findViewById(R.id.closeText);

        closeText.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                dismiss();
            }
        });
        saveButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                // The listener runs before dismiss(), while the dialog is still attached.
                onSaveClick();

                dismiss();
            }
        });

        shareButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                onShareClick();

                dismiss();
            }
        });
    }

    private void onSaveClick() {
        if (listener != null) {
            listener.onSave();
        }
    }

    private void onShareClick() {
        if (listener != null) {
            listener.onShare();
        }
    }

    /**
     * A null bitmap leaves the image view unchanged instead of failing.
     */
    private void showImage() {
        if (bitmap != null) {
            imageView.setImage(ImageSource.bitmap(bitmap));
        }
    }

    /**
     * dialog is only assigned in show(), so calling this, or tapping close, before show()
     * dereferences null.
     */
    public void dismiss() {
        dialog.f();
    }

    public void setData(Bitmap captureBitmap, OnShareBookListener listener) {
        this.bitmap = captureBitmap;
        this.listener = listener;
    }

    /**
     * Every call builds a new DialogLayer and replaces the field, so dismiss() only reaches the
     * most recent one.
     */
    public void show() {
        showImage();

        dialog = AnyLayer.a(getContext());
        dialog.L(this);
        dialog.O(Gravity.BOTTOM);
        dialog.H(R.color.dialog_bg);
        dialog.x();
    }

    /**
     * Neither callback gets the bitmap; the caller already holds it from setData.
     */
    public interface OnShareBookListener {
        void onShare();
        void onSave();
    }
}
