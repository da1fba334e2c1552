/*
 * Stand-in for DialogV3's OnBackClickListener (com.kongzue.dialog.interfaces, shortened name
 * com.kongzue.dialog.a.b_2): asked first when back is pressed on a dialog; true means handled.
 */
package com.kongzue.dialog.a;

public interface b_2 {
    boolean a();
}
