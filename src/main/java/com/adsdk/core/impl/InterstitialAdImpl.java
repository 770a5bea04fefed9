package com.adsdk.core.impl;

import com.obverex.api.n.SAInterstitialAd;
import com.obverex.api.n.SAScene;
import com.obverex.core.base.BaseAd;

/** A loaded interstitial ad; AbstractBaseAd renders, shows and destroys it (AdActivity shows it by its request id). */
public final class InterstitialAdImpl extends AbstractBaseAd implements SAInterstitialAd {
    public InterstitialAdImpl(BaseAd baseAd, SAScene scene) {
        super(baseAd, scene);
    }

    @Override
    public void onRenderFailure(int code, String message) {
        data.reportShowFailure(code, message);
    }
}
