/*
 * Exposes a loaded native ad through the NativeAd interface by delegating to the YMNativeAd in
 * cachedAd, a field inherited from AdSlotController. Every content and product getter checks
 * cachedAd first and otherwise returns a fixed fallback: null for objects and -1 for numbers.
 * pause, resume and view registration are skipped without an ad. Pricing, bidding, show checks and
 * listener setup go to the superclass instead of the wrapped ad.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.sdk.core.adapter.YMNativeAd;
import com.quaralix.sdk.core.scene.AdInfo;
import com.quaralix.sdk.core.scene.NativeAd;
import com.quaralix.sdk.core.scene.NativeInteractionListener;
import com.quaralix.sdk.core.scene.NativeViewProvider;
import com.quaralix.sdk.core.scene.base.BaseInteractionListener;

import java.util.List;
import java.util.Map;

public final class NativeAdWrapper extends AdSlotController<NativeInteractionListener, NativeAd, YMNativeAd> implements NativeAd {
    @Override
    public final int getAdStyle() {
        return 0;
    }

    @Override
    public final void destroy() {
        // Releases currentAd through AdSourceParser first, then destroys cachedAd only if one is
        // set.
        AdSourceParser.releaseAd(currentAd);
        if (cachedAd != null) {
            YMNativeAd ad = cachedAd;
            ad.destroy();
        }
    }

    @Override
    public final void pause() {
        // pause and resume do nothing while no ad is cached.
        if (cachedAd != null) {
            cachedAd.pause();
        }
    }

    @Override
    public final void resume() {
        if (cachedAd != null) {
            cachedAd.resume();
        }
    }

    @Override
    public final void setInteractionListener(final BaseInteractionListener listener) {
        // Because of the cast, only a NativeInteractionListener is accepted; any other
        // BaseInteractionListener throws ClassCastException.
        super.setListener((NativeInteractionListener) listener);
    }

    @Override
    public final void bidWin(String message, int code) {
        // bidWin and bidLoss pass their arguments unchanged and in the same order to the
        // superclass reporting methods.
        super.reportErrorMessage(message, code);
    }

    @Override
    public final void bidLoss(int winEcpm, String lossReason, int adnId) {
        super.reportError(winEcpm, lossReason, adnId);
    }

    @Override
    public final int getPrice() {
        // The price, the show check and the real-price flag all come from AdSlotController rather
        // than from cachedAd.
        return super.getCurrentAdPrice();
    }

    @Override
    public final boolean isCanShow() {
        return super.checkPreShow();
    }

    @Override
    public final boolean isRealPrice() {
        return super.isReady();
    }

    @Override
    public final void registerViewForInteraction(ViewGroup viewGroup,
                                                 NativeViewProvider nativeViewProvider) {
        // Without a cached ad the views are not registered and no error is raised.
        if (cachedAd != null) {
            cachedAd.registerViewForInteraction(
                    viewGroup, nativeViewProvider);
        }
    }

    @Override
    public final Map<String, Object> getMediaExtraInfo() {
        // The getters below follow one rule: delegate to cachedAd when it is set, else return null
        // for objects.
        return cachedAd != null ? cachedAd.getMediaExtraInfo() : null;
    }

    @Override
    public final int getAdLogoResource() {
        // Numeric getters use -1 as the no-ad value, for example getAdLogoResource,
        // getProductFileSize, getVideoDuration and getInteractionType.
        return cachedAd != null ? cachedAd.getAdLogoResource() : -1;
    }

    @Override
    public final String getImageUrl() {
        return cachedAd != null ? (cachedAd.getImageUrl()) : null;
    }

    @Override
    public final String getButtonText() {
        return cachedAd != null ? cachedAd.getButtonText() : null;
    }

    @Override
    public final String getDescription() {
        return cachedAd != null ? cachedAd.getDescription() : null;
    }

    @Override
    public final String getTitle() {
        return cachedAd != null ? cachedAd.getTitle() : null;
    }

    @Override
    public final String getSource() {
        return cachedAd != null ? cachedAd.getSource() : null;
    }

    @Override
    public final long getProductFileSize() {
        return cachedAd != null ? cachedAd.getProductFileSize() : -1;
    }

    @Override
    public final int getProductVersionCode() {
        return cachedAd != null ? cachedAd.getProductVersionCode() : -1;
    }

    @Override
    public final String getProductDeveloper() {
        return cachedAd != null ? cachedAd.getProductDeveloper() : null;
    }

    @Override
    public final String getProductIcpText() {
        return cachedAd != null ? cachedAd.getProductIcpText() : null;
    }

    @Override
    public final String getProductName() {
        return cachedAd != null ? cachedAd.getProductName() : null;
    }

    @Override
    public final String getProductPermissionText() {
        return cachedAd != null ? cachedAd.getProductPermissionText() : null;
    }

    @Override
    public final String getProductFunctionText() {
        return cachedAd != null ? cachedAd.getProductFunctionText() : null;
    }

    @Override
    public final String getProductIcpUrl() {
        return cachedAd != null ? cachedAd.getProductIcpUrl() : null;
    }

    @Override
    public final String getProductPermissionUrl() {
        return cachedAd != null ? cachedAd.getProductPermissionUrl() : null;
    }

    @Override
    public final String getProductIconUrl() {
        return cachedAd != null ? cachedAd.getProductIconUrl() : null;
    }

    @Override
    public final String getProductFunctionUrl() {
        return cachedAd != null ? cachedAd.getProductFunctionUrl() : null;
    }

    @Override
    public final String getProductPrivacyUrl() {
        return cachedAd != null ? cachedAd.getProductPrivacyUrl() : null;
    }

    @Override
    public final String getProductPrivacyText() {
        return cachedAd != null ? cachedAd.getProductPrivacyText() : null;
    }

    @Override
    public final String getProductVersionName() {
        return cachedAd != null ? cachedAd.getProductVersionName() : null;
    }

    @Override
    public final long getVideoDuration() {
        return cachedAd != null ? cachedAd.getVideoDuration() : -1;
    }

    @Override
    public final String getVideoUrl() {
        // The video URL and the image URL list come back as null, not empty values, when nothing
        // is cached.
        return cachedAd != null ?
                (cachedAd.getVideoUrl()) : null;
    }

    @Override
    public final int getInteractionType() {
        return cachedAd != null ? cachedAd.getInteractionType() : -1;
    }

    @Override
    public final List<String> getImageUrlList() {
        return cachedAd != null ? cachedAd.getImageUrlList() : null;
    }

    @Override
    public final View getAdvanceView(Context context, ViewGroup viewGroup) {
        // release() runs before the view is requested, even when cachedAd is null and null is
        // returned.
        release();
        return cachedAd != null ?
                cachedAd.getAdvanceView(context, viewGroup) : null;
    }

    @Override
    public final AdInfo getAdInfo() {
        // Reads the cacheInfo field directly, not cachedAd.
        return cacheInfo;
    }
}
