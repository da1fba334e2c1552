/*
 * Dialog content view that shows a bitmap preview over a blurred copy of that bitmap, an optional
 * caption, two option rows and a cancel button. setData must come before show: show binds the
 * stored bitmap and text into the views, then builds a new DialogLayer around this view. dismiss
 * uses the layer that show creates, so it must come after show. Tapping an option notifies the
 * listener first and then dismisses; cancel only dismisses.
 */
package com.renvemex.neo.common.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.DialogLayer;

public class ShareOrSaveDialogView extends LinearLayout {

    /**
     * Callbacks for the two option rows; the caller decides what each option means.
     */
    public interface OnOptionSelectedListener {

        void onFirstOption();

        void onSecondOption();

    }

    /* Params && View */

    // UI
    private ImageView blurBackground;
    private ImageView previewImage;
    private TextView titleText;
    private LinearLayout firstOptionLayout;
    private LinearLayout secondOptionLayout;
    private TextView cancelText;

    // Data
    private Bitmap contentBitmap;
    /**
     * Null or empty hides the title view rather than showing a blank line.
     */
    private String contentText;

    private DialogLayer dialogLayer;

    // Listener
    private OnOptionSelectedListener listener;

    /* Init */

    public ShareOrSaveDialogView(Context context) {
        this(context, null);
    }

    public ShareOrSaveDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareOrSaveDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.share_or_save_dialog_view, this, true);

        blurBackground = findViewById(R.id.iv_blur_background);
        previewImage = findViewById(R.id.iv_image);
        titleText = findViewById(R.id.tv_dialog_content);
        firstOptionLayout = findViewById(R.id.ll_first_option);
        secondOptionLayout = findViewById(R.id.ll_second_option);
        cancelText = findViewById(R.id.tv_cancel);

        // All three handlers call dismiss, so they depend on show having created dialogLayer
        // before any tap.
        cancelText.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                dismiss();
            }
        });
        secondOptionLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                notifySecondOption();
                dismiss();
            }
        });
        firstOptionLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                notifyFirstOption();
                dismiss();
            }
        });
    }

    // Notify
    private void notifySecondOption(){
        // The listener may be null; the click then only reaches dismiss.
        if(listener != null){
            listener.onSecondOption();
        }
    }
    private void notifyFirstOption() {
        if (listener != null) {
            listener.onFirstOption();
        }
    }

    // Data
    private void bindData(){
        // TextUtils.isEmpty treats both null and "" as empty.
        if(TextUtils.isEmpty(contentText)){
            VisibleUtils.setGONE(titleText);
        }else {
            VisibleUtils.setVISIBLE(titleText);
            titleText.setText(contentText);
        }

        // Without a bitmap neither image view is set, so both keep whatever the layout gives them.
        if(contentBitmap != null){
            previewImage.setImageBitmap(contentBitmap);
            // Blurred copy of the bitmap as the background
            Glide.with(this).load(contentBitmap).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).into(blurBackground);
        }
    }

    /* Action */

    // Dialog
    public void dismiss(){
        dialogLayer.f();
    }

    // Data
    public void setData(Bitmap bitmap, String text, OnOptionSelectedListener listener){
        // Only stores the values; nothing reaches the views until show runs bindData, so calling
        // this after show leaves the screen unchanged.
        this.contentBitmap = bitmap;
        this.contentText = text;
        this.listener = listener;
    }

    /* Venue */

    // Show
    public void show(){
        // Binding runs before the layer is built, so the view already holds its content when it is
        // handed over.
        bindData();

        // Each call creates a new layer and replaces the reference that dismiss uses.
        dialogLayer = AnyLayer.a(getContext());
        dialogLayer.L(this);
        dialogLayer.O(Gravity.BOTTOM);
        dialogLayer.H(R.color.dialog_bg);
        dialogLayer.x();
    }
}
