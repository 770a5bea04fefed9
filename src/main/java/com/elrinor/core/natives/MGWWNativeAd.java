/*
 * Holds a native express ad from the SDK together with the view taken from it at load time. It
 * exposes that view and its eCPM and reports auction results. The bid source passes show, click
 * and dismiss events through the wm methods to the base class hooks.
 */
package com.elrinor.core.natives;

import android.view.View;

import androidx.annotation.NonNull;

import com.mgmobimw.appsdkdex.ads.WMAdNativeExpress;

public class MGWWNativeAd extends BaseNativeAd<WMAdNativeExpress> {

    public final WMAdNativeExpress nativeExpress;
    public final View adView;

    public MGWWNativeAd(@NonNull WMAdNativeExpress nativeExpress, View adView) {
        super(nativeExpress);
        this.nativeExpress = nativeExpress;
        this.adView = adView;
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public int getAdEcpm() {
        // The eCPM is read only while the SDK reports the ad as ready; otherwise the result is 0.
        if (nativeExpress != null && nativeExpress.isReady()) {
            return nativeExpress.getECPM();
        }
        return 0;
    }

    @Override
    public void setBindingResult(boolean isSuccess, int highPrice, int ownPrice, int secondaryPrice) {
        // Win and loss are reported with null info, so none of the prices passed in reach the SDK.
        if (isSuccess) {
            nativeExpress.sendWinNotificationWithInfo(null);
        } else {
            nativeExpress.sendLossNotificationWithInfo(null);
        }
    }

    public void wmDismiss() {
        onDismiss();
    }

    public void wmClick() {
        onClick();
    }

    public void wmShow() {
        onShow();
    }
}
