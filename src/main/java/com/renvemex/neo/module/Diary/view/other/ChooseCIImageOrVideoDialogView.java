/*
 * Two-option picker between image and video, with a hint that shows the video length and file-size
 * limits. show must run before any tap has an effect: it records whether the image option is
 * disabled, sets the matching icon and hint text, and assigns dialog, which dismissDialog needs.
 * Each option tap dismisses first and then calls the matching OnOptionSelectListener method.
 */
package com.renvemex.neo.module.Diary.view.other;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BmyApp;
import com.gcssloop.widget.RCRelativeLayout;
import com.kongzue.dialog.c.a_2;

public class ChooseCIImageOrVideoDialogView extends RCRelativeLayout {
    public interface OnOptionSelectListener {
        void onImageSelected();

        void onVideoSelected();
    }

    private CustomRatioImageView imageOption;
    private TextView hintText;
    private a_2 dialog;
    private OnOptionSelectListener callback;
    /**
     * Set by show. While true, image taps are ignored.
     */
    private boolean disabled;

    public ChooseCIImageOrVideoDialogView(Context context) {
        this(context, null);
    }

    public ChooseCIImageOrVideoDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseCIImageOrVideoDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.item_choose_ci_image_or_video_dialog, this, true);

        ImageView closeButton = findViewById(R.id.iv_close);
        ImageView videoOption = findViewById(R.id.iv_option_video);
        imageOption = findViewById(R.id.iv_option_image);
        hintText = findViewById(R.id.tv_0_30_4);

        closeButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                dismissDialog();
            }
        });

        // With no listener set, the option taps do nothing, not even dismiss. Only the close
        // button dismisses without a listener.
        videoOption.setOnClickListener(v -> {
            if (callback != null) {
                dismissDialog();
                callback.onVideoSelected();
            }
        });

        imageOption.setOnClickListener(v -> {
            // The disabled check makes the greyed image option inert while the video option stays
            // usable.
            if (callback != null && !disabled) {
                dismissDialog();
                callback.onImageSelected();
            }
        });
    }

    public void show(int maxVideoSecond, int maxFileMb, boolean disableImage) {
        this.disabled = disableImage;

        if (disableImage) {
            imageOption.setImageResource(R.mipmap.ic_choose_ci_img_disable);
        } else {
            imageOption.setImageResource(R.mipmap.ic_choose_ci_img);
        }

        // Builds the hint from the two limits, for example 30 and 100 give "30秒内且小于100M".
        String hintStr = maxVideoSecond + "秒内且小于" + maxFileMb + "M";
        hintText.setText(hintStr);
        // The grey colour is applied only when the image option is disabled; otherwise the text
        // colour is not changed here.
        if(disabled){
            hintText.setTextColor(Color.parseColor("#D1D1D1"));
        }

        // Does nothing when there is no top BaseActivity, and dialog then stays null.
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

    public void setListener(OnOptionSelectListener listener) {
        this.callback = listener;
    }
}
