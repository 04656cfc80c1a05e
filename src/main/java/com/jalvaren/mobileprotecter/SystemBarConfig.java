package com.jalvaren.mobileprotecter;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Sizes and place of the system bars, read from the system's own resources.
 */
class SystemBarConfig {

    private final Resources resources;

    SystemBarConfig(Activity activity, boolean translucentStatusBar, boolean translucentNavBar) {
        resources = activity.getResources();
    }

    private int systemDimension(String name) {
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * The system's own setting, overridden by SystemBarTint.navKeysProperty: "1" means hardware
     * keys and no bar, "0" means a bar.
     */
    boolean hasNavigationBar() {
        if ("1".equals(SystemBarTint.navKeysProperty)) {
            return false;
        }
        if ("0".equals(SystemBarTint.navKeysProperty)) {
            return true;
        }
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    int getStatusBarHeight() {
        return systemDimension("status_bar_height");
    }

    /** The bar sits at the bottom in portrait and on large screens, else on the right. */
    boolean isNavigationAtBottom() {
        Configuration configuration = resources.getConfiguration();
        return configuration.smallestScreenWidthDp >= 600
                || configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    int getNavigationBarWidth() {
        return systemDimension("navigation_bar_width");
    }

    int getNavigationBarHeight() {
        return systemDimension(resources.getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT
                ? "navigation_bar_height" : "navigation_bar_height_landscape");
    }
}
