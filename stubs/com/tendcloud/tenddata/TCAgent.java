// Stand-in for the TalkingData analytics agent, which no registry here serves: it only logs
// what the app reports.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {

    public static void init(Context context, String appId, String channel) {
        Log.i("TCAgent", "init " + appId + " " + channel);
    }

    public static void setReportUncaughtExceptions(boolean report) {
        Log.i("TCAgent", "report uncaught exceptions " + report);
    }

    public static void onEvent(Context context, String event) {
        Log.i("TCAgent", "event " + event);
    }
}
