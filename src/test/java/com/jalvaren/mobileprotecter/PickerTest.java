/*
 * Opens each of the three pickers from its main-screen row, with authorization stored. It then
 * checks that the default row is ticked, that the tapped row's value lands in PreferenceStore and
 * that the tick moves. Once the picker fragment has left the content frame, the main screen must
 * show the matching label.
 */
package com.jalvaren.mobileprotecter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.uioo0.gberee.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each picker opens from its row on the main screen, stores the tapped row and closes. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest extends AppTest {
    /**
     * Kept so that assertShownAndClosed can read the main screen that openPicker built.
     */
    private MainActivity activity;

    private View openPicker(int rowId) {
        // Authorization is stored first so the content frame is free for the picker instead of
        // holding the first-run fragment.
        prefs.putBoolean("authorization", true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(rowId).performClick();
        // The picker arrives by fragment transaction, so the looper must idle before the content
        // frame holds it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentById(R.id.main_fragment_content).getView();
    }

    private boolean checked(View picker, int rowId) {
        // Every row layout has its own item_check box, so the lookup is scoped to the row.
        return ((CheckBox) picker.findViewById(rowId).findViewById(R.id.item_check)).isChecked();
    }

    private void assertShownAndClosed(int textId, int stringId) {
        // Idling runs the picker's removal before the label and the empty frame are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(stringId), ((TextView) activity.findViewById(textId)).getText().toString());
        assertNull(activity.getFragmentManager().findFragmentById(R.id.main_fragment_content));
    }

    @Test
    public void modePickerStoresProtectType() {
        View picker = openPicker(R.id.main_screen_off_protect);
        // layout1 is the default mode; tapping layout3 must store ten and show ten minutes.
        assertTrue(checked(picker, R.id.layout1));
        picker.findViewById(R.id.layout3).performClick();

        assertEquals("ten", prefs.getString("protect_type", null));
        assertFalse(checked(picker, R.id.layout1));
        assertTrue(checked(picker, R.id.layout3));
        assertShownAndClosed(R.id.main_protect_state_model_text, R.string.ten_min);
    }

    @Test
    public void networkPickerOffersOnlyWifiFromLollipop() {
        prefs.putString("protect_object", "mobile");
        View picker = openPicker(R.id.main_protect_object);
        // On the SDK these tests run on, the network picker shows the Lollipop alert and disables
        // both rows other than Wi-Fi, so a stored mobile choice can only be replaced by Wi-Fi.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.object_lollipop_alert_message).getVisibility());
        assertFalse(picker.findViewById(R.id.layout1).isEnabled());
        assertFalse(picker.findViewById(R.id.layout3).isEnabled());
        picker.findViewById(R.id.layout2).performClick();

        assertEquals("wifi", prefs.getString("protect_object", null));
        assertTrue(checked(picker, R.id.layout2));
        assertFalse(checked(picker, R.id.layout1));
        assertShownAndClosed(R.id.main_protect_object_text, R.string.wifi);
    }

    @Test
    public void timeWindowPickerStoresTimeInterval() {
        View picker = openPicker(R.id.main_protect_time_interval);
        assertTrue(checked(picker, R.id.time_interval_all_day));
        // A tap on the picker's own background must not close it; the fragment is still in the
        // frame after idling.
        picker.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getFragmentManager().findFragmentById(R.id.main_fragment_content));
        picker.findViewById(R.id.time_interval_night).performClick();

        // The night row is stored as time_interval 2.
        assertEquals(2, prefs.getInt("time_interval", 0));
        assertFalse(checked(picker, R.id.time_interval_all_day));
        assertTrue(checked(picker, R.id.time_interval_night));
        assertShownAndClosed(R.id.main_protect_time_interval_text, R.string.night);
    }
}
