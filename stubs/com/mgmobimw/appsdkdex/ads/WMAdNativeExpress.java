/*
 * Stand-in for the mgmobimw ad SDK (com.mgmobimw, WMAdSdk), which no registry serves; the wm
 * channel bid sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mgmobimw.appsdkdex.ads;

import android.view.View;

import com.mgmobimw.appsdkdex.WMAdSdk;
import com.mgmobimw.common.Ilistener.XAdNativeExpressListener;
import com.mgmobimw.common.bean.AdInfo;
import com.mgmobimw.common.bean.WMAdSlot;

import org.json.JSONObject;

import java.util.Map;

import server.PlaceholderAds;

/** A native express ad: created for a slot, it loads at once; its view is the placeholder. */
public class WMAdNativeExpress {
    private final XAdNativeExpressListener listener;
    private JSONObject ad;
    private View view;

    public WMAdNativeExpress(WMAdSlot slot, XAdNativeExpressListener listener) {
        this.listener = listener;
        String slotId = WMAdSdk.isInit() ? slot.getSlotId() : "";
        PlaceholderAds.request(WMAdSdk.SERVER, slotId, "native", new PlaceholderAds.Callback() {
            @Override
            public void onAd(JSONObject loaded) {
                ad = loaded;
                listener.onAdvertLoad(info());
            }

            @Override
            public void onNoAd(int code, String message) {
                listener.onAdvertLoadFailed(new AdInfo(0, code, message));
            }
        });
    }

    private AdInfo info() {
        return new AdInfo(getECPM(), 0, null);
    }

    public boolean isReady() {
        return ad != null;
    }

    public int getECPM() {
        return ad == null ? 0 : ad.optInt("ecpm");
    }

    public View getAdView() {
        if (view == null && ad != null) {
            view = PlaceholderAds.view(WMAdSdk.getContext(), ad, () -> listener.onAdvertClick(info()), null);
            PlaceholderAds.whenShown(view, () -> listener.onAdvertExposure(info()));
        }
        return view;
    }

    /** The bid won; the placeholder has no one to tell. */
    public void sendWinNotificationWithInfo(Map<String, Object> info) {
    }

    /** The bid lost; the placeholder has no one to tell. */
    public void sendLossNotificationWithInfo(Map<String, Object> info) {
    }
}
