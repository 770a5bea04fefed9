/*
 * Stand-in for the UBiX SSP SDK (com.evvolin.ssp) that the GroMore adapters of com.evvolin.gm.adapter
 * bridge to; the SDK itself is not in the tree. Ad network SDKs are not rebuilt: it asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the adapters listen for.
 */
package com.evvolin.ssp.open.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.UBiXBaseManager;

import server.PlaceholderAds;

/** The banner view is made on load and counts as exposed once it is on screen. */
public class UBiXBannerManager extends UBiXBaseManager {
    private UBiXBannerAdListener listener;
    private View bannerView;

    public void loadBannerAd(Context context, String slotId, UBiXBannerAdListener listener) {
        prepare(context, slotId);
        this.listener = listener;
    }

    @Override
    protected String format() {
        return "banner";
    }

    @Override
    protected void onLoaded() {
        View view = PlaceholderAds.view(context, ad, listener::onAdClicked, () -> {
            if (bannerView.getParent() instanceof ViewGroup) ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            listener.onAdClosed();
        });
        bannerView = view;
        PlaceholderAds.whenShown(view, listener::onAdExposed);
        listener.onAdLoadSucceed();
    }

    @Override
    protected void onFailed(AdError error) {
        listener.onAdLoadFailed(error);
    }

    public View getBannerView() {
        return bannerView;
    }
}
