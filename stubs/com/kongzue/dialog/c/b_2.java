/*
 * Stand-in for DialogV3's MessageDialog (com.kongzue.dialog.v3, shortened name
 * com.kongzue.dialog.c.b_2): a title, a message and an OK button, optionally a cancel button.
 * A button closes the dialog unless its listener returns true.
 */
package com.kongzue.dialog.c;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.dialog.b.c_2;

public class b_2 extends com.kongzue.dialog.b.a_2 {

    /** A button's click; returning true keeps the dialog open. */
    public interface OnButtonClick {
        boolean onClick(com.kongzue.dialog.b.a_2 dialog, View v);
    }

    private CharSequence title;
    private CharSequence message;
    private CharSequence okText = "确定";
    private OnButtonClick okListener;
    private CharSequence cancelText;
    private OnButtonClick cancelListener;
    private c_2.a_2 style;

    private b_2(Context context) {
        super(context);
    }

    /** A new dialog, shown by P(). */
    public static b_2 F(Context context) {
        return new b_2(context);
    }

    /** Cancel button. */
    public b_2 I(CharSequence text, OnButtonClick listener) {
        cancelText = text;
        cancelListener = listener;
        return this;
    }

    public b_2 J(boolean cancelable) {
        this.cancelable = cancelable;
        refresh();
        return this;
    }

    public b_2 K(CharSequence message) {
        this.message = message;
        return this;
    }

    /** OK button text. */
    public b_2 L(CharSequence text) {
        okText = text;
        return this;
    }

    /** OK button. */
    public b_2 M(CharSequence text, OnButtonClick listener) {
        okText = text;
        okListener = listener;
        return this;
    }

    public b_2 N(c_2.a_2 style) {
        this.style = style;
        return this;
    }

    public b_2 O(CharSequence title) {
        this.title = title;
        return this;
    }

    /** Shows the dialog. */
    public b_2 P() {
        showLater();
        return this;
    }

    private int dp(float v) {
        return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected View buildView() {
        // Only the iOS style changes the look in this stub, and every other style gets the same
        // plain layout, unlike DialogV3, which gives its Material, Kongzue and MIUI styles layouts
        // of their own.
        boolean ios = style == c_2.a_2.STYLE_IOS;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(ios ? 14 : 4));
        box.setBackground(bg);

        int gravity = ios ? Gravity.CENTER_HORIZONTAL : Gravity.START;
        if (!TextUtils.isEmpty(title)) {
            TextView t = text(title, 17, Color.parseColor("#222222"), gravity);
            t.setTypeface(Typeface.DEFAULT_BOLD);
            t.setPadding(dp(20), dp(20), dp(20), 0);
            box.addView(t);
        }
        if (!TextUtils.isEmpty(message)) {
            TextView m = text(message, 15, Color.parseColor("#555555"), gravity);
            m.setPadding(dp(20), dp(12), dp(20), dp(20));
            box.addView(m);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(ios ? Gravity.CENTER : Gravity.END);
        if (ios) {
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#DDDDDD"));
            box.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        if (cancelText != null) {
            buttons.addView(button(cancelText, Color.parseColor("#888888"), cancelListener), buttonParams(ios));
            if (ios) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.parseColor("#DDDDDD"));
                buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        buttons.addView(button(okText, Color.parseColor("#3478F6"), okListener), buttonParams(ios));
        box.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(ios ? 48 : 52)));
        return box;
    }

    private TextView text(CharSequence s, int sp, int color, int gravity) {
        TextView t = new TextView(context);
        t.setText(s);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        t.setTextColor(color);
        t.setGravity(gravity);
        return t;
    }

    private LinearLayout.LayoutParams buttonParams(boolean ios) {
        return ios ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private TextView button(CharSequence label, int color, OnButtonClick listener) {
        TextView b = text(label, 16, color, Gravity.CENTER);
        b.setPadding(dp(16), 0, dp(16), 0);
        b.setOnClickListener(v -> {
            if (listener == null || !listener.onClick(this, v)) f();
        });
        return b;
    }

    @Override
    protected void layoutWindow(Window window) {
        window.setGravity(Gravity.CENTER);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        window.setLayout(Math.min(width * 4 / 5, dp(320)), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
