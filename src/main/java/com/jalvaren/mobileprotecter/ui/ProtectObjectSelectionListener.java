/*
 * Saves a tapped connection row's value under protect_object, then reports its title and value
 * through the fragment. Saving first means a listener that reads the preference sees the new
 * choice.
 */
package com.jalvaren.mobileprotecter.ui;

import com.jalvaren.mobileprotecter.a.ProtectItem;
import com.jalvaren.mobileprotecter.ui.view.ProtectItemClickListener;

class ProtectObjectSelectionListener implements ProtectItemClickListener {

    final ProtectObjectFragment fragment;

    ProtectObjectSelectionListener(ProtectObjectFragment protectObjectFragment) {
        this.fragment = protectObjectFragment;
    }

    @Override
    public void onItemClick(ProtectItem clickedData) {
        fragment.prefs.putString("protect_object", clickedData.value);
        fragment.notifySelected(clickedData.title, clickedData.value);
    }
}
