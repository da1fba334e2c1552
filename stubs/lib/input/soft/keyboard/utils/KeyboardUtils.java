// Stand-in for KeyboardUtils of the soft-keyboard helper library (lib.input.soft.keyboard.utils):
// shows the soft keyboard for a view through InputMethodManager.
package lib.input.soft.keyboard.utils;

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
}
