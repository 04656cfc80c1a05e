package com.jalvaren.mobileprotecter.ui;

import android.app.Fragment;

/**
 * Host callback; TimeIntervalFragment always passes an empty value.
 */
public interface SelectionListener {

    /**
     * @param fragment 当前选中的fragment
     * @param title 所选item的标题
     * @param value 添加value值获取所选item
     */
	public void onSelected(Fragment fragment, String title,String value);

}
