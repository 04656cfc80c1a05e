/*
 * Callback fired when the version screen's start button is tapped.
 */
package com.jalvaren.mobileprotecter.ui;

import android.app.Fragment;

public interface VersionListener {
    public void onStartRequested(Fragment fragment);
}
