/*
 * Runs a sticky service that listens for screen on/off broadcasts and call-state changes. On
 * screen off, tryProtect checks protection, audio, call state and hour, caches the current Wi-Fi
 * and mobile states, and starts a ProtectDelayThread whose executeProtect switches off the chosen
 * networks that were on. On screen on, resetNetworkingState cancels that thread and switches back
 * on whatever the cache marks as on. The cache fields are also written by ScreenStateReceiver and,
 * from its own thread, by ProtectDelayThread.
 */
package com.jalvaren.mobileprotecter;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.jalvaren.mobileprotecter.b.NetworkSwitch;
import com.jalvaren.mobileprotecter.b.NotificationHelper;
import com.jalvaren.mobileprotecter.b.PreferenceStore;
import com.tendcloud.tenddata.TCAgent;

import java.util.Calendar;
import java.util.Timer;

// 灭屏后按设置延迟关闭移动数据或WIFI，亮屏时恢复到灭屏前的网络状态。
public class RemainService extends Service {

    /** 监听手机通话状态的listener */
    private PhoneStateListener phoneListener = new CallStateListener(this);
    /** 电话是否处于空闲状态 */
    boolean phoneIdle;
    /** 缓存移动数据网络状态。 */
    boolean cacheMobileState;
    /** 缓存wifi网络状态。 */
    boolean cacheWifiState;
    private TelephonyManager telephonyManager;
    /** 屏幕亮灭状态监听。 */
    private ScreenStateReceiver screenReceiver;
    /** 定时器。 */
    private Timer timer;
    /** 延迟执行保护的线程。 */
    private ProtectDelayThread protectThread;
    /** 是否上报过保活状态。 */
    private boolean aliveReported;
    private PreferenceStore prefs;

    private void registerScreenReceiver() {
        // The null check stops a repeated call from registering a second receiver; teardown resets
        // the field so that registration can happen again.
        if (screenReceiver == null) {
            screenReceiver = new ScreenStateReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            registerReceiver(screenReceiver, filter);
        }
    }

    /**
     * 上报保活事件。
     */
    private void reportAliveHour(boolean screenOn) {
        if (screenOn) {
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            // Reports at most once per morning cycle: at 10:00 the event fires and sets the flag,
            // at 07:00 the flag resets, and at 09:30 it fires again; the flag lives only in
            // memory.
            if (hour > 8 && !aliveReported) {
                TCAgent.onEvent(this, "alive");
                aliveReported = true;
            } else if (hour <= 8 && aliveReported) {
                aliveReported = false;
            }
        }
    }

    private void startProtectCycle(boolean mobile, boolean wifi) {
        String type = prefs.getString("protect_type", "immediately");
        // Maps the mode to milliseconds: immediately gives 10, five gives 300 000 and ten gives
        // 600 000; an unknown value keeps 0, and with 0 ProtectDelayThread never calls
        // executeProtect.
        long delay = 0;
        if (type.equals("immediately")) {
            delay = 10L;
        } else if (type.equals("five")) {
            delay = 5 * 60 * 1000L;
        } else if (type.equals("ten")) {
            delay = 10 * 60 * 1000L;
        }
        Log.d("protect", "delay time = " + delay);
        startProtectThread(mobile, wifi, delay);
    }

    final void startProtectThread(boolean mobile, boolean wifi, long delay) {
        protectThread = new ProtectDelayThread(this, mobile, wifi, delay);
        protectThread.setPriority(Thread.MAX_PRIORITY);
        protectThread.start();
    }

    private void teardown() {
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        stopProtectThread();
    }

    final void executeProtect(boolean mobile, boolean wifi) {
        Log.d("protect", "executeProject --- mobile = " + mobile + "----wifi = " + wifi);
        // Wi-Fi is switched off only when it was chosen and was on when cached, so a network that
        // was already off is left alone; mobile goes through wakeAndToggleMobile under the same
        // rule.
        if (wifi && cacheWifiState) {
            NetworkSwitch.setWifiEnabled(this, !cacheWifiState);
        }
        if (mobile) {
            wakeAndToggleMobile();
        }
        Log.e("protect", "execute protect finish");
        NotificationHelper.showNotification(this);

        reportAliveHour(true);
    }

    private void stopProtectThread() {
        if (protectThread != null) {
            protectThread.cancel();
            // interrupt wakes a thread sleeping in its one-second wait at once; its catch block
            // then re-reads the live states into the cache.
            protectThread.interrupt();
        }
        timer.cancel();
    }

