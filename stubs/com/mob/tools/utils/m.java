// Stand-in for ResHelper of MobTools (com.mob.tools.utils), under the shortened name the app calls.
package com.mob.tools.utils;

import android.content.Context;

public class m {
    /** dp in pixels of context's screen density, rounded (dipToPx). */
    public static int d(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
