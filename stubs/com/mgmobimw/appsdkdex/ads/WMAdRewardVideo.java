/*
 * Stand-in for the mgmobimw ad SDK (com.mgmobimw, WMAdSdk), which no registry serves; the wm
 * channel bid sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mgmobimw.appsdkdex.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mgmobimw.appsdkdex.WMAdSdk;
import com.mgmobimw.common.Ilistener.XAdRewardVideoListener;
import com.mgmobimw.common.bean.WMAdSlot;
import com.mgmobimw.common.bean.XAdRewardVideoAd;

import org.json.JSONObject;

import java.util.Collections;

import server.PlaceholderAds;

/** A reward video: the placeholder over the activity; watched for PLAY_MILLIS it completes (the reward). */
public class WMAdRewardVideo {
    static final long PLAY_MILLIS = 3000;
    private final WMAdSlot slot;
    private final XAdRewardVideoListener listener;
    private JSONObject ad;

    public WMAdRewardVideo(WMAdSlot slot, XAdRewardVideoListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    public void load() {
        String slotId = WMAdSdk.isInit() ? slot.getSlotId() : "";
        PlaceholderAds.request(WMAdSdk.SERVER, slotId, "reward", new PlaceholderAds.Callback() {
            @Override
            public void onAd(JSONObject loaded) {
                ad = loaded;
                listener.onRewardVideoLoad(0, Collections.singletonList(video()));
                listener.onRewardVideoCached(video());
            }

            @Override
            public void onNoAd(int code, String message) {
                listener.onRewardVideoError(code, message);
            }
        });
    }

    private XAdRewardVideoAd video() {
        return new XAdRewardVideoAd(slot.getSlotId(), (int) getPrice());
    }

    public double getPrice() {
        return ad == null ? 0 : ad.optDouble("ecpm", 0);
    }

    public boolean isReady() {
        return ad != null;
    }

    public void show(Activity activity) {
        XAdRewardVideoAd video = video();
        PlaceholderAds.showFullScreen(activity, ad, () -> listener.onRewardBarClick(video), () -> listener.onRewardedClosed(video));
        listener.onVideoPlay(video);
        listener.onRewardBarShow(video);
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onVideoComplete(video), PLAY_MILLIS);
    }
}
