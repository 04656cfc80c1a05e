/*
 * Handles the stop dialog's buttons. Confirming flips protect__open, which is true whenever
 * MainActivity shows the dialog, to false; it also resets the button text, refreshes the
 * notification and logs a stop event. Cancelling changes nothing.
 */
package com.jalvaren.mobileprotecter;

import android.util.Log;

import com.jalvaren.mobileprotecter.ui.StopDialogListener;
import com.jalvaren.mobileprotecter.b.NotificationHelper;
import com.tendcloud.tenddata.TCAgent;
import com.uioo0.gberee.R;

class StopProtectListener implements StopDialogListener {
    final MainActivity activity;

    StopProtectListener(MainActivity context) {
        activity = context;
    }

    @Override
    public void onStop() {
        boolean open = activity.prefs.getBoolean("protect__open", false);
        activity.protectButton.setText(R.string.protect);
        Log.e("Tag", "--------------------------onReceive----------------------------");
        activity.prefs.putBoolean("protect__open", !open);
        NotificationHelper.showNotification(activity);
        TCAgent.onEvent(activity,"stopProtect");
    }

    @Override
    public void onCancel() {
        //点击取消
    }
}
