/*
 * Stand-in for DialogV3's OnDismissListener (com.kongzue.dialog.interfaces, shortened name
 * com.kongzue.dialog.a.d_2): told when a dialog has gone, by any route.
 */
package com.kongzue.dialog.a;

public interface d_2 {
    void onDismiss();
}
