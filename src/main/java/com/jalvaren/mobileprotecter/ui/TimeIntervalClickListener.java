/*
 * Handles taps on the three time-interval rows. It saves 0, 1 or 2 under time_interval and checks
 * only the tapped row. It then records that row as selected and reports the row's title to the
 * fragment's listener.
 */
package com.jalvaren.mobileprotecter.ui;

import android.view.View;

import com.uioo0.gberee.R;

class TimeIntervalClickListener implements View.OnClickListener {

    final TimeIntervalFragment fragment;

    TimeIntervalClickListener(TimeIntervalFragment timeIntervalFragment) {
        this.fragment = timeIntervalFragment;
    }

    @Override
    public void onClick(View v) {
        String title = "";
        switch (v.getId()) {
            // The default branch handles the all-day row.
            default:
                fragment.prefs.putInt("time_interval", 0);
                fragment.updateChecks(true, false, false);
                title = fragment.getString(R.string.all_day);
                break;
            case R.id.time_interval_day:
                fragment.prefs.putInt("time_interval", 1);
                fragment.updateChecks(false, true, false);
                title = fragment.getString(R.string.day);
                break;
            case R.id.time_interval_night:
                fragment.prefs.putInt("time_interval", 2);
                fragment.updateChecks(false, false, true);
                title = fragment.getString(R.string.night);
                break;
        }
        fragment.selectedView = v;
        // The value is always empty here, so a listener learns the interval only from the title or
        // the saved time_interval.
        fragment.notifySelected(title, "");
    }
}
