/*
 * Stand-in for the TopOn (AnyThink) mediation SDK (com.anythink), which no registry serves. Ad host:
 * it is not rebuilt. Each placement loads either the custom adapter that
 * stubs/com/anythink/placements.properties names for it, or one plain placeholder view, and reports
 * the callbacks that the code listens for. Only the members the code calls.
 */
package com.anythink.nativead.api;

import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.ArrayList;
import java.util.List;

/** A loaded native ad: renders the adapter's ad (or the placeholder) and passes its events on. */
public class NativeAd {
    private final CustomNativeAd customAd;
    private final ATAdInfo adInfo;
    private final boolean placeholder;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private ATNativeAdView adView;

    public NativeAd(CustomNativeAd customAd, ATAdInfo adInfo, boolean placeholder) {
        this.customAd = customAd;
        this.adInfo = adInfo;
        this.placeholder = placeholder;
        customAd.setEventSink(new CustomNativeAd.EventSink() {
            @Override
            public void onImpression() {
                if (eventListener != null) eventListener.onAdImpressed(adView, adInfo);
            }

            @Override
            public void onClick() {
                if (eventListener != null) eventListener.onAdClicked(adView, adInfo);
            }

            @Override
            public void onDislike() {
                if (dislikeListener != null) dislikeListener.onAdCloseButtonClick(adView, adInfo);
            }

            @Override
            public void onVideoStart() {
                if (eventListener != null) eventListener.onAdVideoStart(adView);
            }

            @Override
            public void onVideoEnd() {
                if (eventListener != null) eventListener.onAdVideoEnd(adView);
            }
        });
    }

    public ATAdInfo getAdInfo() {
        return adInfo;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    /** Puts the ad's own view (an express ad) or the given self-render view into the frame. */
    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        adView = view;
        View content = customAd.isNativeExpress() || selfRenderView == null ? customAd.getAdMediaView(view) : selfRenderView;
        view.removeAllViews();
        if (content != null) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            view.addView(content, new ViewGroup.LayoutParams(-1, -2));
        }
    }

    /**
     * Binds the ad to the frame; without prepare info the whole frame is the click view. The
     * placeholder counts its impression when the frame comes on screen and a click when tapped.
     */
    public void prepare(ATNativeAdView view, ATNativePrepareInfo prepareInfo) {
        adView = view;
        if (prepareInfo == null) {
            prepareInfo = new ATNativePrepareInfo();
            List<View> clicks = new ArrayList<>();
            clicks.add(view);
            prepareInfo.setClickViewList(clicks);
        }
        customAd.prepare(view, prepareInfo);
        if (placeholder) {
            for (View click : prepareInfo.getClickViewList()) {
                click.setOnClickListener(v -> customAd.notifyAdClicked());
            }
            if (view.isAttachedToWindow()) {
                customAd.notifyAdImpression();
            } else {
                view.onShown = customAd::notifyAdImpression;
            }
        }
    }

    /** Releases the ad. */
    public void destroy() {
        customAd.destroy();
    }
}
