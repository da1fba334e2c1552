/*
 * Stand-in for DialogV3's CustomDialog (com.kongzue.dialog.v3, shortened name
 * com.kongzue.dialog.c.a_2): a dialog showing the caller's own view, centred or at the bottom,
 * or filling the screen.
 */
package com.kongzue.dialog.c;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.kongzue.dialog.a.d_2;
import com.kongzue.dialog.a.f_2;

public class a_2 extends com.kongzue.dialog.b.a_2 {

    /** Where the view sits. */
    public enum b_2 {
        DEFAULT, BOTTOM
    }

    private final View customView;
    private b_2 align = b_2.DEFAULT;
    private boolean fullScreen;

    private a_2(Context context, View customView) {
        super(context);
        this.customView = customView;
    }

    /** Shows the view in a new dialog. */
    public static a_2 y(Context context, View customView) {
        a_2 dialog = new a_2(context, customView);
        dialog.showLater();
        return dialog;
    }

    /** Alignment. */
    public a_2 s(b_2 align) {
        this.align = align;
        refresh();
        return this;
    }

    /** Whether back and outside taps close it. */
    public a_2 t(boolean cancelable) {
        this.cancelable = cancelable;
        refresh();
        return this;
    }

    /** Whether the view fills the screen. */
    public a_2 u(boolean fullScreen) {
        this.fullScreen = fullScreen;
        refresh();
        return this;
    }

    /** Asked first on back. */
    public a_2 v(com.kongzue.dialog.a.b_2 listener) {
        onBackClickListener = listener;
        return this;
    }

    public a_2 w(d_2 listener) {
        onDismissListener = listener;
        return this;
    }

    public a_2 x(f_2 listener) {
        onShowListener = listener;
        return this;
    }

    @Override
    protected View buildView() {
        return customView;
    }

    @Override
    protected void layoutWindow(Window window) {
        boolean bottom = align == b_2.BOTTOM;
        window.setGravity(bottom ? Gravity.BOTTOM : Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(fullScreen || bottom ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
