/*
 * Stand-in for the Mango tkex ad SDK (com.mango.tkex), which no registry serves; the ky channel bid
 * sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mango.tkex.sdk.api.format;

import android.content.Context;
import android.widget.FrameLayout;

import com.mango.tkex.sdk.api.MANGOAdRequest;
import com.mango.tkex.sdk.api.MANGOSDKAdtpInit;

import org.json.JSONObject;

import server.PlaceholderAds;

/** A banner view: loads one placeholder ad for its placement and shows it once on screen. */
public class MANGOBannerView extends FrameLayout {
    private String placementId;
    private MANGOBannerListener listener;
    private JSONObject ad;

    public MANGOBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setListener(MANGOBannerListener listener) {
        this.listener = listener;
    }

    public void load(MANGOAdRequest request) {
        String slot = MANGOSDKAdtpInit.getInstance().isInit() ? placementId : "";
        PlaceholderAds.request(MANGOSDKAdtpInit.SERVER, slot, "banner", new PlaceholderAds.Callback() {
            @Override
            public void onAd(JSONObject loaded) {
                ad = loaded;
                removeAllViews();
                addView(PlaceholderAds.view(getContext(), ad, () -> listener.onSdkClickAd(placementId), () -> {
                    removeAllViews();
                    listener.onSdkCloseAd(placementId);
                }));
                PlaceholderAds.whenShown(MANGOBannerView.this, () -> listener.onSdkShowAd(placementId));
                listener.onAdLoadSuccess(placementId, ad.optString("id"), ad.optDouble("ecpm", 0));
            }

            @Override
            public void onNoAd(int code, String message) {
                listener.onAdLoadFail(placementId, message);
            }
        });
    }

    public boolean isAdReady() {
        return ad != null;
    }

    public void destroy() {
        ad = null;
        removeAllViews();
    }
}
