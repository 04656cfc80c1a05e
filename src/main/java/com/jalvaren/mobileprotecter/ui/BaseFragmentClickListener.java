/*
 * Click listener for a BaseFragment's container. Its onClick does nothing, so taps on the
 * container are simply consumed.
 */
package com.jalvaren.mobileprotecter.ui;

import android.view.View;

class BaseFragmentClickListener implements View.OnClickListener{

    final BaseFragment fragment;

    BaseFragmentClickListener(BaseFragment baseFragment){
        this.fragment = baseFragment;
    }

    @Override
    public void onClick(View v) {

    }
}
