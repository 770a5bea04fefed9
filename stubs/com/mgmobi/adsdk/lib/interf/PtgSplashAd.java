/*
 * Stand-in for the mgmobi ad SDK (com.mgmobi.adsdk), which no registry serves; the fw channel bid
 * sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mgmobi.adsdk.lib.interf;

import android.content.Context;
import android.view.ViewGroup;

import org.json.JSONObject;

/** A loaded splash ad: the placeholder with a close control; closing it is the skip. */
public class PtgSplashAd extends PtgAd {
    public interface AdInteractionListener {
        void onAdShow();

        void onAdClosed();

        void onAdClicked();

        void onAdSkip();

        void onVideoFinished();
    }

    private AdInteractionListener listener;

    public PtgSplashAd(Context context, JSONObject ad) {
        super(context, ad);
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        container.removeAllViews();
        container.addView(view(listener::onAdClicked, () -> {
            container.removeAllViews();
            listener.onAdSkip();
            listener.onAdClosed();
        }));
        listener.onAdShow();
    }
}
