package com.rennedex.platform.custom.interstitial;

import android.app.Activity;

import com.rennedex.core.ad.BaseAd;
import com.rennedex.core.ad.interstitial.InterstitialAd;
import com.rennedex.core.loader.InteractionListener;

/**
 * The interstitial that a custom adapter hands to the developer.
 */
public class MsCustomInterstitialAd extends BaseAd<InteractionListener> implements InterstitialAd {
    private final MsCustomInterstitialAdapter adapter;

    public MsCustomInterstitialAd(MsCustomInterstitialAdapter adapter, String platform) {
        super(adapter, platform);
        this.adapter = adapter;
    }

    @Override
    public void showAd(Activity activity) {
        adapter.setAdShowStatus(true);
        adapter.showAd(activity);
    }
}
