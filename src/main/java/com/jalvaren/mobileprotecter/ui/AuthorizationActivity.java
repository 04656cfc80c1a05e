/*
 * Screen that checks whether the app can change the Wi-Fi and mobile-data switches. One button
 * flips the switches and records their prior states. The check button starts a waiting animation
 * and, twenty seconds later, a comparison done by AuthorizationHandler, which reads the fields
 * below directly.
 */
package com.jalvaren.mobileprotecter.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.jalvaren.mobileprotecter.b.NetworkSwitch;
import com.uioo0.gberee.R;

public class AuthorizationActivity extends BaseActivity{


    Button permissionButton, checkButton;

    //开启wifi前缓存wifi状态
    boolean cachedWifi;
    //打开数据开关前缓存数据开关状态
    boolean cachedMobile;

    //显示 checking... 样式的次数
    int checkCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_auth_permission);



        permissionButton = (Button) findViewById(R.id.permission_auth);
        checkButton = (Button) findViewById(R.id.permission_auth_check);

    }




    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.permission_auth:
                //缓存操作前的状态并切换开关，检查时与之比较
                cachedWifi = NetworkSwitch.isWifiEnabled(this);
                NetworkSwitch.setWifiEnabled(this, !cachedWifi);
                // This is read after the Wi-Fi toggle but before any mobile-data toggle, so the
                // check compares against the mobile state from just before this press.
                cachedMobile = NetworkSwitch.isMobileDataEnabled(this);

                // LOLLIPOP 以下才切换数据开关
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && NetworkSwitch.isMobileDataSupported(this)) {
                    NetworkSwitch.setMobileDataEnabled(this, !cachedMobile);
                }

                //信任授权操作之后授权按钮禁用
                permissionButton.setEnabled(false);
                checkButton.setEnabled(true);
                break;
            case R.id.permission_auth_check:
                // Each press queues one more check and one more animation chain. The first check's
                // removeMessages(1) stops every chain at once.
                checkHandler.sendEmptyMessage(1);
                //20秒后检查是否授权
                checkHandler.sendEmptyMessageDelayed(2, 20 * 1000);
                break;
            default:
                break;

        }
    }

    Handler checkHandler = new AuthorizationHandler(this);




}
