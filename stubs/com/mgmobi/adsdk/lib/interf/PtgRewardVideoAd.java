/*
 * Stand-in for the mgmobi ad SDK (com.mgmobi.adsdk), which no registry serves; the fw channel bid
 * sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mgmobi.adsdk.lib.interf;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import server.PlaceholderAds;

/** A loaded reward video: the placeholder over the activity; watched for PLAY_MILLIS it ends and rewards. */
public class PtgRewardVideoAd extends PtgAd {
    static final long PLAY_MILLIS = 3000;

    public interface RewardAdInteractionListener {
        class RewardInfo {
            public final String slotId;

            public RewardInfo(String slotId) {
                this.slotId = slotId;
            }

            @Override
            public String toString() {
                return "RewardInfo{slotId=" + slotId + "}";
            }
        }

        void onAdShow(RewardInfo info);

        void onAdClick(RewardInfo info);

        void onAdClose(RewardInfo info);

        void onAdEnd(RewardInfo info);

        void onAdReward(RewardInfo info);

        void onAdVideoCache();

        void onVideoError();
    }

    private RewardAdInteractionListener listener;

    public PtgRewardVideoAd(Context context, JSONObject ad) {
        super(context, ad);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener.RewardInfo info = new RewardAdInteractionListener.RewardInfo(ad.optString("slot"));
        PlaceholderAds.showFullScreen(activity, ad, () -> listener.onAdClick(info), () -> listener.onAdClose(info));
        listener.onAdShow(info);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            listener.onAdEnd(info);
            listener.onAdReward(info);
        }, PLAY_MILLIS);
    }
}
