/*
 * Checks the app's start path under Robolectric. The launch intent that the package manager gives
 * for this package is resolved to its activity class, and that activity is created and shown.
 * After three seconds of main-looper time, it must have started MainActivity and be finishing.
 */
package com.jalvaren.mobileprotecter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Starts the app as its launcher does: the manifest's LAUNCHER activity opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherOpensMainActivityAfterThreeSeconds() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Fails early if Robolectric did not build the application as FlowApplication.
        assertTrue(app instanceof FlowApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity guide = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Launched " + launcher.getSimpleName());

        // idleFor moves the main looper's fake clock forward three seconds and runs every message
        // due by then, so a delayed post from the launcher activity fires without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(guide).getNextStartedActivity();
        System.out.println(launcher.getSimpleName() + " opened "
                + next.getComponent().getShortClassName() + " and finished: " + guide.isFinishing());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
