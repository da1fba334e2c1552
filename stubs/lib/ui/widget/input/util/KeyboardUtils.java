// Stand-in for KeyboardUtils of the input-widget helper library (lib.ui.widget.input.util): shows and
// hides the soft keyboard for a view through InputMethodManager.
package lib.ui.widget.input.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /** Focuses view and opens the soft keyboard on it. */
    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null || view == null) return;
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Closes the soft keyboard of view's window. */
    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null || view == null) return;
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
