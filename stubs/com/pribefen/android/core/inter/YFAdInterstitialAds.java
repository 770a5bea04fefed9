/*
 * Stand-in for the YF ad SDK (com.pribefen.android) that the GroMore adapters of
 * com.pribefen.android.gm.adapter bridge to; the SDK itself is not in the tree. Ad network SDKs are
 * not rebuilt: it asks its ad server (stubs/server/PlaceholderAdServer in tests) for one placeholder ad
 * and shows it as one solid view, reporting the callbacks the adapters listen for.
 */
package com.pribefen.android.core.inter;

import android.app.Activity;
import android.content.Context;

import com.pribefen.android.core.YFBaseAds;
import com.pribefen.android.model.YFAdError;

import server.PlaceholderAds;

public class YFAdInterstitialAds extends YFBaseAds {
    private final YFInterstitialListener listener;

    public YFAdInterstitialAds(Context context, YFInterstitialListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected String format() {
        return "interstitial";
    }

    @Override
    protected void onLoaded() {
        listener.onAdSuccess();
    }

    @Override
    protected void onFailed(YFAdError error) {
        listener.onAdFailed(error);
    }

    public void showAds(Activity activity) {
        if (!isReady()) {
            listener.onAdRenderFailed();
            return;
        }
        PlaceholderAds.showFullScreen(activity, ad, listener::onAdClicked, listener::onAdClosed);
        listener.onAdExposure();
    }
}
