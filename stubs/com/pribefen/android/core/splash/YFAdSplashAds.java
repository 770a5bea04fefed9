/*
 * Stand-in for the YF ad SDK (com.pribefen.android) that the GroMore adapters of
 * com.pribefen.android.gm.adapter bridge to; the SDK itself is not in the tree. Ad network SDKs are
 * not rebuilt: it asks its ad server (stubs/server/PlaceholderAdServer in tests) for one placeholder ad
 * and shows it as one solid view, reporting the callbacks the adapters listen for.
 */
package com.pribefen.android.core.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.pribefen.android.core.YFBaseAds;
import com.pribefen.android.model.YFAdError;

import server.PlaceholderAds;

public class YFAdSplashAds extends YFBaseAds {
    private final YFSplashListener listener;
    private int heightDp;

    public YFAdSplashAds(Context context, YFSplashListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setHeight(int heightDp) {
        this.heightDp = heightDp;
    }

    @Override
    protected String format() {
        return "splash";
    }

    @Override
    protected void onLoaded() {
        listener.onAdSuccess();
    }

    @Override
    protected void onFailed(YFAdError error) {
        listener.onAdFailed(error);
    }

    public void showAds(Activity activity, ViewGroup container) {
        if (!isReady()) {
            listener.onAdRenderFailed();
            return;
        }
        container.removeAllViews();
        container.addView(PlaceholderAds.view(activity, ad, listener::onAdClicked, () -> {
            container.removeAllViews();
            listener.onAdClosed();
        }));
        listener.onAdExposure();
    }
}
