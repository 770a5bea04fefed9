/*
 * Stand-in for the TopOn (AnyThink) mediation SDK (com.anythink), which no registry serves. Ad host:
 * it is not rebuilt. Each placement loads either the custom adapter that
 * stubs/com/anythink/placements.properties names for it, or one plain placeholder view, and reports
 * the callbacks that the code listens for. Only the members the code calls.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdHost;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.AdError;
import com.anythink.core.api.BaseAd;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.anythink.splashad.unitgroup.api.CustomSplashEventListener;

import java.util.HashMap;

/** A splash placement: its own placeholder stays up for SHOW_MILLIS unless skipped. */
public class ATSplashAd {
    static final long SHOW_MILLIS = 5000;
    private final Context context;
    private final String placementId;
    private final ATSplashAdListener listener;
    private CustomSplashAdapter adapter;
    private boolean loading;
    private boolean loaded;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this(context, placementId, listener, 5000);
    }

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchAdTimeout) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        AdError error = ATAdHost.checkPlacement(placementId);
        if (error != null) {
            ATAdHost.post(() -> listener.onNoAdError(error));
            return;
        }
        loading = true;
        loaded = false;
        adapter = ATAdHost.createAdapter(placementId, CustomSplashAdapter.class);
        if (adapter == null) {
            ATAdHost.post(() -> onLoaded());
            return;
        }
        adapter.hostLoad(context, ATAdHost.serverExtras(placementId), new HashMap<>(), ATAdHost.isBidding(placementId), new ATCustomLoadListener() {
            @Override
            public void onAdDataLoaded() {
            }

            @Override
            public void onAdCacheLoaded(BaseAd... ads) {
                onLoaded();
            }

            @Override
            public void onAdLoadError(String code, String msg) {
                loading = false;
                listener.onNoAdError(new AdError(code, msg));
            }
        });
    }

    private void onLoaded() {
        loading = false;
        loaded = true;
        listener.onAdLoaded(false);
    }

    public boolean isAdReady() {
        return loaded && (adapter == null || adapter.isAdReady());
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, isAdReady() ? ATAdHost.adInfo(placementId, adapter) : null);
    }

    public void show(Activity activity, ViewGroup container) {
        if (!isAdReady()) {
            return;
        }
        loaded = false;
        ATAdInfo info = ATAdHost.adInfo(placementId, adapter);
        if (adapter != null) {
            adapter.hostShow(activity, container, new CustomSplashEventListener() {
                @Override
                public void onSplashAdShow() {
                    listener.onAdShow(info);
                }

                @Override
                public void onSplashAdClicked() {
                    listener.onAdClick(info);
                }

                @Override
                public void onSplashAdDismiss() {
                    listener.onAdDismiss(info, new ATSplashAdExtraInfo(ATSplashAdExtraInfo.DISMISS_TYPE_SKIP));
                }
            });
            return;
        }
        ViewGroup ad = ATAdHost.closablePlaceholder(activity, "跳过", v -> listener.onAdClick(info),
                () -> listener.onAdDismiss(info, new ATSplashAdExtraInfo(ATSplashAdExtraInfo.DISMISS_TYPE_SKIP)));
        container.removeAllViews();
        container.addView(ad, new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShow(info);
        ATAdHost.postDelayed(ad::performClick, SHOW_MILLIS);
    }

    /** Shows the ad for a scenario of the placement; the stand-in has one scenario. */
    public void show(Activity activity, ViewGroup container, String scenario) {
        show(activity, container);
    }

}
