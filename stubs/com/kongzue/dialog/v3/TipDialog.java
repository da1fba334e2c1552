/*
 * Stand-in for DialogV3's TipDialog (com.kongzue.dialog.v3.TipDialog): the dark box in the
 * middle of the screen with a message, either a tip with its icon that goes by itself after
 * 1.5 s, or (WaitDialog) a wait with a spinner until dismissed. One is shown at a time.
 */
package com.kongzue.dialog.v3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kongzue.dialog.a.b_2;

public class TipDialog extends com.kongzue.dialog.b.a_2 {

    /** Kind of tip, drawn as its icon. */
    public enum TYPE {
        /**
         * Only SUCCESS is defined in this stub, while the real TipDialog.TYPE also has WARNING,
         * ERROR and OTHER.
         */
        SUCCESS
    }

    private static TipDialog current;

    private final TYPE type;
    private CharSequence message;
    private TextView messageView;

    TipDialog(Context context, CharSequence message, TYPE type) {
        super(context);
        this.message = message;
        this.type = type;
        cancelable = false;
    }

    /** Replaces the dialog on screen, if any, with this one. */
    static <T extends TipDialog> T showAlone(T dialog) {
        if (current != null) current.f();
        current = dialog;
        dialog.showLater();
        return dialog;
    }

    /** Shows a tip that closes itself after 1.5 s. */
    public static TipDialog F(Context context, CharSequence message, TYPE type) {
        TipDialog tip = showAlone(new TipDialog(context, message, type));
        new Handler(Looper.getMainLooper()).postDelayed(tip::f, 1500);
        return tip;
    }

    /** Dismisses the wait or tip dialog on screen. */
    public static void y() {
        if (current != null) {
            current.f();
            current = null;
        }
    }

    public TipDialog A(boolean cancelable) {
        this.cancelable = cancelable;
        refresh();
        return this;
    }

    /** Changes the message. */
    public TipDialog C(CharSequence message) {
        this.message = message;
        if (messageView != null) messageView.setText(message);
        return this;
    }

    /** Asked first on back. */
    public TipDialog D(b_2 listener) {
        onBackClickListener = listener;
        return this;
    }

    private int dp(float v) {
        return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected View buildView() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setMinimumWidth(dp(120));
        box.setPadding(dp(20), dp(20), dp(20), dp(16));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(dp(12));
        box.setBackground(bg);

        View indicator;
        if (type == null) {
            indicator = new ProgressBar(context);
        } else {
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(new Check());
            indicator = icon;
        }
        box.addView(indicator, new LinearLayout.LayoutParams(dp(40), dp(40)));

        messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, dp(12), 0, 0);
        box.addView(messageView);
        return box;
    }

    @Override
    protected void layoutWindow(Window window) {
        window.setGravity(Gravity.CENTER);
        window.setDimAmount(0f);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** The success tick. */
    private static class Check extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Check() {
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            float w = getBounds().width(), h = getBounds().height();
            paint.setStrokeWidth(Math.max(2f, w / 10f));
            Path path = new Path();
            path.moveTo(getBounds().left + w * 0.2f, getBounds().top + h * 0.5f);
            path.lineTo(getBounds().left + w * 0.42f, getBounds().top + h * 0.72f);
            path.lineTo(getBounds().left + w * 0.8f, getBounds().top + h * 0.3f);
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
