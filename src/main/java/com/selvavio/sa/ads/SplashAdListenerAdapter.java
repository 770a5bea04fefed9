/*
 * Forwards splash ad events from the SDK back to a FeedLoader. Show reports the eCPM of the
 * owner's current splashAd, and errors and clicks use the owner's notify methods. Close and skip
 * go to the owner's loader with its bidItem and are dropped when that loader is null.
 */
package com.selvavio.sa.ads;

import com.selvavio.core.bean.StarsAdError;
import com.selvavio.open.api.splash.StarsSplashAd;
import com.selvavio.sa.logging.SALog;

public class SplashAdListenerAdapter implements StarsSplashAd.SplashAdListener {
    public final FeedLoader owner;

    public SplashAdListenerAdapter(FeedLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onSplashAdShow() {
        try {
            // Reads the ad from owner.splashAd, which onSplashLoadSuccess sets before attaching
            // this adapter.
            owner.reportEcpm((float) owner.splashAd.getECPM());
        } catch (Throwable t) {
            SALog.e(t);
        }
    }

    @Override
    public void onSplashAdShowError(StarsAdError starsAdError) {
        try {
            owner.notifyError(StarsAdError.parseErr(starsAdError.getCode()
                    , starsAdError.getMsg()));
        } catch (Throwable t) {
            SALog.e(t);
        }
    }

    @Override
    public void onSplashAdClick() {
        try {
            owner.notifyClick();
        } catch (Throwable t) {
            SALog.e(t);
        }
    }

    @Override
    public void onSplashAdClose() {
        try {
            // A close is delivered to the loader as onTimeOver, while a skip goes to onSkip below.
            if (null != owner.loader) {
                owner.loader.onTimeOver(owner.bidItem);
            }
        } catch (Throwable t) {
            SALog.e(t);
        }
    }

    @Override
    public void onSplashAdSkip() {
        try {
            if (null != owner.loader) {
                owner.loader.onSkip(owner.bidItem);
            }
        } catch (Throwable t) {
            SALog.e(t);
        }
    }
}
