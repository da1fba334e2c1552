/*
 * Lets a scrollable EditText inside a scrolling parent keep its own drag gestures. While the text
 * has room to scroll, each touch asks the parent not to intercept, and an up event lifts that
 * request. The listener always returns false, so the EditText still handles every event itself.
 */
package com.renvemex.neo.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class EditTextScrollTouchListener implements View.OnTouchListener {

    private EditText editText;

    public EditTextScrollTouchListener(EditText editText) {
        this.editText = editText;
    }

    /**
     * 判断是否可以滚动
     */
    private boolean canScrollText(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange == 0) return false;
        return scrollY > 0 || scrollY < scrollRange - 1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == editText.getId()) {
            if (canScrollText(editText)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

}
