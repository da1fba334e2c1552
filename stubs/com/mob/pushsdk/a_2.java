// Stand-in for MobPush (com.mob.pushsdk), under the shortened name the app calls. A plain push
// service: it keeps the receivers and the notification icon the app registers, once the privacy
// policy is granted (com.mob.b_2), and hands out this device's registration id (made once per run). It
// has no push server behind it, so it delivers no message by itself.
package com.mob.pushsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class a_2 {

    private static final List<h_2> receivers = new CopyOnWriteArrayList<>();
    private static int notifyIcon;
    private static final String registrationId = UUID.randomUUID().toString().replace("-", "");

    /** Registers a receiver of push events (addPushReceiver). */
    public static void a(h_2 receiver) {
        if (com.mob.b_2.isPolicyGranted() && !receivers.contains(receiver)) receivers.add(receiver);
    }

    /** Asks for this device's registration id (getRegistrationId): answered on the main thread, once the policy is granted. */
    public static void c(b_2<String> callback) {
        if (com.mob.b_2.isPolicyGranted() && callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.a(registrationId));
        }
    }

    /** Unregisters a receiver (removePushReceiver). */
    public static void g(h_2 receiver) {
        receivers.remove(receiver);
    }

    /** Sets the drawable of push notifications (setNotifyIcon). */
    public static void h(int iconRes) {
        // The icon is only stored; unlike MobPush, nothing here ever posts a notification that
        // uses it.
        notifyIcon = iconRes;
    }
}
