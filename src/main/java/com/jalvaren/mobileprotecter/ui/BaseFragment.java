/*
 * Base for the settings fragments. It holds one SelectionListener and a shared container click
 * listener. notifySelected forwards a choice together with this fragment, and does nothing while
 * no listener is set.
 */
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
     * @param title 选择列表中text
     * @param value 所选item的值
     */
    protected void notifySelected(String title,String value){
        if(listener != null){
            listener.onSelected(this,title,value);
        }
    }
}
