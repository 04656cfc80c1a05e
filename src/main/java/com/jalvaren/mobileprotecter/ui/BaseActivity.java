/*
 * Base activity whose setupStatusBar gives subclasses a tinted status bar. It makes the bar
 * translucent on KitKat and later, then hands the tint colour to SystemBarTint.
 */
package com.jalvaren.mobileprotecter.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.jalvaren.mobileprotecter.SystemBarTint;
import com.uioo0.gberee.R;

public class BaseActivity extends Activity {


    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatusBar(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams attrs = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears only the translucent-status bit and leaves every other window flag as it
        // was.
        if (on) {
            attrs.flags |= bits;
        } else {
            attrs.flags &= ~bits;
        }
        // The changed attributes take effect only once they are written back to the window.
        win.setAttributes(attrs);
    }

    protected void setupStatusBar() {
        SystemBarTint tintManager = new SystemBarTint(this);
        //判断版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatusBar(true);
        }

        // 激活状态栏
        tintManager.setTintVisible(true);
       tintManager.setStatusTintResource(R.color.status_tint);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
