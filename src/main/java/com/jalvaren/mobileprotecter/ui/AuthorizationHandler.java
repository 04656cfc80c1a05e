/*
 * Drives the timing of the authorization screen. Message 1 animates the check button's label and
 * reschedules itself, and message 2 decides whether the earlier switch toggle took effect. On
 * success it puts the switches back to their cached states, saves the authorization flag as true
 * and opens MainActivity in place of this screen. Otherwise it stops the animation and lets the
 * user try again. It reads and writes the activity's package-private fields directly.
 */
package com.jalvaren.mobileprotecter.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.jalvaren.mobileprotecter.MainActivity;
import com.jalvaren.mobileprotecter.b.NetworkSwitch;
import com.jalvaren.mobileprotecter.b.PreferenceStore;
import com.uioo0.gberee.R;

class AuthorizationHandler extends Handler {

    final AuthorizationActivity activity;


    AuthorizationHandler(AuthorizationActivity authorizationActivity) {
        this.activity = authorizationActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {

            case 1://checking button样式
                activity.checkCount++;
                //显示样式
                if (activity.checkCount > 3) {
                    activity.checkCount = 1;
                }
                StringBuffer buffer = new StringBuffer(activity.getResources().getString(R.string.checking));
                for (int i = 0; i < activity.checkCount; i++) {
                    buffer.append(".");
                }
                activity.checkButton.setText(buffer.toString());
                // Reschedules itself every 450 ms; the check's result stops the loop with
                // removeMessages(1).
                activity.checkHandler.sendEmptyMessageDelayed(1, 450);

                break;
            case 2:
                //检查是否授权成功
                //检查wifi network switch mobile network switch 与操作执行前值相比
                boolean wifi = NetworkSwitch.isWifiEnabled(activity);
                boolean mobile = NetworkSwitch.isMobileDataEnabled(activity);
                Log.e("protect", "wifi = " + wifi + "---cacheWifi = " + activity.cachedWifi + "---mobile = " + mobile + "---cacheMobile = " + activity.cachedMobile);
                // Either switch differing from its cached value counts as success. For example,
                // Wi-Fi off before the tap and on now is enough even if mobile data never changed.
                if (activity.cachedWifi != wifi || activity.cachedMobile != mobile) {
                    activity.checkHandler.removeMessages(1);
                    //恢复操作前的状态
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        NetworkSwitch.setMobileDataEnabled(activity, activity.cachedMobile);
                    }
                    NetworkSwitch.setWifiEnabled(activity, activity.cachedWifi);
                    //授权成功，置授权字段，跳转到主页
                    PreferenceStore store = PreferenceStore.getInstance(activity);
                    store.putBoolean("authorization", true);
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    // On failure, the buttons go back to their state before the first tap so the
                    // toggle can be repeated.
                    activity.checkHandler.removeMessages(1);
                    activity.permissionButton.setEnabled(true);
                    activity.checkButton.setEnabled(false);
                    activity.checkButton.setText(R.string.granted);
                    //show error message
                    Toast t = Toast.makeText(activity, R.string.auth_fail, Toast.LENGTH_LONG);
                    t.show();
                }
                break;
            default:
                break;
        }

    }
}
