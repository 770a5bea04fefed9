// Stand-in for Baidu Mobads' ExpressInterstitialAd (vendor SDK, not served): a placeholder
// interstitial in a dialog with a close control.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class ExpressInterstitialAd extends BaiduAd {
    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        super(context, adPlaceId);
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setDialogFrame(boolean dialogFrame) {
    }

    @Override
    void onLoaded() {
        listener.onADLoaded();
    }

    @Override
    void onFailed(int code, String msg) {
        listener.onNoAd(code, msg);
    }

    public void show(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(placeholder(new Runnable() {
            @Override
            public void run() {
                listener.onAdClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                listener.onAdClose();
            }
        }));
        dialog.show();
        listener.onADExposed();
    }
}
