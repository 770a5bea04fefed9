package com.obverex.api.interstitial;

import com.obverex.core.base.BaseAd;

/** A loaded interstitial ad; SAAllianceAd.showInterstitial shows it. */
public class SAInterstitialAd {
    public final BaseAd ad;
    public SAInterstitialAdInteractionListener listener;

    public SAInterstitialAd(BaseAd ad) {
        this.ad = ad;
    }

    public String getECPM() {
        return ad.adData.getPrice();
    }

    public void setInterstitialAdInteractionListener(SAInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        ad.destroy();
    }
}
