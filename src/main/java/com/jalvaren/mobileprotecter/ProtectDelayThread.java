/*
 * Waits out a protection delay in one-second sleeps on its own thread, then calls
 * RemainService.executeProtect once. cancel() sets a volatile flag checked before each sleep; an
 * interrupt ends the wait and re-reads the live network states into the service's cache.
 */
package com.jalvaren.mobileprotecter;

import com.jalvaren.mobileprotecter.b.NetworkSwitch;

class ProtectDelayThread extends Thread {
    private long delayMillis;
    private volatile boolean cancelled;
    private boolean mobileProtect;
    private boolean wifiProtect;
    final RemainService service;

    public ProtectDelayThread(RemainService service, boolean mobile, boolean wifi, long delayMillis) {
        this.service = service;
        mobileProtect = mobile;
        wifiProtect = wifi;
        this.delayMillis = delayMillis;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        try {
            long time = System.currentTimeMillis();
            // For example, a delay of 10 runs one pass: it sleeps 1 s, sees elapsed ≥ 10 and
            // protects. A delay of 300 000 protects after about 300 passes, and setting cancelled
            // then makes later passes return. A delay of 0 never enters the loop.
            for (long i = 0 ; i<delayMillis; i+=1000) {
                if (cancelled) {
                    return;
                }
                sleep(1000L);
                long future = System.currentTimeMillis();
                // 大于等于则判断已达到指定时间。
                if (!cancelled && future - time >= delayMillis) {
                    service.executeProtect(mobileProtect, wifiProtect);
                    cancelled = true;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            service.cacheWifiState = NetworkSwitch.isWifiEnabled(service);
            service.cacheMobileState = NetworkSwitch.isMobileDataEnabled(service);
        }
    }
}
