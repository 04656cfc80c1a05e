package com.jalvaren.mobileprotecter.b;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Reads and switches Wi-Fi and mobile data. Mobile data goes through the platform's own calls,
 * reached by reflection: ConnectivityManager's below Lollipop, TelephonyManager's from Lollipop on.
 * A call that the device refuses changes nothing and is only logged.
 */
public class NetworkSwitch {

    public static boolean isWifiEnabled(Context context) {
        return wifiManager(context).isWifiEnabled();
    }

    public static void setWifiEnabled(Context context, boolean enabled) {
        wifiManager(context).setWifiEnabled(enabled);
    }

    /** Whether this device offers the call that switches mobile data. */
    public static boolean isMobileDataSupported(Context context) {
        try {
            mobileDataMethod(mobileDataManager(context), true);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    public static boolean isMobileDataEnabled(Context context) {
        return Boolean.TRUE.equals(callMobileData(context, false, false));
    }

    public static void setMobileDataEnabled(Context context, boolean enabled) {
        callMobileData(context, true, enabled);
    }

    // The application's managers, so that every caller sees the same state.
    private static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static Object mobileDataManager(Context context) {
        return context.getApplicationContext().getSystemService(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? Context.TELEPHONY_SERVICE : Context.CONNECTIVITY_SERVICE);
    }

    private static Method mobileDataMethod(Object manager, boolean set) throws NoSuchMethodException {
        String name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? "DataEnabled" : "MobileDataEnabled";
        if (set) {
            return manager.getClass().getMethod("set" + name, boolean.class);
        }
        return manager.getClass().getMethod("get" + name);
    }

    private static Object callMobileData(Context context, boolean set, boolean enabled) {
        Object manager = mobileDataManager(context);
        try {
            if (set) {
                return mobileDataMethod(manager, true).invoke(manager, enabled);
            }
            return mobileDataMethod(manager, false).invoke(manager);
        } catch (Exception e) {
            Log.w("protect", "mobile data call refused", e);
            return null;
        }
    }
}
