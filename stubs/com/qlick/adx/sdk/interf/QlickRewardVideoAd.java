/*
 * Stand-in for the Qlick ADX SDK (com.qlick.adx.sdk), which no registry serves. Ad service: it is not
 * rebuilt. A request with a slot id loads one plain placeholder ad (a solid view) once the SDK is
 * started, and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.qlick.adx.sdk.interf;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * A rewarded video: its placeholder covers the activity and stands for a video that has played to
 * its end as soon as it shows, so the reward comes with the show; it stays until closed.
 */
public class QlickRewardVideoAd extends QlickAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onVideoComplete();

        void onRewardVerify(boolean verified);

        void onAdClose();
    }

    private RewardAdInteractionListener listener;

    public QlickRewardVideoAd(Context context) {
        super(context);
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
        listener.onVideoComplete();
        listener.onRewardVerify(true);
    }
}
