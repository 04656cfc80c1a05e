/*
 * Shows the guide screen with the tinted status bar and posts message 1 to GuideHandler after
 * three seconds.
 */
package com.jalvaren.mobileprotecter.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.uioo0.gberee.R;

/**
 * 欢迎界面
 */
public class GuideActivity extends BaseActivity {


    private Handler delayHandler = new GuideHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        setupStatusBar();
        delayHandler.sendEmptyMessageDelayed(1,1000 * 3);

        Log.d("Tag",Build.VERSION.CODENAME + "--RELEASE-" + Build.VERSION.RELEASE + "---Code " + Build.VERSION.SDK_INT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending message so it cannot reach the handler after this activity is
        // destroyed.
        delayHandler.removeMessages(1);
    }
}
