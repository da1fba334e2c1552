/*
 * Multi-line edit text that asks its parent chain to stop intercepting touches while its own text
 * can scroll, and withdraws that request when the gesture ends. The event itself is always handled
 * by the normal EditText logic.
 */
package com.renvemex.basic.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 放在 ScrollView 里的多行输入框：文字能在框内滚动时，手势留给输入框自己，不让外层滚动视图拦截
 */
public class EditTextWithScrollView extends AppCompatEditText {

    public EditTextWithScrollView(Context context) {
        super(context);
    }

    public EditTextWithScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        if (parent != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // Checks both downward (1) and upward (-1). Text that fits the box cannot
                    // scroll either way, so the outer view keeps the gesture.
                    if (canScrollVertically(1) || canScrollVertically(-1)) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Reset at the end of every gesture, so the parent can intercept again on the
                    // next one.
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
