/*
 * Initializes the TCAgent analytics SDK once per process when the application starts, with
 * uncaught-exception reporting switched on.
 */
package com.jalvaren.mobileprotecter;

import android.app.Application;

import com.tendcloud.tenddata.TCAgent;

public class FlowApplication extends Application{

    @Override
    public void onCreate() {
        super.onCreate();
        TCAgent.init(this,"YOUR_TALKINGDATA_APP_ID","China");
        TCAgent.setReportUncaughtExceptions(true);
    }
}
