/*
 * Callback that receives the ProtectItem whose row was tapped in ProtectStateModelLayout.
 */
package com.jalvaren.mobileprotecter.ui.view;

import com.jalvaren.mobileprotecter.a.ProtectItem;

public interface ProtectItemClickListener {
	void onItemClick(ProtectItem item);
}
