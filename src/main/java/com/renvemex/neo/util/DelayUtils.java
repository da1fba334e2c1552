/*
 * Runs a callback after a delay in milliseconds, each call using its own new `java.util.Timer`.
 * The callback runs either on that timer's background thread or on an activity's UI thread through
 * `runOnUiThread`. Only `scheduleOnUiThread` returns its timer, so a caller can cancel it before
 * it fires.
 */
package com.renvemex.neo.util;

import android.app.Activity;

import com.renvemex.neo.base.BmyApp;

import java.util.Timer;
import java.util.TimerTask;

public class DelayUtils {

    public interface TaskCallback {
        void onExecute();
    }

    /**
     * The callback runs on the Timer's own background thread, so it must not touch views directly.
     */
    public static void runDelayed(int delayMs, final TaskCallback callback) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                callback.onExecute();
            }
        }, delayMs);
    }

    public static void runOnUiThreadDelayed(int delayMs, final TaskCallback callback) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The activity is looked up when the timer fires, not when it is scheduled. If
                // none is current at that moment, the callback is silently skipped.
                Activity activity = BmyApp.getCurrentBaseActivity();
                if(activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onExecute();
                        }
                    });
                }
            }
        }, delayMs);
    }

    /**
     * The given activity is captured now and used when the timer fires, whatever activity is
     * current at that time.
     */
    public static void runOnActivityDelayed(Activity activity, int delayMs, final TaskCallback callback) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onExecute();
                    }
                });
            }
        }, delayMs);
    }

    /**
     * Behaves the same as `runOnUiThreadDelayed`, but returns the Timer, so calling `cancel()` on
     * it before the delay ends stops the callback.
     */
    public static Timer scheduleOnUiThread(int delayMs, final TaskCallback callback) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Activity activity = BmyApp.getCurrentBaseActivity();
                if(activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onExecute();
                        }
                    });
                }
            }
        }, delayMs);

        return timer;
    }
}
