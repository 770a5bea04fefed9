/*
 * Stand-in for the TopOn (AnyThink) mediation SDK (com.anythink), which no registry serves. Ad host:
 * it is not rebuilt. Each placement loads either the custom adapter that
 * stubs/com/anythink/placements.properties names for it, or one plain placeholder view, and reports
 * the callbacks that the code listens for. Only the members the code calls.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdHost;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.AdError;
import com.anythink.core.api.BaseAd;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialEventListener;

import java.util.HashMap;

/** An interstitial placement: its own placeholder covers the activity until closed. */
public class ATInterstitial {
    private final Context context;
    private final String placementId;
    private ATInterstitialListener listener;
    private CustomInterstitialAdapter adapter;
    private boolean loading;
    private boolean loaded;

    public ATInterstitial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdError error = ATAdHost.checkPlacement(placementId);
        if (error != null) {
            ATAdHost.post(() -> listener.onInterstitialAdLoadFail(error));
            return;
        }
        loading = true;
        loaded = false;
        adapter = ATAdHost.createAdapter(placementId, CustomInterstitialAdapter.class);
        if (adapter == null) {
            ATAdHost.post(this::onLoaded);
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
                listener.onInterstitialAdLoadFail(new AdError(code, msg));
            }
        });
    }

    private void onLoaded() {
        loading = false;
        loaded = true;
        listener.onInterstitialAdLoaded();
    }

    public boolean isAdReady() {
        return loaded && (adapter == null || adapter.isAdReady());
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, isAdReady() ? ATAdHost.adInfo(placementId, adapter) : null);
    }

    public void show(Activity activity) {
        if (!isAdReady()) {
            return;
        }
        loaded = false;
        ATAdInfo info = ATAdHost.adInfo(placementId, adapter);
        if (adapter != null) {
            adapter.hostShow(activity, new CustomInterstitialEventListener() {
                @Override
                public void onInterstitialAdClicked() {
                    listener.onInterstitialAdClicked(info);
                }

                @Override
                public void onInterstitialAdShow() {
                    listener.onInterstitialAdShow(info);
                }

                @Override
                public void onInterstitialAdClose() {
                    listener.onInterstitialAdClose(info);
                }
            });
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(ATAdHost.closablePlaceholder(activity, "关闭", v -> listener.onInterstitialAdClicked(info),
                () -> listener.onInterstitialAdClose(info)), new ViewGroup.LayoutParams(-1, -1));
        listener.onInterstitialAdShow(info);
    }

    /** Shows the ad for a scenario of the placement; the stand-in has one scenario. */
    public void show(Activity activity, String scenario) {
        show(activity);
    }

}
