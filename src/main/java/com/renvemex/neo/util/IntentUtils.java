/*
 * Checks through the package manager whether an intent has a receiving activity before it is
 * started.
 */
package com.renvemex.neo.util;

import android.content.Context;
import android.content.Intent;

public class IntentUtils {

    /**
     * Whether some activity on the device can handle the intent.
     */
    public static boolean canResolve(Context context, Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
