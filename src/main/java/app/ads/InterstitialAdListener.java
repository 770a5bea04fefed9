/*
 * Lifecycle callbacks for an interstitial ad. Loaded and cached are separate events; so are
 * exposed and shown, and load and show failures.
 */
package app.ads;

import com.qualavan.api.AdError;

public interface InterstitialAdListener {

    void onInterstitialAdLoaded();

    void onInterstitialAdCached();

    void onInterstitialAdLoadFailed(AdError adError);

    void onInterstitialAdDismissed();

    void onInterstitialAdExposed();

    void onInterstitialAdShowFailed(AdError adError);

    void onInterstitialAdClick();

    void onInterstitialAdShow();
}
