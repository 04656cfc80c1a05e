/*
 * Exercises RemainService through real broadcasts sent to the Robolectric application. Screen-off
 * must turn Wi-Fi off after a countdown, and screen-on must restore it. Nothing may change when
 * protection is off, outside the stored time window or during a call. A countdown thread can be
 * cancelled mid-sleep, and a boot broadcast must lead to a started service that protects while the
 * screen is off.
 */
package com.jalvaren.mobileprotecter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.uioo0.gberee.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class RemainServiceTest extends AppTest {

    private void protectWifiAtOnce(boolean open) {
        prefs.putBoolean("protect__open", open);
        // The immediately type keeps the wait before switching within the five-second polls used
        // below.
        prefs.putString("protect_type", "immediately");
    }

    private void screen(String action) {
        app.sendBroadcast(new Intent(action));
        // Receivers on the application get the broadcast through the main looper, so it has to
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertScreenOffKeepsWifi() throws InterruptedException {
        screen(Intent.ACTION_SCREEN_OFF);
        // Waits up to 1.5 seconds for Wi-Fi to drop, which it must not; the screen-on broadcast
        // then resets the service for the next case.
        waitForWifi(false, 1500);
        assertTrue(wifi.isWifiEnabled());
        screen(Intent.ACTION_SCREEN_ON);
    }

    @Test
    public void screenOffSwitchesWifiOffAndScreenOnRestoresIt() throws Exception {
        protectWifiAtOnce(true);
        Robolectric.buildService(RemainService.class).create();

        screen(Intent.ACTION_SCREEN_OFF);
        waitForWifi(false, 5000);
        assertFalse(wifi.isWifiEnabled());
        screen(Intent.ACTION_SCREEN_ON);
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void nothingSwitchesWhenOffOutsideTheWindowOrDuringACall() throws Exception {
        protectWifiAtOnce(false);
        RemainService service = Robolectric.buildService(RemainService.class).create().get();
        assertScreenOffKeepsWifi();

        protectWifiAtOnce(true);
        // Picks a window that excludes the current hour: hours 6 to 18 get 2 (night) and the rest
        // get 1, so at 14:00 the value is 2.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        prefs.putInt("time_interval", hour >= 6 && hour <= 18 ? 2 : 1);
        assertScreenOffKeepsWifi();

        // time_interval 0 is the all-day default, so here only the off-hook call state can hold
        // the switch back.
        prefs.putInt("time_interval", 0);
        shadowOf((TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertScreenOffKeepsWifi();
    }

    @Test
    public void cancelWhileTheCountdownSleepsStopsProtection() throws Exception {
        RemainService service = Robolectric.buildService(RemainService.class).create().get();
        // Wi-Fi is cached as on before the countdown; cancelling after 300 ms of real sleep must
        // leave Wi-Fi on once the thread has ended.
        service.cacheWifiState = true;
        ProtectDelayThread thread = new ProtectDelayThread(service, false, true, 10L);
        thread.start();
        Thread.sleep(300);
        thread.cancel();
        thread.join();
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void bootBroadcastStartsServiceThatProtectsWhileScreenIsOff() throws Exception {
        protectWifiAtOnce(true);
        screen(Intent.ACTION_BOOT_COMPLETED);
        Intent boot = shadowOf(app).getNextStartedService();
        assertEquals("com.jalvaren.mobile.protect.boot.completed", boot.getAction());
        assertEquals(RemainService.class.getName(), boot.getComponent().getClassName());

        // Marks the screen as not interactive, so the service started from the boot intent finds
        // it already off and switches Wi-Fi without any screen-off broadcast.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        Robolectric.buildService(RemainService.class, boot).create().startCommand(0, 1);
        assertEquals(app.getString(R.string.notification_title),
                ((TextView) notificationView().findViewById(R.id.notification_title)).getText().toString());
        waitForWifi(false, 5000);
        assertFalse(wifi.isWifiEnabled());
    }
}
