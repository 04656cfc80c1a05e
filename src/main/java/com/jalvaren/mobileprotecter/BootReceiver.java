/*
 * Starts RemainService with the boot.completed action on every broadcast it receives; the incoming
 * intent's own action is never checked, so each delivered broadcast does the same.
 */
package com.jalvaren.mobileprotecter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * After a reboot, starts RemainService with its boot.completed action.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, RemainService.class);
        service.setAction("com.jalvaren.mobile.protect.boot.completed");
        context.startService(service);
    }
}
