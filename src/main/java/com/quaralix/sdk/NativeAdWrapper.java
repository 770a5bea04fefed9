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

/**
 * Native ad facade delegating to the cached platform ad; every getter returns null or -1 when no
 * ad is cached.
 */
public final class NativeAdWrapper extends AdSlotController<NativeInteractionListener, NativeAd, YMNativeAd> implements NativeAd {
    @Override
    public final int getAdStyle() {
        return 0;
    }

    @Override
    public final void destroy() {
        // currentAd is released even when there is no cached ad to destroy.
        AdConfigParser2.releaseAd(currentAd);
        if (cachedAd != null) {
            YMNativeAd ad = cachedAd;
            ad.destroy();
        }
    }

    @Override
    public final void pause() {
        if (cachedAd != null) {
            ((YMNativeAd) cachedAd).pause();
        }
    }

    @Override
    public final void resume() {
        if (cachedAd != null) {
            ((YMNativeAd) cachedAd).resume();
        }
    }

    @Override
    public final void setInteractionListener(final BaseInteractionListener listener) {
        super.setListener((NativeInteractionListener) listener);
    }

    /**
     * Win notice is forwarded to reportErrorMessage with the given message and code.
     */
    @Override
    public final void bidWin(String message, int code) {
        super.reportErrorMessage(message, code);
    }

    /**
     * Loss notice passes the winning eCPM, reason and adn id to reportError.
     */
    @Override
    public final void bidLoss(int winEcpm, String lossReason, int adnId) {
        super.reportError(winEcpm, lossReason, adnId);
    }

    @Override
    public final int getPrice() {
        return super.getCurrentAdPrice();
    }

    @Override
    public final boolean isCanShow() {
        return super.checkPreShow();
    }

    /**
     * Reports isReady from the base controller as the real-price flag.
     */
    @Override
    public final boolean isRealPrice() {
        return super.isReady();
    }

    @Override
    public final void registerViewForInteraction(ViewGroup viewGroup,
                                                 NativeViewProvider nativeViewProvider) {
        if (cachedAd != null) {
            ((YMNativeAd) cachedAd).registerViewForInteraction(
                    viewGroup, nativeViewProvider);
        }
    }

    @Override
    public final Map<String, Object> getMediaExtraInfo() {
        // Null when no ad is cached, so callers must handle a missing map.
        return cachedAd != null ? ((YMNativeAd) cachedAd).getMediaExtraInfo() : null;
    }

    @Override
    public final int getAdLogoResource() {
        return cachedAd != null ? ((YMNativeAd) cachedAd).getAdLogoResource() : -1;
    }

    @Override
    public final String getImageUrl() {
        return cachedAd != null ? (((YMNativeAd) cachedAd).getImageUrl()) : null;
    }

    @Override
    public final String getButtonText() {
        return cachedAd != null ? ((YMNativeAd) cachedAd).getButtonText() : null;
    }

    @Override
    public final String getDescription() {
        return cachedAd != null ? ((YMNativeAd) cachedAd).getDescription() : null;
    }

    @Override
    public final String getTitle() {
        return cachedAd != null ? ((YMNativeAd) cachedAd).getTitle() : null;
    }

    @Override
    public final String getSource() {
        return cachedAd != null ? ((YMNativeAd) cachedAd).getSource() : null;
    }

    @Override
    public final long getProductFileSize() {
        // -1 marks an unknown size when no ad is cached.
        return cachedAd != null ? ((YMNativeAd) cachedAd).getProductFileSize() : -1;
    }

    @Override
    public final int getProductVersionCode() {
        return cachedAd != null ? ((YMNativeAd) cachedAd).getProductVersionCode() : -1;
    }

    @Override
    public final String getProductDeveloper() {
        return cachedAd != null ? ((YMNativeAd) cachedAd).getProductDeveloper() : null;
    }

    @Override
    public final String getProductIcpText() {
        return cachedAd != null ? ((YMNativeAd) cachedAd).getProductIcpText() : null;
    }

    @Override
    public final String getProductName() {
        return cachedAd != null ? ((YMNativeAd) cachedAd).getProductName() : null;
    }

    @Override
    public final String getProductPermissionText() {
        return cachedAd != null ? ((YMNativeAd)
                cachedAd).getProductPermissionText() : null;
    }

    @Override
    public final String getProductFunctionText() {
        return cachedAd != null ? ((YMNativeAd) cachedAd).getProductFunctionText() : null;
    }

    @Override
    public final String getProductIcpUrl() {
        return cachedAd != null ? ((YMNativeAd) cachedAd).getProductIcpUrl() : null;
    }

    @Override
    public final String getProductPermissionUrl() {
        return cachedAd != null ? ((YMNativeAd) cachedAd).getProductPermissionUrl() : null;
    }

    @Override
    public final String getProductIconUrl() {
        return cachedAd != null ? ((YMNativeAd) cachedAd).getProductIconUrl() : null;
    }

    @Override
    public final String getProductFunctionUrl() {
        return cachedAd != null ? ((YMNativeAd) cachedAd).getProductFunctionUrl() : null;
    }

    @Override
    public final String getProductPrivacyUrl() {
        return cachedAd != null ? ((YMNativeAd) cachedAd).getProductPrivacyUrl() : null;
    }

    @Override
    public final String getProductPrivacyText() {
        return cachedAd != null ? ((YMNativeAd) cachedAd).getProductPrivacyText() : null;
    }

    @Override
    public final String getProductVersionName() {
        return cachedAd != null ? ((YMNativeAd) cachedAd).getProductVersionName() : null;
    }

    @Override
    public final long getVideoDuration() {
        return cachedAd != null ? ((YMNativeAd) cachedAd).getVideoDuration() : -1;
    }

    @Override
    public final String getVideoUrl() {
        return cachedAd != null ?
                (((YMNativeAd) cachedAd).getVideoUrl()) : null;
    }

    @Override
    public final int getInteractionType() {
        return cachedAd != null ? ((YMNativeAd) cachedAd).getInteractionType() : -1;
    }

    @Override
    public final List<String> getImageUrlList() {
        return cachedAd != null ? ((YMNativeAd) cachedAd).getImageUrlList() : null;
    }

    @Override
    public final View getAdvanceView(Context context, ViewGroup viewGroup) {
        // release() runs before the view is built, even when no ad is cached and null is returned.
        release();
        return cachedAd != null ?
                ((YMNativeAd) cachedAd).getAdvanceView(context, viewGroup) : null;
    }

    @Override
    public final AdInfo getAdInfo() {
        return cacheInfo;
    }
}
