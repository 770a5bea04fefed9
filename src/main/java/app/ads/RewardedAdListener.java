/*
 * Lifecycle callbacks for a rewarded ad: load, cache, show, exposure, click, skip, close, reward
 * verification, and separate load and show failures.
 */
package app.ads;

import com.qualavan.api.AdError;

public interface RewardedAdListener {
    void onRewardedAdLoaded();

    void onRewardedAdCached();

    void onRewardedAdShown();

    void onRewardedAdClosed();

    void onRewardedAdShowFailed(AdError adError);

    void onRewardedAdExposed();

    void onRewardedAdLoadFailed(AdError adError);

    void onRewardedAdClicked();

    void onRewardedAdSkipped();

    void onRewardVerify();
}
