/*
 * Handles the stop dialog's two buttons. Each one dismisses the dialog and then calls the matching
 * StopDialogListener method.
 */
package com.jalvaren.mobileprotecter.ui;

import android.view.View;

import com.uioo0.gberee.R;

class StopDialogClickListener implements View.OnClickListener{

    final StopDialogFragment dialog;

    StopDialogClickListener(StopDialogFragment stopDialogFragment){
        this.dialog = stopDialogFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_cancel:
                // With no listener set, a tap does nothing and the dialog stays open. Taps from
                // any other view id are ignored.
                if(dialog.listener != null){
                    dialog.dismiss();
                    dialog.listener.onCancel();
                }
                break;
            case R.id.dialog_stop:
                if(dialog.listener != null){
                    dialog.dismiss();
                    dialog.listener.onStop();
                }
                break;
        }
    }
}
