// Stand-in for MobPushReceiver (com.mob.pushsdk), under the shortened name the app implements: hears
// the push service's events, a notification (a), messages (b, d) and operation results (c, e).
package com.mob.pushsdk;

import android.content.Context;

public interface h_2 {
    void a(Context context, c_2 notification);

    void b(Context context, g_2 message);

    void c(Context context, String messageId, int destinationType, int result);

    void d(Context context, g_2 message);

    void e(Context context, String[] permissions, int grantResults, int alwaysDenied);
}
