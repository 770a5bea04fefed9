/*
 * Lifecycle callbacks for a splash ad, including a notice whenever its skippable state changes.
 */
package app.ads;

import com.qualavan.api.AdError;

public interface SplashAdListener {

    void onSplashAdLoaded();

    void onSplashAdLoadFailed(AdError adError);

    void onSplashAdShowFailed(AdError adError);

    void onSplashAdDismissed();

    void onSplashAdSkipStateChanged(boolean skippable);

    void onSplashAdClick();

    void onSplashAdShow();
}
