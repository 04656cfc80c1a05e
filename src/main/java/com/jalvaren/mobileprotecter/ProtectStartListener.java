/*
 * Handles the authorization fragment's start request: it removes the fragment with a close
 * animation, begins the 20-second network-flip preparation, and marks pendingStart so failed
 * attempts are retried on tap.
 */
package com.jalvaren.mobileprotecter;

import android.app.Fragment;

import com.jalvaren.mobileprotecter.ui.VersionListener;

class ProtectStartListener implements VersionListener {
    final MainActivity activity;

    ProtectStartListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartRequested(Fragment fragment) {
        activity.removeFragment(fragment, true);
        activity.startProtectPreparation();
        activity.pendingStart = true;
    }
}
