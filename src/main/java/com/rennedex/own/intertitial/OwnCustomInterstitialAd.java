package com.rennedex.own.intertitial;

import com.rennedex.core.ad.interstitial.InterstitialAd;
import com.rennedex.platform.custom.interstitial.MsCustomInterstitialAd;
import com.rennedex.platform.custom.interstitial.MsCustomInterstitialAdapter;

/**
 * The own interstitial as the developer gets it.
 */
public class OwnCustomInterstitialAd extends MsCustomInterstitialAd {
    public final InterstitialAd ownAd;

    public OwnCustomInterstitialAd(MsCustomInterstitialAdapter adapter, String platform, InterstitialAd ownAd) {
        super(adapter, platform);
        this.ownAd = ownAd;
    }
}
