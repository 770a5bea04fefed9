/*
 * Stand-in for the TopOn (AnyThink) mediation SDK (com.anythink), which no registry serves. Ad host:
 * it is not rebuilt. Each placement loads either the custom adapter that
 * stubs/com/anythink/placements.properties names for it, or one plain placeholder view, and reports
 * the callbacks that the code listens for. Only the members the code calls.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.banner.unitgroup.api.CustomBannerEventListener;
import com.anythink.core.api.ATAdHost;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.AdError;
import com.anythink.core.api.BaseAd;

import java.util.HashMap;
import java.util.Map;

/**
 * A banner placement that is its own view: the loaded banner (the adapter's view or the placeholder)
 * goes inside it, and it counts as shown when it is on screen with a banner in it.
 */
public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;
    private Map<String, Object> localExtra = new HashMap<>();
    private CustomBannerAdapter adapter;
    private ATAdInfo adInfo;
    private boolean loading;
    private boolean shown;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void loadAd() {
        AdError error = ATAdHost.checkPlacement(placementId);
        if (error != null) {
            ATAdHost.post(() -> listener.onBannerFailed(error));
            return;
        }
        loading = true;
        adapter = ATAdHost.createAdapter(placementId, CustomBannerAdapter.class);
        if (adapter == null) {
            ATAdHost.post(() -> {
                View ad = ATAdHost.placeholder(getContext());
                ad.setOnClickListener(v -> listener.onBannerClicked(adInfo));
                onLoaded(ad);
            });
            return;
        }
        adapter.setHostEventListener(new CustomBannerEventListener() {
            @Override
            public void onBannerAdShow() {
                if (!shown) {
                    shown = true;
                    listener.onBannerShow(adInfo);
                }
            }

            @Override
            public void onBannerAdClicked() {
                listener.onBannerClicked(adInfo);
            }

            @Override
            public void onBannerAdClose() {
                removeAllViews();
                listener.onBannerClose(adInfo);
            }
        });
        adapter.hostLoad(getContext(), ATAdHost.serverExtras(placementId), localExtra, ATAdHost.isBidding(placementId), new ATCustomLoadListener() {
            @Override
            public void onAdDataLoaded() {
            }

            @Override
            public void onAdCacheLoaded(BaseAd... ads) {
                onLoaded(adapter.getBannerView());
            }

            @Override
            public void onAdLoadError(String code, String msg) {
                loading = false;
                listener.onBannerFailed(new AdError(code, msg));
            }
        });
    }

    private void onLoaded(View banner) {
        loading = false;
        shown = false;
        adInfo = ATAdHost.adInfo(placementId, adapter);
        removeAllViews();
        if (banner != null) {
            if (banner.getParent() instanceof ViewGroup) {
                ((ViewGroup) banner.getParent()).removeView(banner);
            }
            addView(banner, new LayoutParams(-1, -1));
        }
        listener.onBannerLoaded();
        if (isAttachedToWindow()) {
            reportShown();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adInfo != null) {
            reportShown();
        }
    }

    private void reportShown() {
        if (!shown && listener != null) {
            shown = true;
            listener.onBannerShow(adInfo);
        }
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, adInfo);
    }

    public void destroy() {
        if (adapter != null) {
            adapter.destory();
        }
        removeAllViews();
        adInfo = null;
    }
}
