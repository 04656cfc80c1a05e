/*
 * Drives the main screen, which shows the stored protection mode, time window and target network,
 * opens a selection fragment for each, and starts or stops protection. Settings live in the shared
 * PreferenceStore under keys such as protect__open, protect_type, protect_object and
 * time_interval, which RemainService reads when the screen turns off. Until the authorization flag
 * is set, starting goes through a preparation step: it flips the networks, ProtectHandler checks
 * 20 seconds later whether the flip took effect, and only then is protection recorded as open.
 */
package com.jalvaren.mobileprotecter;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvaren.mobileprotecter.b.NetworkSwitch;
import com.jalvaren.mobileprotecter.b.NotificationHelper;
import com.jalvaren.mobileprotecter.b.PreferenceStore;
import com.jalvaren.mobileprotecter.ui.BaseActivity;
import com.jalvaren.mobileprotecter.ui.ProtectObjectFragment;
import com.jalvaren.mobileprotecter.ui.ProtectTypeFragment;
import com.jalvaren.mobileprotecter.ui.SelectionListener;
import com.jalvaren.mobileprotecter.ui.StopDialogFragment;
import com.jalvaren.mobileprotecter.ui.StopDialogListener;
import com.jalvaren.mobileprotecter.ui.TimeIntervalFragment;
import com.jalvaren.mobileprotecter.ui.VersionFragment;
import com.jalvaren.mobileprotecter.ui.VersionListener;
import com.tendcloud.tenddata.TCAgent;
import com.uioo0.gberee.R;

