/*
 * Callbacks for the stop dialog's buttons, made after it dismisses.
 */
package com.jalvaren.mobileprotecter.ui;

public interface StopDialogListener {
    public abstract void onCancel();
    public abstract void onStop();
}
