package com.obverex.api.reward;

import com.obverex.core.base.BaseAd;

/** A loaded reward video ad; SAAllianceAd.showRewardAd shows it. */
public class SARewardVideoAd {
    public final BaseAd ad;
    public SARewardVideoAdInteractionListener listener;

    public SARewardVideoAd(BaseAd ad) {
        this.ad = ad;
    }

    public String getECPM() {
        return ad.adData.getPrice();
    }

    public void setRewardVideoAdInteractionListener(SARewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        ad.destroy();
    }
}
