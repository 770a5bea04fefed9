package cj.mobile.jt.core.splash;

import cj.mobile.jt.core.modle.AdError;
import cj.mobile.jt.core.modle.IJuTuiBiddingAdData;

/** Hears a jt splash ad: loaded (or none), shown, clicked, dismissed. */
public interface JuTuiSplashListener {
    void onAdLoaded(IJuTuiBiddingAdData ad);

    void onAdDismissed();

    void onAdClicked();

    void onAdPresent();

    void onShowError(AdError error);

    void onNoAd(AdError error);
}
