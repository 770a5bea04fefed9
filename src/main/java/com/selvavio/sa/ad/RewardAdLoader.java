/*
 * Loads and shows one reward video ad from the SY SDK. loadAd starts the SDK and then asks for a
 * reward ad for bidItem.adId. On success, the ad is stored, a RewardInteraction is put in a static
 * field and registered as the ad's listener, and the ecpm is reported. showAd plays the ad on the
 * base class's activity. The interaction forwards show, click, close, video completion, video
 * error and reward events to this loader and its RewardVideoEvent, passing bidItem, until release
 * cuts the weak link and destroys the ad.
 */
package com.selvavio.sa.ad;

import android.app.Activity;

import com.selvavio.core.bean.StarsAdError;
import com.selvavio.sa.ads.AdSdkHelper;
import com.selvavio.sa.ad.base.RewardAdLoaderBase;
import com.selvavio.sa.bid.AdResult;
import com.selvavio.sa.logging.SALog;
import com.selvavio.sa.reward.RewardVideoEvent;
import com.selvavio.sy.SYAdSdk;
import com.selvavio.sy.api.AdBidLossInfo;
import com.selvavio.sy.api.AdBidWinInfo;
import com.selvavio.sy.api.SYAdLoadParams;
import com.selvavio.sy.api.ad.AdError;
import com.selvavio.sy.api.ad.SYRewardVideoAd;
import com.selvavio.sy.api.listener.SYRewardVideoAdLoaderListener;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

public class RewardAdLoader extends RewardAdLoaderBase implements SYRewardVideoAdLoaderListener {


    /**
     * Receives the close, video-complete and reward events, each with this loader's bidItem.
     */
    public final RewardVideoEvent callback;

    /**
     * Set in onRewardLoadSuccess; showAd and reportResult do nothing while it is null.
     */
    public SYRewardVideoAd rewardAd;


    public RewardAdLoader(SoftReference<Activity> activityRef, RewardVideoEvent callback) {
        super(activityRef, callback);
        this.callback = callback;
    }


