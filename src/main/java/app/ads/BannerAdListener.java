/*
 * Lifecycle callbacks for a banner ad: loaded, shown, clicked and closed, with separate failures
 * for loading and showing.
 */
package app.ads;

import com.qualavan.api.AdError;

public interface BannerAdListener {

    void onBannerAdLoadFailed(AdError adError);

    void onBannerAdLoaded();

    void onBannerAdClosed();

    void onBannerAdShowFailed(AdError adError);

    void onBannerAdClick();

    void onBannerAdShow();
}
