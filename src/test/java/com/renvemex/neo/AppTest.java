/*
 * Base class for end-to-end tests. The backend starts once per test class and is stopped after it;
 * before each test its data is reset, the default EventBus is dropped and the user is logged out.
 */
package com.renvemex.neo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.renvemex.neo.util.LoginManager;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

import backend.BackendServer;

/**
 * Base of the job tests: the backend stand-in runs for the whole run and each test starts from
 * its seed data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /** A test class in another sandbox loads its own copy of the stand-in, on the same port. */
    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    @Before
    public void resetBackendAndLogOut() throws ReflectiveOperationException {
        // The reset comes first, so the seed data is in place before anything in the test calls
        // the server.
        BackendServer.reset();
        // The screens of an earlier test are never destroyed here: a new event bus keeps them
        // from hearing this test's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Clearing the static field makes the next EventBus.getDefault() build a fresh bus.
        bus.set(null, null);
        // The app's managers are singletons that outlive a test in Robolectric's sandbox.
        LoginManager.getInstance().logout();
    }
}
