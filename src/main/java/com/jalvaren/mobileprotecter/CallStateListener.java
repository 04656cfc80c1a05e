/*
 * Mirrors each call-state change into the service's phoneIdle flag, which is true only for
 * CALL_STATE_IDLE, so tryProtect skips protection while the phone rings or a call is active.
 */
package com.jalvaren.mobileprotecter;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
    final RemainService service;

    CallStateListener(RemainService service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        service.phoneIdle = state == TelephonyManager.CALL_STATE_IDLE;
    }
}
