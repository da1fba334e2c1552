/*
 * Stand-in for DialogV3's OnShowListener (com.kongzue.dialog.interfaces, shortened name
 * com.kongzue.dialog.a.f_2): told when a dialog is on screen.
 */
package com.kongzue.dialog.a;

import com.kongzue.dialog.b.a_2;

public interface f_2 {
    void a(a_2 dialog);
}
