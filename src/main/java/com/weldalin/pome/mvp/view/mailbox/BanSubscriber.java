/*
 * Reports the result of the request sent by PostMoreDialog.onBanClick back to that dialog: an
 * error message is shown, success shows a toast, and stop closes the dialog.
 */
package com.weldalin.pome.mvp.view.mailbox;

import callback.ApiCallback;

public class BanSubscriber extends ApiCallback<Object> {

    private final PostMoreDialog dialog;

    public BanSubscriber(PostMoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onError(Throwable ex, String errMsg) {
        dialog.showError(errMsg);
    }

    @Override
    public void onSuccess(Object v) {
        dialog.showToast("封禁成功");
    }

    @Override
    public void stop() {
        dialog.dismissAllowingStateLoss();
    }
}
