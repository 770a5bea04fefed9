// Stand-in for Baidu Mobads' FullScreenVideoAd (vendor SDK, not served): a placeholder video over the
// activity it was created with, played through as it shows; its close control closes it.
package com.baidu.mobads.sdk.api;

import android.app.Dialog;
import android.content.Context;

public class FullScreenVideoAd extends BaiduAd {
    public interface FullScreenVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String msg);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onAdLoaded();
    }

    private final FullScreenVideoAdListener listener;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener) {
        super(context, adPlaceId);
        this.listener = listener;
    }

    @Override
    void onLoaded() {
        listener.onAdLoaded();
        listener.onVideoDownloadSuccess();
    }

    @Override
    void onFailed(int code, String msg) {
        listener.onAdFailed(msg);
    }

    public void show() {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(placeholder(listener::onAdClick, () -> {
            dialog.dismiss();
            listener.onAdClose(1f);
        }));
        dialog.show();
        listener.onAdShow();
        listener.playCompletion();
    }
}
