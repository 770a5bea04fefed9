/*
 * Click handler for the reward remain dialog's buttons. It always dismisses the dialog, then
 * reports confirm for the submit button and cancel for any other clicked view.
 */
package com.quaralix.sdk;

import android.view.View;

import com.quaralix.sdk.core.view.YoRewardRemainDialog;
import com.quaralix.sdk.multi.pack.R;

public final class RemainDialogClickListener implements View.OnClickListener {
    public final YoRewardRemainDialog dialog;

    public RemainDialogClickListener(YoRewardRemainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismissAllowingStateLoss();
        // Without a listener, the click only dismisses the dialog.
        if (dialog.listener != null) {
            if (v.getId() == R.id.yo_dialog_submit) {
                dialog.listener.onConfirm();
            } else {
                dialog.listener.onCancel();
            }
        }
    }
}
