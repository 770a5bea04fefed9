/*
 * Stand-in for the mgmobijt ad SDK (com.mgmobijt, AdvistaSdk), which no registry serves; the jt
 * channel bid sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mgmobijt.mob.ad.listener;

import com.mgmobijt.mob.ad.TemplateAd;

/** Hears a reward video's load, events and reward. */
public interface RewardAdListener {
    class AdError {
        private final int code;
        private final String message;

        public AdError(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getErrorCode() {
            return code;
        }

        public String getErrorMessage() {
            return message;
        }
    }

    class RewardInfo {
        public final String slotId;

        public RewardInfo(String slotId) {
            this.slotId = slotId;
        }
    }

    /** The price of a loaded ad as bid in bidding mode. */
    class Utils {
        public static double getECPMByType(TemplateAd ad) {
            return ad.getPrice();
        }
    }

    void onAdLoaded(TemplateAd ad);

    void onAdError(AdError error);

    void onAdShow(TemplateAd ad);

    void onAdClose(TemplateAd ad);

    void onAdClick(TemplateAd ad);

    void onAdVideoBarClick(TemplateAd ad);

    void onAdShowFailed(AdError error, TemplateAd ad);

    void onLandingPageOpen();

    void onLandingPageClose();

    void onSkippedVideo();

    void onVideoCompletion();

    void onReward(RewardInfo rewardInfo);
}
