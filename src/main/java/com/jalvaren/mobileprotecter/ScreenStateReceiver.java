/*
 * Passes screen broadcasts to RemainService. On screen on it restores the cached networks, and on
 * screen off it clears the cache and tries protection. On user-present it starts a short
 * protection for any network cached as on whose live state now differs.
 */
package com.jalvaren.mobileprotecter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalvaren.mobileprotecter.b.NetworkSwitch;

class ScreenStateReceiver extends BroadcastReceiver {
    final RemainService service;

    ScreenStateReceiver(RemainService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.e("protect", "--------------------------onReceive----------------------------" + action);
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            service.resetNetworkingState();
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            // 清除缓存的网络状态，再尝试执行保护。
            service.cacheMobileState = false;
            // Clearing the cache first means that if tryProtect declines, the next screen-on finds
            // nothing cached and switches no network on.
            service.cacheWifiState = false;
            service.tryProtect();
        }else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            Log.e("protect", action+"--------------------------resetNetworkingState mCacheMobileState-"
                    + service.cacheMobileState + "---mCacheWifiState = " + service.cacheWifiState);
            boolean mobile = false;
            boolean wifi = false;
            // A target counts only if it was on when cached and its live state now differs; for
            // example, mobile cached on but now off gives mobile true.
            if (service.cacheMobileState) {
                if (service.cacheMobileState != NetworkSwitch.isMobileDataEnabled(context)) {
                    mobile = true;
                }
            }
            if (service.cacheWifiState) {
                if (service.cacheWifiState != NetworkSwitch.isWifiEnabled(context)) {
                    wifi = true;
                }
            }
            if (mobile || wifi) {
                // Even a 500 ms delay takes one full one-second sleep in ProtectDelayThread before
                // executeProtect runs.
                service.startProtectThread(mobile, wifi, 500L);
            }
        }
    }
}
