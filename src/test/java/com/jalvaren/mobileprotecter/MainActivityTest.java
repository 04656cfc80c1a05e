/*
 * Drives MainActivity on the Robolectric main looper, starting from preferences written
 * beforehand. With authorization stored, the screen shows the stored settings, starts
 * RemainService and posts the notification. Without it, the first-run fragment runs a switch test
 * whose outcome decides whether protection and authorization get stored. Further tests cover the
 * protect button and the stop dialog, both checked through PreferenceStore and the notification's
 * text.
 */
package com.jalvaren.mobileprotecter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Looper;
import android.widget.TextView;

import com.jalvaren.mobileprotecter.b.NetworkSwitch;
import com.jalvaren.mobileprotecter.ui.VersionFragment;
import com.uioo0.gberee.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    private MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup runs create, start and resume; idling the main looper then runs whatever those
        // steps posted, such as fragment transactions.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** With no authorization stored, taps the start button on the first-run screen. */
    private MainActivity startSwitchTest() {
        // No authorization is stored on this path, so the content frame is expected to hold
        // VersionFragment; the cast fails otherwise.
        MainActivity activity = launch();
        VersionFragment version = (VersionFragment)
                activity.getFragmentManager().findFragmentById(R.id.main_fragment_content);
        version.getView().findViewById(R.id.version_start).performClick();
        return activity;
    }

    private String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String notificationText(int id) {
        return ((TextView) notificationView().findViewById(id)).getText().toString();
    }

    @Test
    public void showsStoredSettingsStartsServiceAndNotifiesWhenProtecting() {
        // On launch these values must be read back: protect_type five, protect_object
        // wifi_and_mobile and time_interval 2 have to show as five minutes, Wi-Fi and mobile, and
        // night.
        prefs.putBoolean("authorization", true);
        prefs.putBoolean("protect__open", true);
        prefs.putString("protect_type", "five");
        prefs.putString("protect_object", "wifi_and_mobile");
        prefs.putInt("time_interval", 2);
        MainActivity activity = launch();

        assertEquals(app.getString(R.string.five_min), text(activity, R.id.main_protect_state_model_text));
        assertEquals(app.getString(R.string.wifi_and_mobile), text(activity, R.id.main_protect_object_text));
        assertEquals(app.getString(R.string.night), text(activity, R.id.main_protect_time_interval_text));
        assertEquals(app.getString(R.string.protecting_model), text(activity, R.id.main_open_protect));
        // getNextStartedService takes the earliest recorded service start off Robolectric's queue,
        // so this checks the first service the activity launched.
        assertEquals(RemainService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertEquals(app.getString(R.string.notification_title), notificationText(R.id.notification_title));
        // With authorization stored, no fragment may sit in the content frame.
        assertNull(activity.getFragmentManager().findFragmentById(R.id.main_fragment_content));
    }

    @Test
    public void firstRunSwitchTestTurnsProtectionOn() {
        MainActivity activity = startSwitchTest();
        // Right after the tap, the switch test has already turned Wi-Fi off and made the protect
        // button unclickable for as long as it runs.
        assertFalse(wifi.isWifiEnabled());
        assertFalse(activity.protectButton.isClickable());

        // Twenty seconds of looper time lets the delayed steps finish. The expected end state is
        // Wi-Fi back on, protection and authorization stored, and a positive first_time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(wifi.isWifiEnabled());
        assertTrue(prefs.getBoolean("protect__open", false));
        assertTrue(prefs.getBoolean("authorization", false));
        assertTrue(prefs.getLong("first_time", -1) > 0);
        assertEquals(app.getString(R.string.protecting_model), activity.protectButton.getText().toString());
        assertTrue(activity.protectButton.isClickable());
        assertEquals(app.getString(R.string.notification_title), notificationText(R.id.notification_title));
    }

    @Test
    public void failedSwitchTestLeavesProtectionOffAndProtectButtonRerunsIt() {
        NetworkSwitch.setMobileDataEnabled(app, true);
        MainActivity activity = startSwitchTest();
        // Wi-Fi is switched back on behind the running test, so the switch looks as if it never
        // happened and the test must end in protect_fail.
        wifi.setWifiEnabled(true);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(app.getString(R.string.protect_fail), activity.protectButton.getText().toString());
        assertFalse(prefs.getBoolean("protect__open", false));
        assertFalse(prefs.getBoolean("authorization", false));

        // After a failure the protect button reruns the switch test instead of turning protection
        // on: Wi-Fi goes off again and protect__open stays false.
        activity.protectButton.performClick();
        assertFalse(wifi.isWifiEnabled());
        assertFalse(prefs.getBoolean("protect__open", false));
    }

    @Test
    public void protectButtonTurnsProtectionOnKeepingFirstTime() {
        // first_time is 90 minutes back; the notification must say 2, because a started hour
        // counts as a whole one.
        long firstTime = System.currentTimeMillis() - 90 * 60_000L;
        prefs.putBoolean("authorization", true);
        prefs.putLong("first_time", firstTime);
        MainActivity activity = launch();

        activity.protectButton.performClick();
        assertTrue(prefs.getBoolean("protect__open", false));
        // Turning protection on must not overwrite a first_time that is already stored.
        assertEquals(firstTime, prefs.getLong("first_time", -1));
        assertEquals(app.getString(R.string.protecting_model), activity.protectButton.getText().toString());
        assertEquals(app.getString(R.string.notification_description, 2), notificationText(R.id.notification_des));
    }

    @Test
    public void stopDialogShowsHoursAndOnlyStopTurnsProtectionOff() {
        prefs.putBoolean("authorization", true);
        prefs.putBoolean("protect__open", true);
        // 150 minutes is two hours plus 30 minutes, so the stop dialog's title must show 3.
        prefs.putLong("first_time", System.currentTimeMillis() - 150 * 60_000L);
        MainActivity activity = launch();

        activity.protectButton.performClick();
        // The dialog is shown through a fragment transaction, which only commits once the main
        // looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
        assertEquals(app.getString(R.string.dialog_title, 3),
                ((TextView) dialog.getView().findViewById(R.id.dialog_title)).getText().toString());
        // Cancel closes the dialog and leaves protection on.
        dialog.getView().findViewById(R.id.dialog_cancel).performClick();
        assertTrue(prefs.getBoolean("protect__open", false));

        activity.protectButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
        // Only the stop button clears protect__open; the button text goes back to protect and the
        // notification switches to its unprotected title.
        dialog.getView().findViewById(R.id.dialog_stop).performClick();
        assertFalse(prefs.getBoolean("protect__open", true));
        assertEquals(app.getString(R.string.protect), activity.protectButton.getText().toString());
        assertEquals(app.getString(R.string.notification_unprotected_title), notificationText(R.id.notification_title));
    }
}
