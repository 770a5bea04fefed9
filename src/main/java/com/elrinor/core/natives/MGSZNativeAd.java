/*
 * Wraps one loaded biddable native ad from the SDK as a BaseNativeAd, giving access to its view
 * and price and reporting auction results back to the SDK. The owning bid source calls the sz
 * methods to pass the SDK's show, click and dismiss events on to the base class hooks.
 */
package com.elrinor.core.natives;

import android.view.View;

import androidx.annotation.NonNull;

import app.ads.BiddableAd;

import java.util.HashMap;
import java.util.Map;

public class MGSZNativeAd extends BaseNativeAd<BiddableAd> {

    public final BiddableAd sdkAd;

    public MGSZNativeAd(@NonNull BiddableAd sdkAd) {
        super(sdkAd);
        this.sdkAd = sdkAd;
    }

    @Override
    public View getAdView() {
        return sdkAd.getAdView();
    }

    @Override
    public int getAdEcpm() {
        if (sdkAd != null) {
            return sdkAd.getPrice();
        }
        return 0;
    }

    @Override
    public void setBindingResult(boolean isSuccess, int highPrice, int ownPrice, int secondaryPrice) {
        // On a win the SDK receives highPrice and ownPrice under the keys below. On a loss it
        // receives highPrice as the winning price, with loss reason 1. secondaryPrice is not sent
        // in either case.
        Map<String, Object> map = new HashMap<>();
        if (isSuccess) {
            map.put("expectCostPrice", highPrice);
            map.put("highestLossPrice", ownPrice);
            sdkAd.sendWinNotification(map);
        } else {
            map.put("winPrice", highPrice);
            map.put("lossReason", 1);
            sdkAd.sendLossNotification(map);
        }
    }

    public void szDismiss() {
        onDismiss();
    }

    public void szClick() {
        onClick();
    }

    public void szShow() {
        onShow();
    }
}
