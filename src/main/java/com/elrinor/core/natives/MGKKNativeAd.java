/*
 * Adapts a MANGONativeAd and the view it was rendered into to BaseNativeAd. It reports the bid
 * outcome back to the SDK in RMB cents and reads the eCPM from the same currency.
 */
package com.elrinor.core.natives;

import android.view.View;

import androidx.annotation.NonNull;

import com.mango.tkex.sdk.api.MANGOAdConst;
import com.mango.tkex.sdk.api.format.MANGOLossInfo;
import com.mango.tkex.sdk.api.format.MANGONativeAd;
import com.mango.tkex.sdk.api.format.MANGOWinInfo;

public class MGKKNativeAd extends BaseNativeAd<MANGONativeAd> {
    public final MANGONativeAd nativeAd;
    public final View adView;

    public MGKKNativeAd(@NonNull MANGONativeAd nativeAd, View adView) {
        super(nativeAd);
        this.nativeAd = nativeAd;
        this.adView = adView;
    }

    @Override
    public void setBindingResult(boolean isWin, int cpmPrice, int winPrice, int reason) {
        // A win passes winPrice to notifyWin. A loss passes cpmPrice with the fixed reason
        // LOSS_TO_AUCTION_FLOOR, and the reason argument is not used.
        if (isWin) {
            nativeAd.notifyWin(new MANGOWinInfo(winPrice, MANGOAdConst.CURRENCY.RMB_CENT));
        } else {
            nativeAd.notifyLoss(new MANGOLossInfo(MANGOLossInfo.LOSS_REASON.LOSS_TO_AUCTION_FLOOR, cpmPrice, MANGOAdConst.CURRENCY.RMB_CENT));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (null != nativeAd) {
            nativeAd.destroy();
        }
    }

    @Override
    public int getAdEcpm() {
        // The eCPM is read in RMB cents and truncated by the int cast, so 123.9 becomes 123.
        return (int) nativeAd.getMANGOAd().getEcpmInfo().getEcpm(MANGOAdConst.CURRENCY.RMB_CENT);
    }

    @Override
    public View getAdView() {
        // Returns the view given to the constructor, not one fetched from the SDK.
        return adView;
    }

    public void kyClick() {
        onClick();
    }

    public void kyDismiss() {
        onDismiss();
    }

    public void kyShow() {
        onShow();
    }
}
