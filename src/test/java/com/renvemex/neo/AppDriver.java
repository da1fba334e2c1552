/*
 * Starts the app the way the launcher does and pumps Robolectric's main looper in short steps
 * while background threads run for real. startApp passes the splash screen's next intent to a
 * second controller; waitFor is the loop every other wait uses; screenText and png read the result
 * from decor views.
 */
package com.renvemex.neo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvemex.neo.base.BmyApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Drives the app under Robolectric as the phone would: launches the manifest's launcher activity,
 * lets the main thread and the background requests run, reads what the screen shows.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /**
     * Starts the launcher activity that the manifest names, as the home screen would, follows the
     * splash screen on to the screen that it opens, and lets that screen load.
     */
    public static Activity launch() throws ClassNotFoundException {
        Activity activity = startApp();
        settle();
        return activity;
    }

    /** Starts the app as launch() does and hands back the screen after the splash once it is created. */
    public static Activity startApp() throws ClassNotFoundException {
        // The screens that an earlier start left open have been closed, as when one leaves the app.
        while (BmyApp.getCurrentActivity() != null) {
            BmyApp.finishCurrentActivity();
        }
        Context context = RuntimeEnvironment.getApplication();
        // The manifest's launcher intent, so whichever activity it marks as launcher is started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<? extends Activity> splash = create(intent);
        // A splash that has not finished within 5 s is returned as the screen itself.
        if (!waitFor(() -> splash.get().isFinishing(), 5000)) {
            return splash.get();
        }
        // Robolectric records the splash's startActivity instead of launching it, so the recorded
        // intent is built by hand.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        splash.pause().stop().destroy();
        return create(next).get();
    }

    private static ActivityController<? extends Activity> create(Intent intent) throws ClassNotFoundException {
        // Needs an explicit component; setup then takes the activity through create, start and
        // resume and makes it visible.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Runs the main thread until the background requests have answered and nothing is left to do. */
    public static void settle() {
        // The condition is never true, so this always spends the full 1.5 s.
        waitFor(() -> false, 1500);
    }

    /** Runs the main thread, clock included, until the condition holds or the time is up. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Each pass advances the looper's clock 100 ms and runs what falls due, then sleeps 20
            // ms of real time for network threads. The fake clock thus runs ahead, so delayed
            // posts fire sooner than on a phone.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the wait ends with false.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // A last check catches a change made during the final sleep.
        return condition.getAsBoolean();
    }

    /** The text of every shown TextView of the activity and its open dialogs, one per line. */
    public static String screenText(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The shown list may hold dialogs that have since been dismissed.
            if (dialog.isShowing()) {
                collect(dialog.getWindow().getDecorView(), text);
            }
        }
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // An invisible or gone view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }

    /** Draws the activity's window into a PNG. */
    public static void png(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // A window not yet laid out has zero size, so a 1080 by 1920 canvas is used.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
