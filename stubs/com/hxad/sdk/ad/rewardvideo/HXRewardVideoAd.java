/*
 * Stand-in for the HX ad SDK (com.hxad.sdk), which no registry serves. Ad service: it is not rebuilt.
 * A request with a space id loads one plain placeholder ad (a solid view) once the SDK is started,
 * and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.hxad.sdk.ad.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.hxad.sdk.HXSDK;
import com.hxad.sdk.ad.rewardvideo.inner.HXRewardVideoListener;
import com.hxad.sdk.config.HXRequestConfig;

import java.util.HashMap;

/**
 * A rewarded video: its placeholder covers the activity and stands for a video that has played to
 * its end as soon as it shows, so the reward comes with the show; it stays until closed.
 */
public class HXRewardVideoAd {
    private final HXRequestConfig request;
    private final HXRewardVideoListener listener;
    private boolean loaded;

    public HXRewardVideoAd(Context context, HXRequestConfig request, HXRewardVideoListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        HXSDK.answer(request, listener::onAdLoadFailed, () -> {
            loaded = true;
            listener.onAdLoadSucceed();
        });
    }

    public int getEcpm() {
        return HXSDK.ECPM;
    }

    public void showAd(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(HXSDK.placeholder(activity, "关闭",
                listener::onAdClicked, listener::onAdClosed), new ViewGroup.LayoutParams(-1, -1));
        listener.onAdExposed();
        listener.onVideoComplete();
        listener.onReward(true, 1, new HashMap<>());
    }

    public void destroy() {
        loaded = false;
    }
}
