package com.renvemex.neo.common.Other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.jzvd.v;

import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.ui.R;

/**
 * Video view that forwards back, completion and play start to an optional listener; nothing is
 * sent when none is set.
 */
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
    public void D() {
        // Set before super.D() so the superclass already sees this value.
        Jzvd.O = 1;
        super.D();
    }

    @Override
    public void m(Context context) {
        // Applied after super.m() so these alpha and visibility values are the ones left in place.
        super.m(context);
        l.setAlpha(0);
        k0.setAlpha(0);
        VisibleUtils.setGONE(l, k0, i0);
    }

    @Override
    public void onClick(View v) {
        // Superclass handling runs first; the listener only hears about the back id.
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.back) {
            if (listener != null) {
                listener.onBackClick();
            }
        }
    }

    public void releaseVideo() {
        Runtime.getRuntime().gc();
        c();
        g();
        h();
        i();
        t();
        // Clearing FLAG_KEEP_SCREEN_ON lets the screen time out again after release.
        v.h(getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        v.g(getContext(), c.c(), 0L);
        T();
    }

    public void showCoverState() {
        // Alpha 0 with VISIBLE keeps l and k0 laid out and touchable while unseen.
        l.setAlpha(0);
        k0.setAlpha(0);
        n.setAlpha(1);
        VisibleUtils.setVISIBLE(l, k0, n);
        VisibleUtils.setGONE(i0);
    }

    public void showPlayingState() {
        l.setAlpha(1);
        k0.setAlpha(1);
        VisibleUtils.setVISIBLE(l, k0);
        VisibleUtils.setGONE(i0);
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
    public void t() {
        super.t();
        if (listener != null) {
            listener.onComplete();
        }
    }

    public void showBottomBar() {
        if (a0.getVisibility() != View.VISIBLE) {
            a0.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void w() {
        super.w();

        // onBackClick is also sent from onClick for the back id, so listeners get it from either
        // path.
        if (listener != null) {
            listener.onBackClick();
        }
    }

    @Override
    public void y() {
        super.y();
        if (listener != null) {
            listener.onPlayStart();
        }
    }
}
