/*
 * Drives NotificationHelper directly. The posted notification's tap intent must open MainActivity.
 * Its button must send the change action to RemainService, and running that command must turn
 * protect__open off and retitle the notification. elapsedHours is checked at its edges.
 */
package com.jalvaren.mobileprotecter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.jalvaren.mobileprotecter.b.NotificationHelper;
import com.uioo0.gberee.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPendingIntent;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest extends AppTest {

    @Test
    public void buttonTogglesProtectionThroughServiceAndTapOpensMainActivity() {
        prefs.putBoolean("protect__open", true);
        NotificationHelper.showNotification(app);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(0);
        ShadowPendingIntent content = shadowOf(notification.contentIntent);
        assertTrue(content.isActivity());
        assertEquals(MainActivity.class.getName(), content.getSavedIntent().getComponent().getClassName());

        // Clicking the inflated button fires its PendingIntent, which Robolectric records as a
        // started service. The service is then built with that same intent, so its start command
        // sees the change action.
        notificationView().findViewById(R.id.notification_button).performClick();
        Intent change = shadowOf(app).getNextStartedService();
        assertEquals("com.jalvaren.mobile.protect.change", change.getAction());
        Robolectric.buildService(RemainService.class, change).create().startCommand(0, 1);
        assertFalse(prefs.getBoolean("protect__open", true));
        assertEquals(app.getString(R.string.notification_unprotected_title),
                ((TextView) notificationView().findViewById(R.id.notification_title)).getText().toString());
    }

    @Test
    public void elapsedHoursCountsPartialHoursAsWholeOnes() {
        // The differences are in milliseconds. Zero gives 0, one millisecond gives 1, exactly two
        // hours gives 2 and 90 minutes also gives 2. One millisecond before the start gives -1.
        long t = 1_780_000_000_000L;
        assertEquals(0, NotificationHelper.elapsedHours(t, t));
        assertEquals(1, NotificationHelper.elapsedHours(t, t + 1));
        assertEquals(2, NotificationHelper.elapsedHours(t, t + 2 * 3600_000L));
        assertEquals(2, NotificationHelper.elapsedHours(t, t + 90 * 60_000L));
        assertEquals(-1, NotificationHelper.elapsedHours(t, t - 1));
    }
}
