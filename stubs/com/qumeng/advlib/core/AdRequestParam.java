/*
 * Stand-in for the Qumeng ad SDK (com.qumeng.advlib), which no registry serves. Ad service: it is not
 * rebuilt. A request with a slot id loads one plain placeholder ad (a solid view) once the SDK is
 * started, and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.qumeng.advlib.core;

import android.os.Bundle;

/** One ad request: the slot id, the ad type (2 interstitial, 3 template/feed, 4 reward, 6 splash), and where the ad goes. */
public class AdRequestParam {
    public interface ADLoadListener {
        void onADLoaded(IMultiAdObject adObject);

        void onAdFailed(String message);
    }

    public interface ADInteractionListener {
        void onADExposed();

        void onAdClick();

        void onAdClose(Bundle extra);

        void onAdFailed(String message);
    }

    public interface ADRewardVideoListener {
        void onAdShow(Bundle extra);

        void onAdClick(Bundle extra);

        void onVideoComplete(Bundle extra);

        void onSkippedVideo(Bundle extra);

        void onVideoError(Bundle extra);

        void onReward(Bundle extra);

        void onAdClose(Bundle extra);
    }

    String slotId;
    int adType;
    ADLoadListener loadListener;

    public String getAdslotID() {
        return slotId;
    }

    public ADLoadListener getAdLoadListener() {
        return loadListener;
    }

    public static class Builder {
        private final AdRequestParam param = new AdRequestParam();

        public Builder adslotID(String slotId) {
            param.slotId = slotId;
            return this;
        }

        public Builder adType(int adType) {
            param.adType = adType;
            return this;
        }

        public Builder adLoadListener(ADLoadListener listener) {
            param.loadListener = listener;
            return this;
        }

        public AdRequestParam build() {
            return param;
        }
    }
}
