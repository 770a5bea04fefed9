/*
 * Stand-in for the PTG ad SDK (com.ptg.adsdk), which no registry serves. Ad service: it is not
 * rebuilt. A request with a slot id loads one plain placeholder ad (a solid view) once the SDK is
 * started, and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.ptg.adsdk.lib.interf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.ptg.adsdk.lib.model.AdError;

/**
 * A loaded rewarded video: its placeholder covers the activity and stands for a video that has
 * played to its end as soon as it shows, so the reward comes with the show; it stays until closed.
 */
public class PtgRewardVideoAd extends PtgAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoComplete();

        void onVideoProgressUpdate(long current, long duration);

        void onVideoError(int code, String message);

        void onSkippedVideo();

        void onRewardVerify(boolean verified, Bundle extra);

        void onRenderError(AdError error);
    }

    private RewardAdInteractionListener listener;

    public PtgRewardVideoAd(Context context, String slotId) {
        super(context, slotId);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (destroyed) {
            return;
        }
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(placeholder("关闭",
                () -> listener.onAdVideoBarClick(), () -> listener.onAdClose()), new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShow();
        listener.onVideoStart();
        listener.onVideoComplete();
        listener.onRewardVerify(true, new Bundle());
    }
}
