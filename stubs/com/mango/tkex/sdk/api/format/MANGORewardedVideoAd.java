/*
 * Stand-in for the Mango tkex ad SDK (com.mango.tkex), which no registry serves; the ky channel bid
 * sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mango.tkex.sdk.api.format;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import server.PlaceholderAds;

/** A reward video: the placeholder over the activity; watched for PLAY_MILLIS it ends and rewards. */
public class MANGORewardedVideoAd extends MANGOAd {
    static final long PLAY_MILLIS = 3000;
    private MANGORewardVideoListener listener;

    public MANGORewardedVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setListener(MANGORewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        request("reward", listener::onRewardedVideoAdReady,
                error -> listener.onRewardedVideoAdLoadError(new MANGORewardVideoListener.MANGOUnityke(error.getErrorCode(), error.getMessage())));
    }

    public MANGORewardVideoListener.MANGOAdInfo getAdinfo() {
        return ad == null ? null : new MANGORewardVideoListener.MANGOAdInfo(ad.optString("id"), ad.optString("ecpm"));
    }

    public void show(Activity activity) {
        PlaceholderAds.showFullScreen(activity, ad, listener::onRewardedVideoAdClicked, () -> {
            listener.onRewardedVideoAdClosed();
            listener.onRewardClosed();
        });
        listener.onRewardedVideoAdStart();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            listener.onRewardedVideoAdPlayEnd();
            listener.onReward(new MANGORewardVideoListener.MANGORewardItem("reward", 1));
        }, PLAY_MILLIS);
    }
}
