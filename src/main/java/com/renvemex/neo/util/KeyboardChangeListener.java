/*
 * Watches global layout passes of an Activity or Dialog content view and reports changes in soft
 * keyboard visibility through KeyboardStateCallback. On each layout pass it estimates the keyboard
 * height as the real screen height, minus the bottom of the window's visible frame, minus the
 * navigation bar height. A height of more than 300 pixels counts as shown. The callback fires only
 * when that shown state flips, and it receives the current height.
 */
package com.renvemex.neo.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.neo.base.BmyApp;

public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private static final String TAG = "KeyboardChangeListener";
    
    private View contentView;
    private Window window;
    private KeyboardStateCallback callback;
    private boolean keyboardShown = false;
    
    public interface KeyboardStateCallback {
        void onKeyboardChanged(boolean visible, int height);
    }
    
    /**
     * Private; attach is the public way in. An object that is neither an Activity nor a Dialog
     * leaves contentView and window null, so no listener is registered and onGlobalLayout would
     * return at once.
     */
    private KeyboardChangeListener(Object contextObj) {
        if (contextObj == null) {
            Log.d(TAG, "contextObj is null");
            return;
        }
        
        if (contextObj instanceof Activity) {
            Activity activity = (Activity) contextObj;
            this.contentView = findContentView(activity);
            this.window = activity.getWindow();
        } else if (contextObj instanceof Dialog) {
            Dialog dialog = (Dialog) contextObj;
            this.contentView = findDialogContentView(dialog);
            this.window = dialog.getWindow();
        }
        
        if (contentView != null && window != null) {
            registerLayoutListener();
        }
    }
    
    private void registerLayoutListener() {
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }
    
    public static KeyboardChangeListener attach(Activity activity) {
        return new KeyboardChangeListener(activity);
    }
    
    private View findContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }
    
    private View findDialogContentView(Dialog dialog) {
        return dialog.findViewById(android.R.id.content);
    }
    
    private int getScreenHeight() {
        Display display = window.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        // getRealSize includes system decorations such as the navigation bar, which is why
        // onGlobalLayout subtracts the navigation bar height separately; it exists only from API
        // 17, so older devices use getSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        return point.y;
    }
    
    public void setCallback(KeyboardStateCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void onGlobalLayout() {
        if (contentView == null || window == null) {
            return;
        }
        
        int currHeight = contentView.getHeight();
        // A zero height means the content has not been laid out yet, so no measurement is taken
        // from this pass.
        if (currHeight == 0) {
            Log.d(TAG, "currHeight is 0");
            return;
        }
        
        int screenHeight = getScreenHeight();
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        
        // Example: screen 2400, visible frame bottom 1500 and navigation bar 120 give 780, which
        // is above 300, so the keyboard counts as shown. The navigation bar height is read for the
        // app's current Activity, not for this window.
        int keyboardHeight = screenHeight - rect.bottom - DisplayInfoUtils.getInstance().getNavigationBarHeight(BmyApp.getCurrentActivity());
        // State is tracked only while a callback is set, so the first report after setCallback
        // compares against whatever keyboardShown last held, initially false.
        if (callback != null) {
            boolean hasShownPre = keyboardShown;
            boolean hasShowNow = keyboardHeight > 300;
            if (hasShownPre != hasShowNow) {
                keyboardShown = hasShowNow;
                callback.onKeyboardChanged(hasShowNow, keyboardHeight);
            }
        }
    }
}