public class MainActivity extends BaseActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener,
        View.OnClickListener,
        SelectionListener {
    /**
     * Package-private so that ProtectHandler and StopProtectListener can change its text and
     * clickability while preparing and stopping.
     */
    Button protectButton;
    private TextView modelText;
    private TextView intervalText;
    private TextView objectText;
    /**
     * Holds the selection fragment now shown, so onClick does not stack a second copy of the same
     * type; it is cleared on selection and on back.
     */
    private Fragment currentFragment;
    PreferenceStore prefs;
    private StopDialogListener stopListener = new StopProtectListener(this);
    private VersionListener dismissListener = new ProtectStartListener(this);
    /** 缓存移动数据状态。 */
    boolean cachedMobile;
    /** 缓存Wifi状态。 */
    boolean cachedWifi;
    /**
     * Holds the number of dots, cycling from 1 to 3, that ProtectHandler appends to the preparing
     * label.
     */
    int prepareDots;
    Handler prepareHandler = new ProtectHandler(this);
    /**
     * Set once the authorization fragment asks for a start and cleared only after a successful
     * preparation, so after a failed attempt the next tap repeats the preparation instead of
     * opening protection directly.
     */
    boolean pendingStart;

    private void showFragment(Fragment fragment) {
        showFragmentWithStack(fragment, true);
    }

    /**
     * With stack false the fragment cannot be popped by back, and the authorization fragment is
     * shown this way; selection fragments go on the back stack so onSelected can pop them.
     */
    private void showFragmentWithStack(Fragment fragment, boolean stack) {
        if (fragment != null) {
            FragmentManager manager = getFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.main_fragment_content, fragment);
            if (stack) {
                ft.addToBackStack(null);
            }
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.commitAllowingStateLoss();
        }
    }

    private void startRemainService() {
        // Calling startService on a service that is already running only delivers another
        // onStartCommand; this intent has no action, so it matches neither branch there.
        Intent intent = new Intent(this, RemainService.class);
        startService(intent);
    }

    final void removeFragment(Fragment fragment, boolean animate) {
        if (fragment != null) {
            FragmentManager manager = getFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(fragment);
            if (animate) {
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            }
            ft.commitAllowingStateLoss();
        }
    }

    private void initViews() {
        modelText = (TextView) findViewById(R.id.main_protect_state_model_text);
        intervalText = (TextView) findViewById(R.id.main_protect_time_interval_text);
        objectText = (TextView) findViewById(R.id.main_protect_object_text);
        protectButton = (Button) findViewById(R.id.main_open_protect);
        boolean open = prefs.getBoolean("protect__open", false);
        if (open) {
            protectButton.setText(R.string.protecting_model);
            NotificationHelper.showNotification(this);
        }
        refreshModelText();
        refreshObjectText();
        refreshIntervalText();
    }

    private void onProtectToggled() {
        // Handles three cases: when open, it shows the stop confirmation dialog; when closed with
        // a start pending, it repeats the network preparation; otherwise it opens protection at
        // once.
        boolean open = prefs.getBoolean("protect__open", false);
        if (open) {
            StopDialogFragment dialog = new StopDialogFragment();
            dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDialog);
            dialog.setListener(stopListener);
            dialog.show(getFragmentManager(), "dialog");

        } else {
            if (pendingStart) {
                startProtectPreparation();
            } else {
                prefs.putBoolean("protect__open", !open);
                // Writes first_time only when it is absent: the default -1 is below 0, so an
                // existing timestamp is kept, while a successful preparation in ProtectHandler
                // always overwrites it.
                long value = prefs.getLong("first_time", -1L);
                if (value < 0) {
                    prefs.putLong("first_time", System.currentTimeMillis());
                }
                NotificationHelper.showNotification(this);
                TCAgent.onEvent(this,"startProtect");
            }
        }
    }

    private void refreshModelText() {
        // The three known values match the delays in RemainService.startProtectCycle; an unknown
        // stored value leaves the label unchanged.
        String type = prefs.getString("protect_type", "immediately");
        if (type.equals("immediately")) {
            modelText.setText(R.string.immediately);
        } else if (type.equals("five")) {
            modelText.setText(R.string.five_min);
        } else if (type.equals("ten")) {
            modelText.setText(R.string.ten_min);
        }
    }

    private void refreshObjectText() {
        // Both branches map the same three values and differ only in the default, wifi from
        // Android 5.0 on and mobile below, which matches the default RemainService.tryProtect
        // uses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String object = prefs.getString("protect_object", "wifi");
            if (object.equals("mobile")) {
                objectText.setText(R.string.mobile);
            } else if (object.equals("wifi")) {
                objectText.setText(R.string.wifi);
            } else if (object.equals("wifi_and_mobile")) {
                objectText.setText(R.string.wifi_and_mobile);
            }
        } else {
            String object = prefs.getString("protect_object", "mobile");
            if (object.equals("mobile")) {
                objectText.setText(R.string.mobile);
            } else if (object.equals("wifi")) {
                objectText.setText(R.string.wifi);
            } else if (object.equals("wifi_and_mobile")) {
                objectText.setText(R.string.wifi_and_mobile);
            }
        }
    }

    private void refreshIntervalText() {
        // Follows RemainService.isInProtectTime: 2 means night (19:00 to 05:59), 1 means day
        // (06:00 to 18:59), and any other value is shown as all day.
        int type = prefs.getInt("time_interval", 0);
        if (type == 2) {
            intervalText.setText(R.string.night);
        } else if (type == 1) {
            intervalText.setText(R.string.day);
        } else {
            intervalText.setText(R.string.all_day);
        }
    }

    private void showAuthorizationFragment() {
        VersionFragment fragment = new VersionFragment();
        fragment.setListener(dismissListener);
        showFragmentWithStack(fragment, false);
    }

    /** 启动保护前的准备工作：切换WIFI开关，Android 5.0以下系统还切换移动数据开关。 */
    final void startProtectPreparation() {
        // Blocks taps until ProtectHandler's finish message makes the button clickable again.
        protectButton.setClickable(false);
        // 执行wifi开关。
        cachedWifi = NetworkSwitch.isWifiEnabled(this);
        // Flips Wi-Fi to the opposite of its cached state; ProtectHandler later compares the live
        // state with cachedWifi to tell whether the switch worked, and then restores it.
        NetworkSwitch.setWifiEnabled(this, !cachedWifi);
        // 执行移动数据开关。
        cachedMobile = NetworkSwitch.isMobileDataEnabled(this);
        // Mobile data is flipped only below Android 5.0 and only where it is supported; otherwise
        // the live mobile state stays equal to cachedMobile, and success rests on the Wi-Fi flip
        // alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (NetworkSwitch.isMobileDataSupported(this)) {
                NetworkSwitch.setMobileDataEnabled(this, !cachedMobile);
            }
        }
        protectButton.setText(R.string.protect_prepare);
        // Starts the dot animation at 450 ms steps; the finish message at 20 000 ms stops it and
        // judges the result.
        prepareHandler.sendEmptyMessageDelayed(ProtectHandler.WHAT_DOTS, 450L);
        prepareHandler.sendEmptyMessageDelayed(ProtectHandler.WHAT_FINISH, 20 * 1000L);
    }

    @Override
    public void onSelected(Fragment fragment, String title, String value) {
        // Updates only the label of the fragment type that reported the choice, then pops that
        // fragment and clears currentFragment so any selection can be opened again.
        if (fragment instanceof ProtectTypeFragment) {
            modelText.setText(title);
        } else if (fragment instanceof ProtectObjectFragment) {
            objectText.setText(title);
        } else if (fragment instanceof TimeIntervalFragment) {
            intervalText.setText(title);
        }
        getFragmentManager().popBackStack();
        currentFragment = null;
    }

    @Override
    public void onBackPressed() {
        if (currentFragment != null) {
            currentFragment = null;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_screen_off_protect:
                // Ignores a second tap while a fragment of the same type is showing, so the back
                // stack never holds two copies.
                if (currentFragment != null && currentFragment instanceof ProtectTypeFragment) {
                    return;
                }
                ProtectTypeFragment ptf = new ProtectTypeFragment();
                ptf.setListener(this);
                showFragment(ptf);
                currentFragment = ptf;
                break;
            case R.id.main_protect_time_interval:
                if (currentFragment != null && currentFragment instanceof TimeIntervalFragment) {
                    return;
                }
                TimeIntervalFragment itf = new TimeIntervalFragment();
                itf.setListener(this);
                showFragment(itf);
                currentFragment = itf;
                break;
            case R.id.main_protect_object:
                if (currentFragment != null && currentFragment instanceof ProtectObjectFragment) {
                    return;
                }
                ProtectObjectFragment pof = new ProtectObjectFragment();
                pof.setListener(this);
                showFragment(pof);
                currentFragment = pof;
                break;
            case R.id.main_open_protect:
                onProtectToggled();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        // The registered listener keeps the protect button text in step with protect__open,
        // whichever component changes it.
        prefs = PreferenceStore.getInstance(this);
        prefs.registerListener(this);

        // Until a preparation succeeds and ProtectHandler stores authorization as true, every
        // launch shows the authorization fragment first.
        boolean authorization = prefs.getBoolean("authorization", false);
        if (!authorization) {
            showAuthorizationFragment();
        }
        setupStatusBar();
        startRemainService();
        initViews();
        TCAgent.onEvent(this,"projectStart");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each new intent sent to the running activity also starts the service again.
        startRemainService();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if (key.equals("protect__open")) {
            boolean open = prefs.getBoolean(key, false);
            if (open) {
                protectButton.setText(R.string.protecting_model);
            } else {
                protectButton.setText(R.string.protect);
            }
        }
    }
}
