/*
 * Saves a tapped row's value under protect_type before reporting its title and value through the
 * fragment. This way, any listener that reads the preference already sees the new choice.
 */
package com.jalvaren.mobileprotecter.ui;

import com.jalvaren.mobileprotecter.a.ProtectItem;
import com.jalvaren.mobileprotecter.ui.view.ProtectItemClickListener;

class ProtectTypeSelectionListener implements ProtectItemClickListener {

    final ProtectTypeFragment fragment;

    ProtectTypeSelectionListener(ProtectTypeFragment protectTypeFragment) {
        this.fragment = protectTypeFragment;
    }

    @Override
    public void onItemClick(ProtectItem clickedData) {
        fragment.prefs.putString("protect_type", clickedData.value);
        fragment.notifySelected(clickedData.title, clickedData.value);
    }
}
