package com.jalvaren.mobileprotecter.ui;

import android.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment{

    protected View.OnClickListener clickListener = new BaseFragmentClickListener(this);

    SelectionListener listener;

    public void setListener(SelectionListener listener){
        this.listener = listener;
    }


    /**
     *
     * @param item 选择列表中text
     * @param type 所选item的值
     */
    protected void notifySelected(String item,String type){
        // The listener is optional; selections made before setListener are not reported.
        if(listener != null){
            listener.onSelected(this,item,type);
        }
    }
}
