/*
 * Stand-in for DialogV3's BaseDialog (com.kongzue.dialog.util, shortened name
 * com.kongzue.dialog.b.a_2): the common part of the dialogs. Each one is a real Android dialog
 * held by a DialogFragment (field b) of the activity it is shown in, shown on the main
 * thread's next turn, so settings and listeners made right after creating it still apply.
 * Its window is transparent around the view the subclass builds; the fragment's own child
 * fragments can live in that view.
 */
package com.kongzue.dialog.b;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.kongzue.dialog.a.b_2;
import com.kongzue.dialog.a.d_2;
import com.kongzue.dialog.a.f_2;

import java.lang.ref.WeakReference;

public abstract class a_2 {

    /** Whether the dialog is on screen. */
    public boolean f;
    /** The fragment that holds the dialog, once it is shown. */
    public WeakReference<DialogHelper> b = new WeakReference<>(null);

    protected final Context context;
    protected boolean cancelable = true;
    protected f_2 onShowListener;
    protected d_2 onDismissListener;
    protected b_2 onBackClickListener;
    private boolean dismissed;

    protected a_2(Context context) {
        this.context = context;
    }

    /** The dialog's view. */
    protected abstract View buildView();

    /** Size and place of the window; called when shown and when a setting changes. */
    protected abstract void layoutWindow(Window window);

    protected void showLater() {
        new Handler(Looper.getMainLooper()).post(this::showNow);
    }

    private void showNow() {
        // Without a context (no activity at hand) there is nothing to show it on.
        if (dismissed || b.get() != null || context == null) return;
        Context c = context;
        while (!(c instanceof FragmentActivity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        if (!(c instanceof FragmentActivity)) throw new IllegalStateException("A dialog needs a FragmentActivity, not " + context);
        FragmentActivity activity = (FragmentActivity) c;
        FragmentManager manager = activity.getSupportFragmentManager();
        if (activity.isFinishing() || manager.isStateSaved()) return;
        DialogHelper helper = new DialogHelper();
        helper.owner = this;
        helper.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        helper.setCancelable(cancelable);
        b = new WeakReference<>(helper);
        helper.show(manager, "dialog_" + System.identityHashCode(this));
    }

    /** Applies a changed setting to a dialog already shown. */
    protected void refresh() {
        DialogHelper helper = b.get();
        if (helper != null) {
            helper.setCancelable(cancelable);
            if (helper.getDialog() != null) layoutWindow(helper.getDialog().getWindow());
        }
    }

    /** Dismisses the dialog, or keeps it from showing if it is not shown yet. */
    public void f() {
        dismissed = true;
        DialogHelper helper = b.get();
        if (helper != null && helper.isAdded()) helper.dismissAllowingStateLoss();
    }

    /** The fragment holding one dialog; one made again by the system, without its dialog, goes. */
    public static class DialogHelper extends DialogFragment {
        a_2 owner;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            if (owner == null) return dialog;
            dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_UP
                    && owner.onBackClickListener != null && owner.onBackClickListener.a());
            dialog.setOnShowListener(d -> {
                owner.f = true;
                if (owner.onShowListener != null) owner.onShowListener.a(owner);
            });
            return dialog;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (owner == null) return null;
            View view = owner.buildView();
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            return view;
        }

        @Override
        public void onStart() {
            if (owner != null && getDialog() != null) {
                Window window = getDialog().getWindow();
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                owner.layoutWindow(window);
            }
            super.onStart();
            if (owner == null || owner.dismissed) dismissAllowingStateLoss();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            if (owner != null && owner.f) {
                owner.f = false;
                owner.dismissed = true;
                if (owner.onDismissListener != null) owner.onDismissListener.onDismiss();
            }
        }
    }
}
