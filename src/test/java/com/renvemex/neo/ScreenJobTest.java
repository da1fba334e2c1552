/*
 * Base for screen tests that keeps track of the activities it builds so they are torn down. start
 * records each ActivityController, and follow takes the next intent the app fired, checks its
 * class and starts it through start. After each test, destroyActivities destroys those activities
 * newest first. Before each test, every EventBus subscriber left from earlier tests is
 * unregistered by reading the bus's private subscriber map through reflection. startApp and
 * clickText let subclasses reach screens the way a user would, by shown text.
 */
package com.renvemex.neo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The screen jobs' tests (content item page, rankings, collections): start the app from its launcher,
 * follow the activities it starts, tap shown texts, and clean up the screens they started.
 */
public abstract class ScreenJobTest extends AppTest {

    /**
     * JUnit makes a new instance for each test, so this list starts empty and holds only the
     * current test's activities.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /**
     * Screens that earlier tests (other classes too) left alive still listen on the event bus; an event
     * of this test reaching them works on their stale views and handlers, which can hang the main
     * looper. They are taken off the bus first.
     */
    @Before
    public void dropStaleSubscribers() throws Exception {
        // This reads a private field of EventBus by its name. If the library renames it,
        // getDeclaredField throws NoSuchFieldException and every test fails in setup.
        Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        Map<?, ?> subscribers = (Map<?, ?>) field.get(EventBus.getDefault());
        // The keys are copied first because unregister removes entries from this same map;
        // iterating it directly would throw a ConcurrentModificationException.
        for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** Destroys this test's activities, so that they leave the event bus before the next test. */
    @After
    public void destroyActivities() {
        // Newest first, so a screen is destroyed before the one it was opened from.
        for (int i = started.size() - 1; i >= 0; i--) {
            // pause, stop and destroy assume the activity was resumed, which setup in start
            // ensures.
            started.get(i).pause().stop().destroy();
        }
        AppDriver.settle();
    }

    /** Starts an activity as the system would for the intent; it is destroyed after the test. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        AppDriver.settle();
        return controller.get();
    }

    /** Starts the app from its launcher, agrees to the terms and, with token, logs that user in. */
    protected Activity startApp(String token) throws Exception {
        Activity main = AppDriver.launch();
        AppDriver.waitFor(() -> AppDriver.screenText(main).contains("欢迎使用"), 3000);
        // Unlike LoginTest's helper, this expects the agreement dialog to be showing; with no
        // dialog, getLatestDialog returns null and the tap throws.
        ShadowDialog.getLatestDialog().findViewById(R.id.rcrl_agree).performClick();
        if (token != null) {
            // The login comes after the agreement and before the settle, so the app sees the
            // session from then on.
            Login.as(token);
        }
        AppDriver.settle();
        return main;
    }

    /** Starts the activity the app asked for last, which must be of the type given. */
    protected <T extends Activity> T follow(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A null intent means the app started nothing since the last follow.
        assertNotNull("no screen was opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /**
     * Searches depth first and skips any subtree that is not VISIBLE. It matches the whole text
     * exactly through contentEquals and returns the first match in child order, or null.
     */
    static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text: the nearest clickable view that holds it. */
    static void clickText(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no \"" + text + "\" shown", view);
        // It climbs to the nearest clickable ancestor. If none is clickable, it ends at the
        // topmost view and clicks that instead.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppDriver.settle();
    }
}
