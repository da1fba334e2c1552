/*
 * Stand-in for KeyboardCompat (per.goweii.keyboardcompat, shortened name a_2): watches an
 * activity's window and reports the soft keyboard opening and closing with its height.
 * The keyboard's height is what the visible window frame loses at the bottom beyond what the
 * navigation bar takes when the keyboard is closed.
 */
package per.goweii.keyboardcompat;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class a_2 implements ViewTreeObserver.OnGlobalLayoutListener {

    /** Keyboard reports. */
    public interface a_3 {
        void a(boolean isOpen, int keyboardHeight, int keyboardHeightWithBottomBar);
    }

    private final View decor;
    private a_3 listener;
    private int bottomBarHeight = -1;
    private int lastHeight = -1;

    private a_2(Activity activity) {
        decor = activity.getWindow().getDecorView();
    }

    public static a_2 e(Activity activity) {
        return new a_2(activity);
    }

    /** The listener to report to. */
    public void d(a_3 listener) {
        this.listener = listener;
    }

    /** Starts watching. */
    public void b() {
        decor.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /** Stops watching. */
    public void c() {
        decor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        listener = null;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int screenHeight = decor.getRootView().getHeight();
        int hidden = Math.max(0, screenHeight - visible.bottom);
        // A loss of less than a fifth of the screen is the navigation bar, not a keyboard.
        boolean open = hidden > screenHeight / 5;
        if (!open) bottomBarHeight = hidden;
        int keyboardHeight = open ? hidden - Math.max(0, bottomBarHeight) : 0;
        if (keyboardHeight == lastHeight) return;
        lastHeight = keyboardHeight;
        if (listener != null) listener.a(open, keyboardHeight, open ? hidden : 0);
    }
}
