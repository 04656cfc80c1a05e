package com.jalvaren.mobileprotecter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.FrameLayout;

import com.jalvaren.mobileprotecter.b.PreferenceStore;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Robolectric makes a new Application for each test: the static PreferenceStore goes with it. */
public abstract class AppTest {
    protected Application app;
    protected PreferenceStore prefs;
    protected WifiManager wifi;

    @Before
    public void resetPreferenceStore() throws Exception {
        Field instance = PreferenceStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceStore.getInstance(app);
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
    }

    /** The posted notification's custom view, as the status bar shows it. */
    protected View notificationView() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(0).contentView.apply(app, new FrameLayout(app));
    }

    /** Waits for a countdown thread, which sleeps on a real thread. */
    protected void waitForWifi(boolean enabled, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis;
                wifi.isWifiEnabled() != enabled && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
    }
}
