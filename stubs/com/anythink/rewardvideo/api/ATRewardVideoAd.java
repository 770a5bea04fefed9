/*
 * Stand-in for the TopOn (AnyThink) mediation SDK (com.anythink), which no registry serves. Ad host:
 * it is not rebuilt. Each placement loads either the custom adapter that
 * stubs/com/anythink/placements.properties names for it, or one plain placeholder view, and reports
 * the callbacks that the code listens for. Only the members the code calls.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdHost;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.AdError;
import com.anythink.core.api.BaseAd;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardedVideoEventListener;

import java.util.HashMap;
import java.util.Map;

/**
 * A rewarded video placement: its own placeholder stands for a video that has played to its end
 * as soon as it shows, so the reward comes with the show; it stays until closed.
 */
public class ATRewardVideoAd {
    private final Context context;
    private final String placementId;
    private ATRewardVideoListener listener;
    private Map<String, Object> localExtra = new HashMap<>();
    private CustomRewardVideoAdapter adapter;
    private boolean loading;
    private boolean loaded;

    public ATRewardVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void load() {
        AdError error = ATAdHost.checkPlacement(placementId);
        if (error != null) {
            ATAdHost.post(() -> listener.onRewardedVideoAdFailed(error));
            return;
        }
        loading = true;
        loaded = false;
        adapter = ATAdHost.createAdapter(placementId, CustomRewardVideoAdapter.class);
        if (adapter == null) {
            ATAdHost.post(this::onLoaded);
            return;
        }
        adapter.hostLoad(context, ATAdHost.serverExtras(placementId), localExtra, ATAdHost.isBidding(placementId), new ATCustomLoadListener() {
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
                listener.onRewardedVideoAdFailed(new AdError(code, msg));
            }
        });
    }

    private void onLoaded() {
        loading = false;
        loaded = true;
        listener.onRewardedVideoAdLoaded();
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
            adapter.hostShow(activity, new CustomRewardedVideoEventListener() {
                @Override
                public void onRewardedVideoAdPlayStart() {
                    listener.onRewardedVideoAdPlayStart(info);
                }

                @Override
                public void onRewardedVideoAdPlayEnd() {
                    listener.onRewardedVideoAdPlayEnd(info);
                }

                @Override
                public void onRewardedVideoAdPlayClicked() {
                    listener.onRewardedVideoAdPlayClicked(info);
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    listener.onRewardedVideoAdClosed(info);
                }

                @Override
                public void onReward() {
                    listener.onReward(info);
                }
            });
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(ATAdHost.closablePlaceholder(activity, "关闭", v -> listener.onRewardedVideoAdPlayClicked(info),
                () -> listener.onRewardedVideoAdClosed(info)), new ViewGroup.LayoutParams(-1, -1));
        listener.onRewardedVideoAdPlayStart(info);
        listener.onRewardedVideoAdPlayEnd(info);
        listener.onReward(info);
    }

    /** Shows the ad for a scenario of the placement; the stand-in has one scenario. */
    public void show(Activity activity, String scenario) {
        show(activity);
    }

}
