/*
 * Splash-ad face of AdSlotController. Each SplashAd call is mapped onto a base-class helper, or
 * forwarded to cachedAd cast to YMSplashAd. Calls that need the ad do nothing, or return null,
 * when cachedAd is null. getAdView and show call release() before reading cachedAd, and destroy
 * releases currentAd through AdSourceParser before destroying the cached ad.
 */
package com.quaralix.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quaralix.sdk.core.adapter.YMSplashAd;
import com.quaralix.sdk.core.scene.AdInfo;
import com.quaralix.sdk.core.scene.SplashAd;
import com.quaralix.sdk.core.scene.SplashInteractionListener;
import com.quaralix.sdk.core.scene.base.BaseInteractionListener;
import com.quaralix.sdk.core.scene.base.CommonAd;

public final class SplashAdWrapper extends AdSlotController<SplashInteractionListener, SplashAd, YMSplashAd> implements SplashAd {

    @Override
    public void destroy() {
        AdSourceParser.releaseAd(currentAd);
        // Copied to a local so that the null check and the destroy call use the same reference.
        final CommonAd cachedAd = this.cachedAd;
        if (cachedAd == null) {
            return;
        }
        ((YMSplashAd) cachedAd).destroy();
    }

    @Override
    public boolean isCanShow() {
        // Whether the ad can show is decided entirely by the base class's pre-show check.
        return checkPreShow();
    }

    @Override
    public int getPrice() {
        return getCurrentAdPrice();
    }

    @Override
    public boolean isRealPrice() {
        // The price counts as real exactly when the base class reports the slot as ready.
        return isReady();
    }

    @Override
    public void setInteractionListener(BaseInteractionListener listener) {
        // The cast throws ClassCastException for any listener that is not a
        // SplashInteractionListener.
        setListener((SplashInteractionListener) listener);
    }

    @Override
    public void bidWin(@Nullable String winnerPlatformName, int winnerPrice) {
        // Both bid outcomes go to the base class's reporting helpers, together with the winner's
        // name and price.
        reportErrorMessage(winnerPlatformName, winnerPrice);
    }

    @Override
    public void bidLoss(int loseErrCode, @Nullable String winnerPlatformName, int winnerPrice) {
        reportError(loseErrCode, winnerPlatformName, winnerPrice);
    }

    @NonNull
    @Override
    public AdInfo getAdInfo() {
        return cacheInfo;
    }

    @Override
    public void pause() {
        CommonAd cachedAd = this.cachedAd;
        if (cachedAd == null) {
            return;
        }
        ((YMSplashAd) cachedAd).pause();
    }

    @Override
    public void resume() {
        CommonAd cachedAd = this.cachedAd;
        if (cachedAd == null) {
            return;
        }
        ((YMSplashAd) cachedAd).resume();
    }

    @Nullable
    @Override
    public View getAdView(@NonNull Context context, @NonNull ViewGroup topGroup) {
        // The cached ad is read only after release() has run, so the lookup below sees whatever
        // state release leaves behind.
        release();
        CommonAd cachedAd = this.cachedAd;
        if (cachedAd == null) {
            return null;
        }
        return ((YMSplashAd) cachedAd).getAdView(context, topGroup);
    }

    @Override
    public void show(@NonNull Activity activity, @NonNull ViewGroup topGroup) {
        release();
        CommonAd cachedAd = this.cachedAd;
        if (cachedAd == null) {
            return;
        }
        ((YMSplashAd) cachedAd).show(activity, topGroup);
    }
}
