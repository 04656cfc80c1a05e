/*
 * Runs the two timed steps of MainActivity's protection preparation: a repeating message that
 * animates the preparing label, and one finish message 20 seconds later. The finish message judges
 * whether the Wi-Fi or mobile flip took effect. Both steps read and write the activity's fields
 * directly.
 */
package com.jalvaren.mobileprotecter;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalvaren.mobileprotecter.b.NetworkSwitch;
import com.jalvaren.mobileprotecter.b.NotificationHelper;
import com.tendcloud.tenddata.TCAgent;
import com.uioo0.gberee.R;

class ProtectHandler extends Handler {
    public static final int WHAT_FINISH = 2;
    public static final int WHAT_DOTS = 1;
    final MainActivity activity;

    ProtectHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case WHAT_DOTS:
                // Cycles the count 1, 2, 3, 1 and so on: after 3 the increment gives 4, which
                // resets to 1, so the label ends with one to three dots.
                activity.prepareDots++;
                if (activity.prepareDots > 3) {
                    activity.prepareDots = 1;
                }
                StringBuffer buffer = new StringBuffer(activity.getResources()
                        .getString(R.string.protect_prepare));
                for (int i = 0; i < activity.prepareDots; i++) {
                    buffer.append(".");
                }
                activity.protectButton.setText(buffer.toString());
                // Reposts itself every 450 ms; only removeMessages in the finish case ends the
                // loop.
                activity.prepareHandler.sendEmptyMessageDelayed(WHAT_DOTS, 450L);
                break;
            case WHAT_FINISH:
                // 20秒后检查网络开关是否生效。
                activity.prepareHandler.removeMessages(WHAT_DOTS);
                final boolean wifi = NetworkSwitch.isWifiEnabled(activity);
                final boolean mobile = NetworkSwitch.isMobileDataEnabled(activity);
                Log.e("protect", "WHAT_FINISH   ----------wifi = " + wifi + "---cacheWifi = "
                        + activity.cachedWifi + "---mobile = " + mobile + "---cacheMobile = "
                        + activity.cachedMobile);
                // If neither live state differs from the state cached before the flip, the switch
                // had no effect and the start fails; pendingStart stays true, so the next tap
                // retries.
                if (activity.cachedWifi == wifi && activity.cachedMobile == mobile) {
                    // 没有改变任何网络状态，判断为启动失败。
                    activity.protectButton.setText(R.string.protect_fail);
                    TCAgent.onEvent(activity,"protectFail");
                } else {
                    // 还原网络状态。
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        NetworkSwitch.setMobileDataEnabled(activity, activity.cachedMobile);
                    }
                    NetworkSwitch.setWifiEnabled(activity, activity.cachedWifi);
                    activity.protectButton.setText(R.string.protecting_model);
                    //记录要启动保护
                    Log.e("Tag", "--------------------------onReceive----------------------------");
                    activity.prefs.putBoolean("protect__open", true);

                    activity.prefs.putLong("first_time", System.currentTimeMillis());

                    NotificationHelper.showNotification(activity);

                    // Storing authorization as true makes later launches skip the authorization
                    // fragment, and clearing pendingStart lets later taps open protection
                    // directly.
                    activity.prefs.putBoolean("authorization", true);
                    activity.pendingStart = false;
                    TCAgent.onEvent(activity,"startProtect");
                }
                // Runs for both outcomes, undoing setClickable(false) from
                // startProtectPreparation.
                activity.protectButton.setClickable(true);
                break;
            default:
                break;
        }
    }
}
