/*
 * Fragment that lets the user pick which connection to protect: mobile, Wi-Fi or both. It builds
 * three ProtectItem rows and marks the one matching the saved protect_object value. It then hands
 * them, with a click callback, to the ProtectStateModelLayout at the root of its view. On Lollipop
 * and later only Wi-Fi can be chosen, and an alert message is shown.
 */
package com.jalvaren.mobileprotecter.ui;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvaren.mobileprotecter.a.ProtectItem;
import com.jalvaren.mobileprotecter.b.PreferenceStore;
import com.jalvaren.mobileprotecter.ui.view.ProtectItemClickListener;
import com.jalvaren.mobileprotecter.ui.view.ProtectStateModelLayout;
import com.uioo0.gberee.R;

import java.util.ArrayList;

public class ProtectObjectFragment extends BaseFragment {

    PreferenceStore prefs;
    private ProtectStateModelLayout stateLayout;


    //列表项点击回调：保存选择并通知监听者
    private ProtectItemClickListener itemListener = new ProtectObjectSelectionListener(this);

    private ArrayList buildObjectItems() {
        ArrayList itemsData = new ArrayList();

        Resources resources = getResources();
        ProtectItem mobileItem = new ProtectItem(resources.getString(R.string.mobile), "mobile");
        ProtectItem wifiItem = new ProtectItem(resources.getString(R.string.wifi), "wifi");
        ProtectItem wifiAndMobileItem = new ProtectItem(resources.getString(R.string.wifi_and_mobile), "wifi_and_mobile");

        // On Lollipop and later only the display is forced to wifi. The stored value stays
        // unchanged until the user taps a row.
        String defString = prefs.getString("protect_object", "mobile");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //lollipop 及以上只能选择wifi
            defString = "wifi";
            mobileItem.enabled = false;
            wifiAndMobileItem.enabled = false;
        }
        // A stored value matching none of the three leaves every row unchecked.
        if (defString.equals("mobile")) {
            mobileItem.checked = true;
        } else if (defString.equals("wifi")) {
            wifiItem.checked = true;
        } else if (defString.equals("wifi_and_mobile")) {
            wifiAndMobileItem.checked = true;
        }
        // Row order is fixed: mobile, then Wi-Fi, then both.
        itemsData.add(mobileItem);
        itemsData.add(wifiItem);
        itemsData.add(wifiAndMobileItem);
        return itemsData;
    }


    private void bindView(View containerView) {
        containerView.setOnClickListener(clickListener);
        // The inflated layout's root must be a ProtectStateModelLayout, or this cast throws
        // ClassCastException.
        stateLayout = (ProtectStateModelLayout) containerView;
        //设置数据
        stateLayout.setItemData(buildObjectItems());
        //设置回调
        stateLayout.setOnProtectItemClickListener(itemListener);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            containerView.findViewById(R.id.object_lollipop_alert_message).setVisibility(View.VISIBLE);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // prefs is set here because onViewCreated runs next and reads it through buildObjectItems.
        prefs = PreferenceStore.getInstance(inflater.getContext());
        View v = inflater.inflate(R.layout.fragment_protect_object, null);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        bindView(view);
    }
}
