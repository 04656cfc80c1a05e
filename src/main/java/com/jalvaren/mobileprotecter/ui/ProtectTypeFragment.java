/*
 * Fragment offering three protection-type choices, stored as immediately, five or ten under
 * protect_type, which defaults to immediately. It builds three ProtectItem rows and checks the one
 * whose value matches the saved choice. It hands them, with a click callback, to the
 * ProtectStateModelLayout at the root of its view.
 */
package com.jalvaren.mobileprotecter.ui;

import android.content.res.Resources;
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

public class ProtectTypeFragment extends BaseFragment  {

    PreferenceStore prefs;
    private ProtectStateModelLayout stateLayout;

    //列表项点击回调：保存选择并通知监听者
    private ProtectItemClickListener itemListener = new ProtectTypeSelectionListener(this);

    private ArrayList buildTypeItems() {
        ArrayList itemsData = new ArrayList();
        Resources resources = getResources();
        ProtectItem firstItem = new ProtectItem(resources.getString(R.string.immediately), "immediately");
        ProtectItem secondItem = new ProtectItem(resources.getString(R.string.five_min), "five");
        ProtectItem thirdItem = new ProtectItem(resources.getString(R.string.ten_min), "ten");
        String defString = prefs.getString("protect_type", "immediately");

        // An unknown stored value leaves no row checked. The three rows are always added in the
        // same order.
        if (defString.equals("immediately")) {
            firstItem.checked = true;
        } else if (defString.equals("five")) {
            secondItem.checked = true;
        } else if (defString.equals("ten")) {
            thirdItem.checked = true;
        }

        itemsData.add(firstItem);
        itemsData.add(secondItem);
        itemsData.add(thirdItem);
        return itemsData;
    }

    private void bindView(View containerView) {
        containerView.setOnClickListener(clickListener);
        // The root view must be a ProtectStateModelLayout, otherwise this cast throws
        // ClassCastException.
        stateLayout = (ProtectStateModelLayout) containerView;
        //设置数据
        stateLayout.setItemData(buildTypeItems());
        //设置回调
        stateLayout.setOnProtectItemClickListener(itemListener);
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set here because onViewCreated runs right after this and buildTypeItems reads it.
        prefs = PreferenceStore.getInstance(inflater.getContext());
        View v = inflater.inflate(R.layout.fragment_protect_state_model, null);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        bindView(view);
    }
}