    private boolean isInProtectTime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int type = prefs.getInt("time_interval", 0);
        Log.d("protect", "timeInterval = " + type + "---hour = " + hour);
        boolean isProtectTime = false;
        // Examples: type 1 at 18:40 gives hour 18 and protects, but at 19:05 it does not; type 2
        // at 05:50 protects and at 06:00 does not; a type outside 0 to 2 never protects.
        if (type == 0) {
            isProtectTime = true;
            Log.d("protect", "all day");
        } else if (type == 1) {
            if (hour >= 6 && hour <= 18) {
                isProtectTime = true;
                Log.d("protect", "day");
            }
        } else if (type == 2) {
            if ((hour > 18 && hour < 24) || (hour >= 0 && hour < 6)) {
                isProtectTime = true;
                Log.d("protect", "night");
            }
        }
        return isProtectTime;
    }

    final void tryProtect() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        boolean musicActive = audioManager.isMusicActive();
        Log.d("protect", "music active " + musicActive + "---phone idel " + phoneIdle);
        boolean protectOpen = prefs.getBoolean("protect__open", false);
        // Protection is skipped while audio plays or the phone is not idle; phoneIdle stays false
        // until CallStateListener reports the idle state.
        if (protectOpen && !musicActive && phoneIdle) {
            if (isInProtectTime()) {
                // 缓存移动数据网络和WIFI现有状态。
                cacheWifiState = NetworkSwitch.isWifiEnabled(this);
                cacheMobileState = NetworkSwitch.isMobileDataEnabled(this);
                // The default target matches MainActivity.refreshObjectText; an unrecognized value
                // leaves both flags false, so executeProtect then switches no network.
                String object = prefs.getString("protect_object", Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? "wifi" : "mobile");
                Log.d("protect", "protect object " + object);
                boolean mobile = false;
                boolean wifi = false;
                if (object.equals("mobile")) {
                    mobile = true;
                } else if (object.equals("wifi")) {
                    wifi = true;
                } else if (object.equals("wifi_and_mobile")) {
                    mobile = true;
                    wifi = true;
                }
                startProtectCycle(mobile, wifi);
            } else {
                Log.d("protect", "不在保护时间区域");
            }
        }
    }

    /** 亮屏时恢复缓存的网络状态。 */
    final void resetNetworkingState() {
        // Cancels the pending thread first, so a delayed protection cannot switch a network off
        // after the screen is back on.
        stopProtectThread();
        Log.e("protect", "--------------------------resetNetworkingState mCacheMobileState-"
                + cacheMobileState + "---mCacheWifiState = " + cacheWifiState);
        // Only networks cached as on are switched on, and nothing is switched off here: Wi-Fi that
        // was on at screen off is re-enabled, while Wi-Fi that was already off stays off.
        if (cacheMobileState) {
            NetworkSwitch.setMobileDataEnabled(this, cacheMobileState);
        }
        if (cacheWifiState) {
            NetworkSwitch.setWifiEnabled(this, cacheWifiState);
        }
    }

    private void wakeAndToggleMobile() {
        Log.e("protect", "--------------------------mCacheMobileState----------------------------" + cacheMobileState);
        boolean mobile = cacheMobileState;
        // A true cache turns mobile data off, and a false cache does nothing. The lock is a
        // partial wake lock that also wakes the device; it is held for at most 1000 ms and
        // released after the switch call.
        if (mobile) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock lock = pm.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            lock.acquire(1000L);
            NetworkSwitch.setMobileDataEnabled(this, !mobile);
            lock.release();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = PreferenceStore.getInstance(this);
        registerScreenReceiver();
        telephonyManager = (TelephonyManager)
                getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        timer = new Timer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        teardown();
        // After cleanup the service starts itself again, so stopping it brings up a fresh instance
        // with a new receiver, listener and timer.
        startService(new Intent(this, RemainService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Restarts under START_STICKY may deliver a null intent, which is guarded here; an intent
        // without a known action only keeps the service running.
        if (intent != null) {
            String action = intent.getAction();
            Log.d("protect", "onStartCommand action:" + action);
            // on holds the value before the flip, so it picks whether the stop event or the start
            // event is logged.
            if ("com.jalvaren.mobile.protect.change".equals(action)) {
                boolean on = prefs.getBoolean("protect__open", false);
                prefs.putBoolean("protect__open", !on);
                NotificationHelper.showNotification(this);
                if (on) {
                    TCAgent.onEvent(this,"notifactionStop");
                } else {
                    TCAgent.onEvent(this,"notifactionStart");
                }
            } else if ("com.jalvaren.mobile.protect.boot.completed".equals(action)) {
                NotificationHelper.showNotification(this);
                // 开机中，如果手机为灭屏状态，立即尝试执行保护。
                PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                // A screen that is already off at boot sends no screen-off broadcast, so
                // protection is tried right away; isInteractive exists from API 20, and isScreenOn
                // is used below that.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    if (!pm.isInteractive()) {
                        tryProtect();
                    }
                } else {
                    if (!pm.isScreenOn()) {
                        tryProtect();
                    }
                }
            }
        }
        return START_STICKY;
    }
}
