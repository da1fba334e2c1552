/*
 * A clickable text span that forwards a click to one SimpleListener. It draws in a fixed blue on a
 * white background, without underline.
 */
package com.renvemex.neo.common.View.Agreement;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.listener.SimpleListener;

public class ListenerClickSpan extends ClickableSpan {

    private SimpleListener listener;

    public ListenerClickSpan(SimpleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // A null listener makes the click a no-op.
        if (listener != null) {
            listener.onResult();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base styling runs first, so the colour, background and underline set below replace
        // its defaults.
        super.updateDrawState(ds);
        ds.bgColor = ResUtils.getColor(R.color.bg_white);
        ds.setColor(Color.parseColor("#007AFF"));
        ds.setUnderlineText(false); // 是否添加下划线
    }

    public void setPressedState(boolean isPressed) {

    }
}
