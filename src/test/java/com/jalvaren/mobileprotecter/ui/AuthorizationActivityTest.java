/*
 * Walks through AuthorizationActivity's two-step grant. The permission button must switch Wi-Fi
 * off and hand over to the check button. The check then either stores authorization and opens
 * MainActivity, or, if Wi-Fi came back on in between, shows auth_fail and restores the buttons.
 */
package com.jalvaren.mobileprotecter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalvaren.mobileprotecter.AppTest;
import com.jalvaren.mobileprotecter.MainActivity;
import com.jalvaren.mobileprotecter.b.NetworkSwitch;
import com.uioo0.gberee.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AuthorizationActivityTest extends AppTest {

    private AuthorizationActivity grant() {
        AuthorizationActivity activity = Robolectric.buildActivity(AuthorizationActivity.class).setup().get();
        // This first step is shared by both tests: after the tap Wi-Fi is off, the grant button is
        // disabled and the check button enabled.
        activity.permissionButton.performClick();
        assertFalse(wifi.isWifiEnabled());
        assertFalse(activity.permissionButton.isEnabled());
        assertTrue(activity.checkButton.isEnabled());
        return activity;
    }

    @Test
    public void grantedSwitchStoresAuthorizationAndOpensMain() {
        AuthorizationActivity activity = grant();
        activity.checkButton.performClick();
        // Twenty seconds of looper time covers the delayed check; afterwards checkHandler must
        // hold no message of kind 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));

        assertTrue(wifi.isWifiEnabled());
        assertTrue(prefs.getBoolean("authorization", false));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(activity.checkHandler.hasMessages(1));
    }

    @Test
    public void unchangedSwitchShowsFailureAndReenablesGrant() {
        NetworkSwitch.setMobileDataEnabled(app, true);
        AuthorizationActivity activity = grant();
        // Turning Wi-Fi back on before the check makes the grant look undone.
        wifi.setWifiEnabled(true);
        activity.checkButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));

        assertEquals(app.getString(R.string.auth_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("authorization", false));
        assertTrue(activity.permissionButton.isEnabled());
        assertFalse(activity.checkButton.isEnabled());
        assertFalse(activity.isFinishing());
    }
}
