/*
 * Handles messages for GuideActivity. A message with what equal to 1 opens MainActivity with
 * new-task and clear-top flags, and any other code is ignored.
 */
package com.jalvaren.mobileprotecter.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jalvaren.mobileprotecter.MainActivity;

class GuideHandler extends Handler{
	final GuideActivity activity;

	GuideHandler(GuideActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Intent intent = new Intent(activity, MainActivity.class);
			//设置Intent的添加标识位
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			// Finishing after the start takes the guide screen off the back stack.
			activity.finish();
			break;

		}
	}
}
