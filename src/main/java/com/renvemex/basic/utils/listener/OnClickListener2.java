/*
 * Base click listener that forwards a click to onClick2 only when at least 500 ms have passed
 * since the last forwarded click.
 */
package com.renvemex.basic.utils.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止快速重复点击的点击监听：距上次有效点击不足 500 毫秒的点击被忽略
 */
public abstract class OnClickListener2 implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 500;

    /**
     * Kept per listener instance, so separate views using separate listeners never block each
     * other.
     */
    private long lastClickTime = 0;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Example: clicks at 1000, 1300 and 1500 ms; 1000 passes, 1300 is dropped (300 < 500)
        // without moving the timer, and 1500 passes.
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onClick2(v);
    }

    public abstract void onClick2(View v);
}
