/*
 * Stand-in for the mgmobi ad SDK (com.mgmobi.adsdk), which no registry serves; the fw channel bid
 * sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mgmobi.adsdk.lib.interf;

import android.app.Activity;
import android.content.Context;

import com.mgmobi.adsdk.lib.model.ClosedInfo;

import org.json.JSONObject;

import server.PlaceholderAds;

/** A loaded interstitial: the placeholder over the activity until it is closed. */
public class PtgInteractionAd extends PtgAd {
    public interface AdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismiss();

        void onAdClose(PtgInteractionAd ad, ClosedInfo info);
    }

    private AdInteractionListener listener;

    public PtgInteractionAd(Context context, JSONObject ad) {
        super(context, ad);
    }

    public String getECPM() {
        return String.valueOf(getEcpm());
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInteractionAd(Activity activity) {
        PlaceholderAds.showFullScreen(activity, ad, listener::onAdClick, () -> {
            listener.onAdClose(this, new ClosedInfo(1));
            listener.onAdDismiss();
        });
        listener.onAdShow();
    }
}
