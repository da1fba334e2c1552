package com.renvemex.neo;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import backend.BackendServer;

/**
 * The run command (README): starts the backend stand-in, launches the app from its manifest
 * under Robolectric as the phone would, lets it run its start-up, then prints the text the screen
 * shows and writes a PNG of it to target/app-start.png. Not a test: surefire runs it only when
 * asked by name (mvn test -Dtest=AppRun).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws Exception {
        BackendServer.start();
        try {
            Activity activity = AppDriver.launch();
            // Extra run time after launch's own settle: 4 s unless -Drun.millis gives another
            // value.
            AppDriver.waitFor(() -> false, Long.getLong("run.millis", 4000));
            System.out.println("=== " + activity.getClass().getName() + " shows:");
            System.out.println(AppDriver.screenText(activity));
            // The path is relative, so the file lands under the working directory the build runs
            // in.
            File png = new File("target/app-start.png");
            AppDriver.png(activity, png);
            System.out.println("=== screen written to " + png.getAbsolutePath());
        } finally {
            BackendServer.stop();
        }
    }
}
