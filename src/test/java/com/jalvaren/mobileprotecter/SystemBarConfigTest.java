/*
 * Checks that SystemBarTint.navKeysProperty overrides the system's navigation-bar setting. The
 * static is saved when the test object is built and restored after each test, because its value
 * outlives the test.
 */
package com.jalvaren.mobileprotecter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemBarConfigTest {
    private final String property = SystemBarTint.navKeysProperty;

    @After
    public void restoreProperty() {
        SystemBarTint.navKeysProperty = property;
    }

    @Test
    public void navKeysPropertyOverridesTheSystemSetting() {
        // get without setup only builds the activity, which is enough to reach its resources.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        SystemBarTint.navKeysProperty = "1";
        assertFalse(new SystemBarConfig(activity, false, true).hasNavigationBar());
        SystemBarTint.navKeysProperty = "0";
        assertTrue(new SystemBarConfig(activity, false, true).hasNavigationBar());
    }
}
