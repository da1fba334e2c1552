/*
 * Stand-in for DialogV3's WaitDialog (com.kongzue.dialog.v3.WaitDialog): a TipDialog with a
 * spinner and a message that stays until dismissed (TipDialog.y()) or replaced.
 */
package com.kongzue.dialog.v3;

import android.content.Context;

public class WaitDialog extends TipDialog {

    private WaitDialog(Context context, CharSequence message) {
        super(context, message, null);
    }

    /** Shows a wait dialog in place of the one on screen. */
    public static TipDialog H(Context context, CharSequence message) {
        return showAlone(new WaitDialog(context, message));
    }
}
