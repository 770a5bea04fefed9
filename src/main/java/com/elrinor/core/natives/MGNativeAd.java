/*
 * Adapts a NativeAdChip to BaseNativeAd using an eCPM fixed when the wrapper is built. Bid
 * outcomes are posted back to the chip, and the mg methods pass events on to the base class's
 * onClick, onDismiss and onShow.
 */
package com.elrinor.core.natives;

import android.view.View;

import androidx.annotation.NonNull;

import org.telrarix.ad.sdk.core.natives.NativeAdChip;

public class MGNativeAd extends BaseNativeAd<NativeAdChip> {
    public final NativeAdChip chip;
    public final double ecpm;

    public MGNativeAd(@NonNull NativeAdChip templateAd, double ecpm) {
        super(templateAd);
        this.chip = templateAd;
        this.ecpm = ecpm;
    }

    @Override
    public void setBindingResult(boolean isWin, int cpmPrice, int winPrice, int reason) {
        if (isWin) {
            //仅有胜出广告加这个
            chip.postBidWin(cpmPrice, winPrice);
        } else {
            // A loss sends cpmPrice with the reason code formatted into an "advId: " text.
            chip.postBidLoss(cpmPrice, "advId: " + reason);
        }
    }

    @Override
    public int getAdEcpm() {
        // The cast truncates the stored eCPM, so 15.8 becomes 15.
        return (int) ecpm;
    }

    @Override
    public View getAdView() {
        return chip.getView();
    }

    public void mgClick() {
        onClick();
    }

    public void mgDismiss() {
        onDismiss();
    }

    public void mgShow() {
        onShow();
    }
}
