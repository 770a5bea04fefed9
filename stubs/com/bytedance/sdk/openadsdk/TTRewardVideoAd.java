/*
 * Stand-in for the Pangle/CSJ ad SDK with GroMore mediation (com.bytedance.sdk.openadsdk), which no
 * registry serves. Ad service: it is not rebuilt. It loads a plain placeholder ad (one solid view)
 * and reports the callbacks that the app listens for. Only the members the app calls.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * A loaded rewarded video: its placeholder covers the activity and stands for a video that has
 * played to its end as soon as it shows, so the reward arrives with the show; a tap is a click,
 * its close label closes it.
 */
public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();

        void onRewardVerify(boolean verify, int amount, String name, int code, String message);

        void onRewardArrived(boolean verify, int type, Bundle extra);
    }

    private RewardAdInteractionListener listener;
    private boolean shown;

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (shown) return;
        shown = true;
        PlaceholderAd.cover(activity, () -> listener.onAdVideoBarClick(), () -> listener.onAdClose());
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(true, 1, "", 0, "");
        listener.onRewardArrived(true, 0, new Bundle());
    }
}
