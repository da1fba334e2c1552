/*
 * Shows a short-lived tip card at the bottom of an activity's window, with a thumbnail, a title
 * and content text, and removes it after four seconds or when it is tapped. One lazily created
 * instance holds the current activity, the decor view used as the container, and the tip view.
 * show() first removes any tip still attached, then inflates and binds a new one, and finally
 * calls showTip(), which attaches the tip and schedules hideRunnable. hide() cancels that pending
 * callback and detaches the view, so the timer does nothing after a manual hide.
 */
package com.renvemex.neo.module.Diary.view.other;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.util.ImageLoader;
import com.gcssloop.widget.RCRelativeLayout;

public class BottomTipManager {

    private static BottomTipManager instance;
    /**
     * Lazily creates the single shared instance, so the fields below carry over from one show()
     * call to the next.
     */
    public static BottomTipManager getInstance() {
        if (instance == null) {
            instance = new BottomTipManager();
        }
        return instance;
    }

    private AppCompatActivity activity;
    private ViewGroup container;
    private View tipView;

    /**
     * showTip posts this through the container's postDelayed, so it runs on the UI thread after
     * the delay.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private void showTip() {
        container.addView(tipView);

        ViewGroup.LayoutParams layoutParams = tipView.getLayoutParams();
        // Bottom gravity is only set when the params are FrameLayout ones; they come from the
        // decor view, which is a FrameLayout, so in practice the tip sits at the window's bottom
        // edge.
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layoutParams;
            lp.gravity = Gravity.BOTTOM;
            tipView.setLayoutParams(lp);
        }

        tipView.bringToFront();
        tipView.requestLayout();
        container.invalidate();

        // Any earlier pending hide is removed before a new one is posted, so each show restarts a
        // single four-second countdown instead of adding timers.
        container.removeCallbacks(hideRunnable);
        container.postDelayed(hideRunnable, 4000);
    }

    /**
     * Needs container and tipView to have been set by an earlier show(); before that, container is
     * null.
     */
    public void hide() {
        container.removeCallbacks(hideRunnable);
        container.removeView(tipView);
    }

    public void show(AppCompatActivity activity, ResourceBean resourceBean, String title, String content, SimpleListener listener) {
        this.activity = activity;
        // The field is assigned before this check, so a null activity clears the stored reference
        // but leaves any tip already on screen in place.
        if (activity == null) {
            return;
        }

        if (container != null && tipView != null) {
            hide();
        }
        container = (ViewGroup) this.activity.getWindow().getDecorView();
        LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
        // The tip is inflated against the container without attaching it, which gives tipView the
        // container's layout params type that showTip checks for.
        tipView = layoutInflater.inflate(2131558884, container, false);

        RCRelativeLayout wrapLayout = tipView.findViewById(R.id.wrapLayout);
        ImageView thumbImage = tipView.findViewById(R.id.thumbImage);
        TextView titleText = tipView.findViewById(R.id.titleText);
        TextView contentText = tipView.findViewById(R.id.contentText);

        ImageLoader.loadSmallImage(thumbImage, resourceBean.getThumb());

        titleText.setText(title);
        contentText.setText(content);

        wrapLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                // With no listener the tap does nothing; with one, the tip is removed before the
                // callback runs.
                if (listener != null) {
                    hide();
                    listener.onResult();
                }
            }
        });

        showTip();
    }
}
