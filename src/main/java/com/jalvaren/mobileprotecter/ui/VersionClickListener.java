/*
 * Forwards taps on the version_start button to the fragment's VersionListener, if one is set. Taps
 * from any other view id are ignored.
 */
package com.jalvaren.mobileprotecter.ui;

import android.view.View;

import com.uioo0.gberee.R;

class VersionClickListener implements View.OnClickListener {

    final VersionFragment fragment;

    VersionClickListener(VersionFragment versionFragment) {
        this.fragment = versionFragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.version_start:
                if (fragment.startListener != null) {
                    fragment.startListener.onStartRequested(fragment);
                }
            default:
                break;
        }
    }
}
