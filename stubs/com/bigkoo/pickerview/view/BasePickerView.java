// Stand-in for BasePickerView of the Android-PickerView library (com.bigkoo.pickerview): a panel
// with a cancel/confirm bar and a row of wheels, laid over a dimmed backdrop at the bottom of the
// decor view. u() shows it (the name the app calls); tapping the backdrop or cancel closes it.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {

    protected final PickerOptions options;
    /** The row the subclasses put their wheels in. */
    protected final LinearLayout wheels;
    private final FrameLayout root;

    BasePickerView(PickerOptions options) {
        this.options = options;
        Context context = options.context;
        float dp = context.getResources().getDisplayMetrics().density;

        root = new FrameLayout(context);
        root.setBackgroundColor(0x60000000);
        root.setOnClickListener(v -> dismiss());

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true); // taps on the panel do not reach the backdrop

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = barButton(context, "取消", dp);
        TextView confirm = barButton(context, "确定", dp);
        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            onConfirm(v);
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);

        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);

        panel.addView(bar, new LinearLayout.LayoutParams(-1, -2));
        panel.addView(wheels, new LinearLayout.LayoutParams(-1, -2));
        root.addView(panel, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
    }

    private static TextView barButton(Context context, String text, float dp) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(0xFF057DFF);
        int pad = (int) (15 * dp);
        button.setPadding(pad, pad / 2, pad, pad / 2);
        return button;
    }

    /** Adds a wheel to the row and returns it. */
    protected NumberPicker addWheel() {
        // A platform NumberPicker here, where the library's pickers draw their own WheelView
        // instead.
        NumberPicker wheel = new NumberPicker(options.context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, -2, 1));
        return wheel;
    }

    /** Reports the wheels' choice to the listener; v is the confirm button. */
    protected abstract void onConfirm(View v);

    /** Shows the picker in the decor view the builder set, or over the activity's content. */
    public void u() {
        if (root.getParent() != null) return;
        ViewGroup decor = options.decorView != null ? options.decorView
                : (ViewGroup) ((Activity) options.context).findViewById(android.R.id.content);
        // The panel appears at once with no slide-in animation, unlike the library's picker, which
        // animates it in from the bottom.
        decor.addView(root, new ViewGroup.LayoutParams(-1, -1));
    }

    private void dismiss() {
        // Private here, so callers cannot close the picker themselves, while the library's dismiss
        // is public and animates the panel out.
        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent != null) parent.removeView(root);
    }
}
