package com.obverex.api.splash;

import com.obverex.core.base.BaseAd;

/** A loaded splash ad; SAAllianceAd.showSplash shows it. */
public class SASplashAd {
    public final BaseAd ad;
    public SASplashAdInteractionListener listener;

    public SASplashAd(BaseAd ad) {
        this.ad = ad;
    }

    public String getECPM() {
        return ad.adData.getPrice();
    }

    public void setSplashAdInteractionListener(SASplashAdInteractionListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        ad.destroy();
    }
}
