/*
 * Customizes the JzvdStd player with a fixed fullscreen orientation, start and retry controls
 * hidden at init, and two helpers that switch those controls to a cover look or a playing look.
 * One optional listener, null-checked at every call, hears back clicks, pauses (also sent as
 * onBackClick), completion and the start of preparing. releaseVideo tears playback down by hand.
 */
package com.renvemex.neo.common.Other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.jzvd.JZUtils;

import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.ui.R;

public class BmyJzvdStd extends JzvdStd {
    public BmyJzvdStd(Context context) {
        super(context);
    }

    public BmyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return 2131558788;
    }

    @Override
    public void setScreenFullscreen() {
        // This is a static field, so the orientation applies to every player instance.
        Jzvd.FULLSCREEN_ORIENTATION = 1;
        super.setScreenFullscreen();
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // The controls are hidden both ways, by alpha 0 and by GONE; showCoverState restores their
        // visibility but keeps them transparent, and showPlayingState makes them opaque.
        startButton.setAlpha(0);
        mRetryBtn.setAlpha(0);
        VisibleUtils.setGONE(startButton, mRetryBtn, clarity);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        // super.onClick runs first, and only the back view then notifies the listener.
        if (i == R.id.back) {
            if (listener != null) {
                listener.onBackClick();
            }
        }
    }

    public void releaseVideo() {
        Runtime.getRuntime().gc();
        cancelProgressTimer();
        dismissBrightnessDialog();
        dismissProgressDialog();
        dismissVolumeDialog();
        // This call also fires the listener's onComplete through the override below, and the saved
        // progress for the current URL is then reset to 0.
        onStateAutoComplete();
        JZUtils.scanForActivity(getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        JZUtils.saveProgress(getContext(), jzDataSource.getCurrentUrl(), 0L);
        cancelDismissControlViewTimer();
    }

    public void showCoverState() {
        startButton.setAlpha(0);
        mRetryBtn.setAlpha(0);
        fullscreenButton.setAlpha(1);
        VisibleUtils.setVISIBLE(startButton, mRetryBtn, fullscreenButton);
        VisibleUtils.setGONE(clarity);
    }

    public void showPlayingState() {
        startButton.setAlpha(1);
        mRetryBtn.setAlpha(1);
        VisibleUtils.setVISIBLE(startButton, mRetryBtn);
        VisibleUtils.setGONE(clarity);
    }

    /**************************************** Listener ****************************************/
    private BmyJzvdStdListener listener;

    public void setBmyJzvdStdListener(BmyJzvdStdListener listener) {
        this.listener = listener;
    }

    public interface BmyJzvdStdListener {
        void onBackClick();

        void onComplete();

        void onPlayStart();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (listener != null) {
            listener.onComplete();
        }
    }

    public void showBottomBar() {
        if (loadingProgressBar.getVisibility() != View.VISIBLE) {
            loadingProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStatePause() {
        // Pauses are reported through onBackClick; there is no separate pause callback.
        super.onStatePause();

        if (listener != null) {
            listener.onBackClick();
        }
    }

    @Override
    public void onStatePreparing() {
        // onPlayStart fires when preparing begins, not once frames are showing.
        super.onStatePreparing();
        if (listener != null) {
            listener.onPlayStart();
        }
    }
}
