/*
 * Stand-in for the TopOn (AnyThink) mediation SDK (com.anythink), which no registry serves. Ad host:
 * it is not rebuilt. Each placement loads either the custom adapter that
 * stubs/com/anythink/placements.properties names for it, or one plain placeholder view, and reports
 * the callbacks that the code listens for. Only the members the code calls.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATAdHost;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.AdError;
import com.anythink.core.api.BaseAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;

import java.util.HashMap;
import java.util.Map;

/** A native placement: each request caches one ad, which getNativeAd hands out once. */
public class ATNative {
    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private Map<String, Object> localExtra = new HashMap<>();
    private CustomNativeAdapter adapter;
    private NativeAd cached;
    private boolean loading;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void makeAdRequest() {
        AdError error = ATAdHost.checkPlacement(placementId);
        if (error != null) {
            ATAdHost.post(() -> listener.onNativeAdLoadFail(error));
            return;
        }
        loading = true;
        adapter = ATAdHost.createAdapter(placementId, CustomNativeAdapter.class);
        if (adapter == null) {
            ATAdHost.post(() -> onLoaded(new CustomNativeAd() {
                @Override
                public View getAdMediaView(Object... object) {
                    return ATAdHost.placeholder(context);
                }

                @Override
                public boolean isNativeExpress() {
                    return true;
                }
            }, true));
            return;
        }
        adapter.hostLoad(context, ATAdHost.serverExtras(placementId), localExtra, ATAdHost.isBidding(placementId), new ATCustomLoadListener() {
            @Override
            public void onAdDataLoaded() {
            }

            @Override
            public void onAdCacheLoaded(BaseAd... ads) {
                if (ads.length > 0 && ads[0] instanceof CustomNativeAd) {
                    onLoaded((CustomNativeAd) ads[0], false);
                } else {
                    onAdLoadError("", "no native ad");
                }
            }

            @Override
            public void onAdLoadError(String code, String msg) {
                loading = false;
                listener.onNativeAdLoadFail(new AdError(code, msg));
            }
        });
    }

    private void onLoaded(CustomNativeAd ad, boolean placeholder) {
        loading = false;
        cached = new NativeAd(ad, ATAdHost.adInfo(placementId, adapter), placeholder);
        listener.onNativeAdLoaded();
    }

    public NativeAd getNativeAd() {
        NativeAd ad = cached;
        cached = null;
        return ad;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, cached == null ? null : cached.getAdInfo());
    }
}
