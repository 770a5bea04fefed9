/*
 * Stand-in for the Calrizo ad SDK (com.calrizo) that the GroMore adapters of
 * com.calrizo.ad.sdk.mediation.adapter bridge to; the SDK itself is not in the tree. Ad network SDKs
 * are not rebuilt: it asks its ad server (stubs/server/PlaceholderAdServer in tests) for one
 * placeholder ad and shows it as one solid view, reporting the callbacks the adapters listen for.
 */
package com.calrizo.ad.bean;

import android.app.Activity;
import android.content.Context;

import com.calrizo.ad.listener.RewardAdListener;
import com.calrizo.core.ad.base.BaseAdInfo;

import org.json.JSONObject;

import server.PlaceholderAds;

/** The placeholder "video" counts as watched when it is closed: complete, reward, then close. */
public class RewardAdInfo extends BaseAdInfo {
    private final RewardAdListener listener;

    public RewardAdInfo(Context context, JSONObject ad, RewardAdListener listener) {
        super(context, ad);
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        PlaceholderAds.showFullScreen(activity, ad, () -> listener.onAdClick(this), () -> {
            listener.onVideoCompleted(this);
            listener.onAdReward(this);
            listener.onAdClose(this);
        });
        listener.onAdExpose(this);
    }
}
