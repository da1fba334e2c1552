/*
 * Shows short toasts from any thread. Every public entry point funnels into show or cancel, and
 * the work is run on the main thread. There it cancels the toast held in a shared field before
 * creating the next one. That field is the only state and is touched only on the main thread.
 */
package com.renvemex.basic.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 短提示。同一时间只显示一条，新的提示替换旧的；空文字不显示。
 * 可在任意线程调用，提示在主线程显示。
 */
public class ToastUtils {

    /**
     * Posts work from background threads to the main looper.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The toast last shown, or null after a cancel; it is read and written only inside runOnMain.
     */
    private static Toast current;

    public static void show(final String msg) {
        // The check runs on the caller's thread, so null or "" posts nothing.
        if (TextUtils.isEmpty(msg)) return;
        runOnMain(() -> {
            cancelCurrent();
            // Uses the context from Utils.getAppContext(), so the toast is not tied to any
            // activity.
            current = Toast.makeText(Utils.getAppContext(), msg, Toast.LENGTH_SHORT);
            current.show();
        });
    }

    /**
     * This and the other show methods below all delegate to show, so warnings, errors and notices
     * look the same, with LENGTH_SHORT.
     */
    public static void showToast(String msg) {
        show(msg);
    }

    public static void showShort(String msg) {
        show(msg);
    }

    public static void showText(String msg) {
        show(msg);
    }

    public static void showSystemShortMessage(String msg) {
        show(msg);
    }

    public static void i(String msg) {
        show(msg);
    }

    /**
     * 提示信息
     */
    public static void showMessage(String msg) {
        show(msg);
    }

    public static void showInfo(String msg) {
        show(msg);
    }

    public static void showNotice(String msg) {
        show(msg);
    }

    public static void showWarning(String msg) {
        show(msg);
    }

    /**
     * 错误 / 失败提示
     */
    public static void showError(String msg) {
        show(msg);
    }

    public static void showErrorToast(String msg) {
        show(msg);
    }

    public static void showFailure(String msg) {
        show(msg);
    }

    public static void showFailToast(String msg) {
        show(msg);
    }

    public static void showFailedToast(String msg) {
        show(msg);
    }

    /**
     * 关闭正在显示的提示
     */
    public static void cancel() {
        runOnMain(ToastUtils::cancelCurrent);
    }

    public static void dismiss() {
        cancel();
    }

    private static void cancelCurrent() {
        if (current != null) {
            current.cancel();
            // Clearing the field makes a second cancel do nothing.
            current = null;
        }
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the work runs at once, in order with the caller; from other threads
        // it runs later, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
