/*
 * Moves a bound view up when the soft keyboard would cover a bottom view, because the window is
 * set not to resize for the keyboard. Keyboard events arrive through the a callback and are
 * debounced by 100 ms. Each event's keyboard height is then compared with a gap measured once
 * between bottomView and the content bottom. The overlap becomes padding, which updateScrollY
 * applies as a translation or a scroll. Focus changes while the keyboard is up re-run the same
 * check after 100 ms through checkFocusRunnable, and nothing moves until bindViews has supplied
 * the views.
 */
package com.renvemex.neo.util;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;

import java.util.Timer;

import per.goweii.keyboardcompat.a_2;

/**
 * 键盘弹出时移动内容，防止遮挡输入框。
 *
 * 用法：
 * <pre>
 * SoftInputHelper.attach(activity)
 *     .bindViews(moveView, bottomView, input);
 * </pre>
 *
 * 两种移动方式：
 * - scrollContentTo()：改变 scrollTarget 的 scrollY
 * - translateContent()：改变 scrollTarget 的 translationY
 */
public class SoftInputHelper implements ViewTreeObserver.OnGlobalFocusChangeListener, a_2.a_3 {
    private Activity activity;
    private Window window;
    private View contentView;
    private View scrollTarget = null;
    private View bottomView = null;
    private EditText[] inputViews = null;
    /**
     * Milliseconds for the scrollY animation; the translation path is applied without animation.
     */
    private long animDuration = 200;
    private SoftInputListener listener = null;
    private boolean useScroll = false;
    private a_2 keyboardCompat;
    /**
     * Last height from the keyboard callback, read by the delayed focus check, which has no height
     * of its own.
     */
    private int lastKeyboardHeight;
    private Timer timer1;
    /**
     * Whether the keyboard is currently treated as open; focus changes are ignored while this is
     * false.
     */
    private boolean hasShowed = false;
    /**
     * How far the content is moved up; 0 is the resting position.
     */
    private int padding = 0;
    private boolean isPendingCheck = false;
    private Runnable checkFocusRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFocusInInputs()) {
                //计算与bottomView的间距
                calculateGap();
                //只有被键盘遮挡才需要滚动
                if (gap < lastKeyboardHeight) {
                    // Example: keyboard 800 and gap 300 give padding 500, which translates
                    // scrollTarget by -500. When the gap already clears the keyboard, padding
                    // keeps its previous value and nothing moves.
                    int translation = lastKeyboardHeight - gap;
                    padding = translation;
                    updateScrollY();
                }
            } else {
                padding = 0;
                updateScrollY();
            }
        }
    };

    private SoftInputHelper(Activity ac) {
        activity = ac;
        window = activity.getWindow();
        contentView = window.getDecorView().findViewById(android.R.id.content);
        // ADJUST_NOTHING stops the window from resizing or panning for the keyboard, so this class
        // alone decides how the content moves.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        keyboardCompat = a_2.e(ac);
        keyboardCompat.d(this);
        contentView.getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        keyboardCompat.b();
    }

    public static SoftInputHelper attach(Activity ac) {
        return new SoftInputHelper(ac);
    }

    /**
     * -1 until calculateGap first runs, then fixed for the life of this helper, so later layout
     * changes are not reflected.
     */
    private int gap = -1;

    private void scrollContentTo(int scrollY) {
        int srcY = scrollTarget.getScrollY();
        if (srcY == scrollY) return;

        // ObjectAnimator calls setScrollY on each frame, easing out over animDuration.
        ObjectAnimator animator = ObjectAnimator.ofInt(scrollTarget, "scrollY", srcY, scrollY);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(animDuration);
        animator.start();
    }

    //计算bottomView底部到内容区底部的距离，只计算一次
    private void calculateGap() {
        if (gap != -1) return;
        int[] locContent = new int[2];
        contentView.getLocationOnScreen(locContent);
        int bottomY = locContent[1] + contentView.getHeight();

        int[] locBottom = new int[2];
        bottomView.getLocationOnScreen(locBottom);
        int compaereY = locBottom[1] + bottomView.getHeight();

        // Example: content bottom 2200, bottomView bottom 1800, dimension 40 and status bar 60
        // give a gap of 300 pixels.
        gap = bottomY - compaereY - (int) ResUtils.getDimens(2131165265) - DisplayInfoUtils.getInstance().getStatusBarHeight();
    }

    //检查焦点是否在输入框上，未指定输入框时视为是
    private boolean isFocusInInputs() {
        if (inputViews == null || inputViews.length == 0) return true;

        View focusView = window.getCurrentFocus();
        for (EditText et : inputViews) {
            // Identity comparison: only the exact bound EditText objects count, not other views in
            // the same layout.
            if (focusView == et) return true;
        }
        return false;
    }

    private void updateScrollY() {
        if (useScroll)
            scrollContentTo(padding);
        else
            translateContent(-padding);
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // The check is delayed 100 ms so the new focus has settled; isPendingCheck lets the
        // keyboard callback cancel this check when it recomputes first.
        if (!hasShowed || scrollTarget == null || bottomView == null || inputViews == null) return;
        isPendingCheck = true;
        contentView.postDelayed(checkFocusRunnable, 100);
    }

    //释放引用，防止内存泄露
    public void release() {
        // After release, window is null: a released helper is not used again (only
        // clearFocusAndHide checks for this), and the next edit attaches a new one.
        if (keyboardCompat != null) {
            keyboardCompat.c();
            keyboardCompat = null;
        }
        window = null;
        if (contentView != null) {
            contentView.getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
            contentView.removeCallbacks(checkFocusRunnable);
        }
        contentView = null;

        scrollTarget = null;
        bottomView = null;
        if (inputViews != null) {
            for (EditText et : inputViews) {
            }
        }
        inputViews = null;
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) window.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the decor view exists, in which case nothing is
        // hidden.
        View view = window.peekDecorView();
        if (null != view) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public SoftInputHelper disableScroll() {
        useScroll = false;
        return this;
    }

    public SoftInputHelper focusAndShowInput(EditText input) {
        input.requestFocus();

        InputMethodManager inputManager = (InputMethodManager) window.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(input, 1);
        return this;
    }

    public void clearFocusAndHide(EditText... inputs) {
        if (window == null) return;

        InputMethodManager imm = (InputMethodManager) window.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = window.peekDecorView();
        if (null != view) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        for (EditText key : inputs) {
            key.clearFocus();
        }
    }

    /**
     * An empty inputs array makes isFocusInInputs treat any focus as input focus. Every movement
     * path checks these three fields, so nothing moves before this call.
     */
    public SoftInputHelper bindViews(View scroll, View bottom, EditText... inputs) {
        scrollTarget = scroll;
        bottomView = bottom;
        inputViews = inputs;
        return this;
    }

    @Override
    public void a(boolean isOpen, int keyboardHeight, int keyboardHeightWithBottomBar) {
        // Cancelling the previous Timer means only the last keyboard event within 100 ms is acted
        // on, so a burst of height reports results in one move.
        if (timer1 != null) timer1.cancel();
        timer1 = DelayUtils.scheduleOnUiThread(100, new DelayUtils.TaskCallback() {
            @Override
            public void onExecute() {
                int height = keyboardHeight;
                // Stored before the view checks, so a later delayed focus check uses this height
                // even if the views were bound only afterwards.
                lastKeyboardHeight = height;

                if (height > 0) {
                    if (!hasShowed) {
                        hasShowed = true;
                        // The listener hears only the open and close transitions, not each height
                        // report while the keyboard is open.
                        if (listener != null) listener.onKeyboardShown();
                    }

                    if (scrollTarget == null || bottomView == null || inputViews == null) return;

                    if (isPendingCheck) {
                        //如有待执行的焦点检查，则移除
                        isPendingCheck = false;
                        // This pass recomputes padding from the fresh height, so the older delayed
                        // focus check is dropped.
                        contentView.removeCallbacks(checkFocusRunnable);
                    }

                    if (isFocusInInputs()) {
                        //计算与bottomView的间距
                        calculateGap();
                        //只有被键盘遮挡才需要滚动
                        if (gap < lastKeyboardHeight) {
                            // Same overlap rule as checkFocusRunnable, but using the height from
                            // this event.
                            int translation = height - gap;
                            padding = translation;
                            updateScrollY();
                        }
                    } else {
                        padding = 0;
                        updateScrollY();
                    }
                } else {
                    if (hasShowed) {
                        hasShowed = false;
                        if (listener != null) listener.onKeyboardHidden();
                    }
                    if (scrollTarget == null || bottomView == null || inputViews == null) return;
                    // On close the content returns to rest whatever has focus.
                    padding = 0;
                    updateScrollY();
                }
            }
        });
    }

    public void translateContent(int scrollY) {
        float srcY = scrollTarget.getTranslationY();
        // Skips when the view is already at the target; the change is applied at once, unlike the
        // animated scroll path.
        if (srcY == scrollY) return;

        scrollTarget.setTranslationY(scrollY);
    }

    public interface SoftInputListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }
}
