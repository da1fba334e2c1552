package com.renvemex.neo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.renvemex.neo.util.LoginManager;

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

    @Before
    public void resetBackendAndLogOut() {
        BackendServer.reset();
        // The app's managers are singletons that outlive a test in Robolectric's sandbox.
        LoginManager.getInstance().logout();
    }
}
