package com.jalvaren.mobileprotecter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

/**
 * Adds tint views over translucent status and navigation bars. Below KitKat no bar counts as
 * translucent, so nothing is added.
 */
public class SystemBarTint {

    private final SystemBarConfig config;
    private boolean hasNavBar;
    private boolean hasStatusBar;
    private View statusTintView;
    private View navTintView;
    private boolean tintVisible;

    // Adds tint views for the translucent status and navigation bars of the activity's window.
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public SystemBarTint(Activity activity) {
        Window win = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams winParams = win.getAttributes();
            if ((winParams.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
                hasStatusBar = true;
            }
            if ((winParams.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0) {
                hasNavBar = true;
            }
        }
        // Built before hasNavBar is corrected, using the flags read from the window.
        config = new SystemBarConfig(activity, hasStatusBar, hasNavBar);
        // device might not have virtual navigation keys
        if (!config.hasNavigationBar()) {
            hasNavBar = false;
        }

        if (hasStatusBar) {
            addStatusTintView(activity, decorViewGroup);
        }
        if (hasNavBar) {
            addNavTintView(activity, decorViewGroup);
        }
    }

    /**
     * Adds a hidden view the size of the status bar to the top of the
     * decor view to tint the status bar.
     */
    private void addStatusTintView(Context context, ViewGroup decorViewGroup) {
        statusTintView = new View(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                config.getStatusBarHeight());
        params.gravity = Gravity.TOP;
        // With the navigation bar on the side, leave its width free on the right so the two tint
        // views do not overlap.
        if (hasNavBar && !config.isNavigationAtBottom()) {
            params.rightMargin = config.getNavigationBarWidth();
        }
        statusTintView.setLayoutParams(params);
        // Black with alpha 0x99, about 60% opaque.
        statusTintView.setBackgroundColor(0x99000000);
        // Hidden until setTintVisible(true) is called.
        statusTintView.setVisibility(View.GONE);
        decorViewGroup.addView(statusTintView);
    }

    /**
     * Adds a hidden view the size of the navigation bar to the bottom or
     * right side of the decor view to tint the navigation bar.
     */
    private void addNavTintView(Context context, ViewGroup decorViewGroup) {
        navTintView = new View(context);

        FrameLayout.LayoutParams params;
        // Bottom bar: full width at the bar's height. Side bar: full height at the bar's width on
        // the right.
        if (config.isNavigationAtBottom()) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    config.getNavigationBarHeight());
            params.gravity = Gravity.BOTTOM;
        } else {
            params = new FrameLayout.LayoutParams(config.getNavigationBarWidth(),
                    FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
        }
        navTintView.setLayoutParams(params);
        navTintView.setBackgroundColor(0x99000000);
        navTintView.setVisibility(View.GONE);
        decorViewGroup.addView(navTintView);
    }

    // Read the hw keys present status from the system
    // Use the reflection to read the property
    static String navKeysProperty = null;
    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Method getMethod;
            try {
                Class<?> cls = Class.forName("android.os.SystemProperties");
                getMethod = cls.getDeclaredMethod("get", String.class);
                getMethod.setAccessible(true);
                navKeysProperty = (String) getMethod.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
                navKeysProperty = null;
            }
        }
    }

    /**
     * Sets a drawable used for tinting the status bar area. Note that this
     * raw setting does not override the tint visibility setting provided
     * by {@link #setTintVisible(boolean)}.
     */
    public void setStatusTintResource(int resId) {
        // Does nothing without a status tint, since statusTintView is then null.
        if (hasStatusBar) {
            statusTintView.setBackgroundResource(resId);
        }
    }

    /**
     * Allows for toggling the visibility of the status bar tint.
     */
    public void setTintVisible(boolean tintVisible) {
        // The flag is stored even when no status tint view exists.
        this.tintVisible = tintVisible;
        if (hasStatusBar) {
            statusTintView.setVisibility(tintVisible ? View.VISIBLE : View.GONE);
        }
    }

}