    /**
     * A win sends result.score; a loss sends the mapped lossFlag, the score as a string and the
     * winning network named as OTHER plus "_ADN".
     */
    @Override
    public void reportResult(boolean success, AdResult result) {
        try {
            if (rewardAd != null) {

                if (success) {
                    rewardAd.notifyBidWin(new AdBidWinInfo(result.score));
                } else {
                    AdBidLossInfo info = new AdBidLossInfo(AdSdkHelper.getLoseType(result.lossFlag), String.valueOf(result.score));
                    info.setAdnName(AdBidLossInfo.AdLoseAdn.Companion.getOTHER() + "_ADN");
                    rewardAd.notifyBidLoss(info);
                }

            }
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    @Override
    public void release() {
        try {
            // currentInteraction is static, so this clears the latest reward interaction only if
            // this loader created it.
            if (currentInteraction != null && currentInteraction.owner != null
                    && currentInteraction.owner.get() == this) {
                WeakReference<RewardAdLoader> weakReference = currentInteraction.owner;
                if (weakReference != null) {
                    // Clearing the weak reference makes any later SDK callback on this interaction
                    // a no-op even if the SDK still holds it.
                    weakReference.clear();
                    currentInteraction.owner = null;
                }
                currentInteraction = null;
            }
            if (rewardAd != null) {
                rewardAd.destroy();
            }
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    @Override
    public void loadAd() {
        // The reward request goes out only after the SDK reports ready; a start error is parsed
        // into a StarsAdError and sent to notifyError.
        AdSdkHelper.startSdk(this, new InitListener() {
            @Override
            public void onError(String code, String message) {
                notifyError(StarsAdError.parseErr(code, message));
            }

            @Override
            public void onReady() {
                try {
                    SYAdLoadParams adLoadParams = new SYAdLoadParams.Builder()
                            .setSlotId( bidItem.adId).build();
                    // Needs bidItem to be set before loadAd; failures here are logged only.
                    SYAdSdk.getAdManger().loadRewardAd(adLoadParams, RewardAdLoader.this);
                } catch (Throwable e) {
                    SALog.e(e);
                }
            }
        });
    }

    /**
     * Shows only an ad that is loaded and still valid, using the activity from the base class.
     */
    @Override
    public void showAd() {
        try {
            if (rewardAd != null && rewardAd.isValid()) {
                rewardAd.show(getActivity());
            }
        } catch (Throwable e) {
            SALog.e(e);
        }
    }


    @Override
    public void onRewardLoadSuccess(SYRewardVideoAd rewardVideoAd) {

        // The listener setup and the ecpm report are in separate try blocks, so a failure while
        // registering the listener does not skip the ecpm report.
        try {
            this.rewardAd = rewardVideoAd;
            // Replaces any interaction from an earlier load. The earlier loader's release then
            // sees that it is not the owner and leaves the static field alone.
            currentInteraction = new RewardInteraction(RewardAdLoader.this);
            rewardAd.setAdInteractionListener(currentInteraction);
        } catch (Throwable e) {
            SALog.e(e);
        }

        try {
            reportEcpm(rewardAd.getEcpm());
        } catch (Throwable e) {
            SALog.e(e);
        }

    }

    @Override
    public void onRewardLoadFail(AdError error) {
        try {
            notifyError(error.getCode(), error.getMessage());
        } catch (Throwable e) {
            SALog.e(e);
        }
    }


    /**
     * One shared handle for all RewardAdLoader instances, pointing at the interaction from the
     * most recent successful load.
     */
    public static RewardInteraction currentInteraction;


    /**
     * A static nested class reaching its loader only through a weak reference; each callback does
     * nothing once that reference is cleared or collected.
     */
    public static class RewardInteraction implements SYRewardVideoAd.AdInteractionListener {
        public WeakReference<RewardAdLoader> owner;

        public RewardInteraction(RewardAdLoader owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void onRewardAdShow(SYRewardVideoAd adn) {
            try {
                RewardAdLoader adLoaderAbstract = this.owner != null ? this.owner.get() : null;
                if (adLoaderAbstract != null) {
                    SYRewardVideoAd ad = adLoaderAbstract.rewardAd;
                    if (ad != null) {
                        // The ecpm is reported again on impression, cast to float.
                        adLoaderAbstract.reportEcpm((float) ad.getEcpm());
                    }
                }
            } catch (Throwable e) {
                SALog.e(e);
            }
        }

        @Override
        public void onRewardAdClick(SYRewardVideoAd adn) {
            try {
                RewardAdLoader adLoaderAbstract = this.owner != null ? this.owner.get() : null;
                if (adLoaderAbstract != null) {
                    adLoaderAbstract.notifyClick();
                }
            } catch (Throwable e) {
                SALog.e(e);
            }
        }

        @Override
        public void onRewardAdClose(SYRewardVideoAd adn) {
            try {
                RewardAdLoader adLoaderAbstract = this.owner != null ? this.owner.get() : null;
                if (adLoaderAbstract != null) {
                    if (adLoaderAbstract.callback != null) {
                        adLoaderAbstract.callback.onClosed(adLoaderAbstract.bidItem);
                    }

                }
            } catch (Throwable e) {
                SALog.e(e);
            }
        }

        @Override
        public void onVideoError(SYRewardVideoAd adn, AdError error) {
            try {
                RewardAdLoader adLoaderAbstract = owner != null ? owner.get() : null;
                if (adLoaderAbstract != null) {
                    // A playback error during display is sent to notifyError with the SDK's code
                    // and message.
                    adLoaderAbstract.notifyError(error.getCode(), error.getMessage());
                }
            } catch (Throwable e) {
                SALog.e(e);
            }
        }

        @Override
        public void onVideoComplete() {
            try {
                RewardAdLoader adLoaderAbstract = owner != null ? owner.get() : null;
                if (adLoaderAbstract != null) {
                    if (adLoaderAbstract.callback != null) {
                        adLoaderAbstract.callback.onVideoComplete(adLoaderAbstract.bidItem);
                    }

                }
            } catch (Throwable e) {
                SALog.e(e);
            }
        }

        @Override
        public void onRewardArrived(SYRewardVideoAd adn) {
            try {
                RewardAdLoader adLoaderAbstract = owner != null ? owner.get() : null;
                if (adLoaderAbstract != null) {
                    if (adLoaderAbstract.callback != null) {
                        adLoaderAbstract.callback.onAdReward(adLoaderAbstract.bidItem);
                    }
                }
            } catch (Throwable e) {
                SALog.e(e);
            }
        }
    }


}
