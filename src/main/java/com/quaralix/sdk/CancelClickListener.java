/*
 * Handles the cancel button of a YoConfirmDialog. It dismisses the dialog, allowing state loss,
 * then calls onStop on the dialog's listener if one is set.
 */
package com.quaralix.sdk;

import android.view.View;

import com.quaralix.sdk.core.view.YoConfirmDialog;

public final class CancelClickListener implements View.OnClickListener {
    public final YoConfirmDialog dialog;

    public CancelClickListener(YoConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismissAllowingStateLoss();
        DeviceLifecycleCallback cb = dialog.dialogListener;
        if (cb != null) {
            cb.onStop();
        }
    }
}
