package com.obverex.api.interstitial;

import com.obverex.core.base.BaseAd2;

/** A loaded interstitial ad; SAAllianceAd.showInterstitial shows it. */
public class SAInterstitialAd {
    public final BaseAd2 ad;
    public SAInterstitialAdInteractionListener listener;

    public SAInterstitialAd(BaseAd2 ad) {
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
