package com.weldalin.pome.mvp.view.mailbox;

import http.ApiResult;
import http.Callback2;

/**
 * Handles the develop-mode ban request for a PostMoreDialog.
 */
public class BanSubscriber extends Callback2<ApiResult> {

    private final PostMoreDialog dialog;

    public BanSubscriber(PostMoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onError(Throwable ex, String errMsg) {
        dialog.showError(errMsg);
    }

    @Override
    public void onSuccess(ApiResult v) {
        dialog.showToast("封禁成功");
    }

    @Override
    public void stop() {
        dialog.dismissAllowingStateLoss();
    }
}
