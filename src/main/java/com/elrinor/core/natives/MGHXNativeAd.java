package com.elrinor.core.natives;

import android.view.View;

import androidx.annotation.NonNull;

import com.obverex.api.SAAllianceAd;
import com.obverex.api.expressfeed.SAExpressFeedAd;

/**
 * Wraps a yt channel SAExpressFeedAd together with its rendered view and the SAAllianceAd that
 * loaded it.
 */
public class MGHXNativeAd extends BaseNativeAd<SAExpressFeedAd> {
    public final SAExpressFeedAd expressFeedAd;
    public final View adView;
    public final SAAllianceAd allianceAd;

    public MGHXNativeAd(@NonNull SAExpressFeedAd expressFeedAd, View adView, SAAllianceAd allianceAd) {
        super(expressFeedAd);
        this.expressFeedAd = expressFeedAd;
        this.adView = adView;
        this.allianceAd = allianceAd;
    }

    /**
     * Bid results are not forwarded to the yt SDK.
     */
    @Override
    public void setBindingResult(boolean isWin, int cpmPrice, int winPrice, int reason) {
    }

    @Override
    public int getAdEcpm() {
        return (int) Double.parseDouble(expressFeedAd.getECPM());
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public void destroy() {
        super.destroy();
        expressFeedAd.destroy();
    }

    public void ytClick() {
        onClick();
    }

    public void ytDismiss() {
        onDismiss();
    }

    public void ytShow() {
        onShow();
    }
}
