/*
 * Stand-in for the UBiX SSP SDK (com.evvolin.ssp) that the GroMore adapters of com.evvolin.gm.adapter
 * bridge to; the SDK itself is not in the tree. Ad network SDKs are not rebuilt: it asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the adapters listen for.
 */
package com.evvolin.ssp.open.nativee.express;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import java.util.Map;

import server.PlaceholderAds;

public class NativeExpressAd {
    private final Context context;
    private final JSONObject ad;
    private View view;
    private boolean destroyed;

    public NativeExpressAd(Context context, JSONObject ad) {
        this.context = context;
        this.ad = ad;
    }

    public long getPrice() {
        return ad.optLong("ecpm");
    }

    /** Renders the placeholder; it counts as exposed once it is on screen. */
    public void renderExpressNativeAd(UBiXNativeExpressInteractionListener listener) {
        view = PlaceholderAds.view(context, ad, () -> listener.onAdClicked(view), () -> {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            listener.onAdClosed();
        });
        PlaceholderAds.whenShown(view, listener::onAdExposed);
        listener.onAdRenderSucceed(view);
    }

    public View getNativeExpressView() {
        return view;
    }

    public boolean isValid() {
        return !destroyed;
    }

    public void winNotice(long price) {
    }

    public void lossNotice(Map<String, Object> info) {
    }

    public void destroy() {
        destroyed = true;
    }
}
