/*
 * Connects a UBiX rewarded-video ad to the mediation custom reward-video loader. load creates the
 * UBiX manager inside a Runnable, registers a listener that passes UBiX events on to the matching
 * mediation calls, then starts the request. The listener and the later methods share the
 * rewardVideoManager field and the hasClosed and hasLoaded flags. showAd, receiveBidResult,
 * isReadyCondition and onDestroy act on the manager only after load's Runnable has assigned it,
 * and onDestroy releases it at most once.
 */
package com.evvolin.gm.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.manager.UBiXAdManager;
import com.evvolin.ssp.open.video.UBiXRewardVideoAdListener;
import com.evvolin.ssp.open.video.UBiXRewardVideoManager;

import java.util.Map;

public class MerakCustomRewardVideoAdapter extends MediationCustomRewardVideoLoader {
    /**
     * Assigned only inside load's Runnable, so it stays null until that has run; the overridden
     * methods outside load all null-check it first.
     */
    private UBiXRewardVideoManager rewardVideoManager;
    /**
     * Set by the close, so mediation hears onAdClosed once and no skip after it; a skip before the
     * close leaves it unset.
     */
    private boolean hasClosed;
    /**
     * Makes the manager's destroy run once, even if mediation calls onDestroy more than once.
     */
    private boolean hasDestroy;
    /**
     * Set once the ad has loaded, so a later UBiX onError is a playback error, not a load failure.
     */
    private boolean hasLoaded;

    /**
     * True only when getBiddingType() returns 1; in that case onAdLoadSucceed reports the UBiX
     * price with the load success.
     */
    public boolean isClientBidding() {
        return this.getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        if (null != rewardVideoManager) {
            return rewardVideoManager.isValid() ? MediationConstant.AdIsReadyStatus.AD_IS_READY : MediationConstant.AdIsReadyStatus.AD_IS_EXPIRED;
        }
        return super.isReadyCondition();
    }

    @Override
    public void load(final Context context, AdSlot adSlot, final MediationCustomServiceConfig mediationCustomServiceConfig) {

        // The manager is created inside this Runnable, so until it runs every other method sees a
        // null manager.
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                rewardVideoManager = UBiXAdManager.createRewardVideoAd();
                // The application context is passed rather than the caller's context, and the UBiX
                // slot id is taken from the mediation service config.
                rewardVideoManager.loadRewardVideoAd(context.getApplicationContext(), mediationCustomServiceConfig.getADNNetworkSlotId(), new UBiXRewardVideoAdListener() {

                    @Override
                    public void onAdClosed() {
                        if (!hasClosed) {
                            hasClosed = true;
                            Log.i(getClass().getName(), "onVideoClosed");
                            callRewardVideoAdClosed();
                        }
                    }

                    @Override
                    public void onAdExposed() {
                        Log.i(getClass().getName(), "onVideoExposed");
                        callRewardVideoAdShow();
                    }

                    @Override
                    public void onAdLoadSucceed() {
                        Log.i(getClass().getName(), "onVideoLoadSucceed");
                        // hasLoaded is set before callLoadSuccess, so an error raised from here on
                        // is routed as a playback error.
                        hasLoaded = true;
                        // With client bidding the success carries rewardVideoManager.getPrice();
                        // otherwise no price is passed.
                        if (isClientBidding()) {
                            callLoadSuccess(rewardVideoManager.getPrice());
                        } else {
                            callLoadSuccess();
                        }
                    }

                    @Override
                    public void onError(AdError error) {
                        Log.i(getClass().getName(), "onError errorCode=" + error.getErrorCode() + ",ErrorMessage=" + error.getErrorMessage());
                        // For example, an error before onAdLoadSucceed becomes callLoadFail with
                        // the UBiX code and message, while the same error after loading becomes
                        // callRewardVideoError with no details.
                        if (hasLoaded) {
                            callRewardVideoError();
                        } else {
                            callLoadFail(error.getErrorCode(), error.getErrorMessage());
                        }
                    }

                    @Override
                    public void onVideoCached() {
                        Log.i(getClass().getName(), "onVideoCached");
                        callAdVideoCache();
                    }

                    @Override
                    public void onVideoClicked() {
                        Log.i(getClass().getName(), "onVideoClicked");
                        callRewardVideoAdClick();
                    }

                    @Override
                    public void onVideoPlayCompleted() {
                        Log.i(getClass().getName(), "onVideoPlayCompleted");
                        callRewardVideoComplete();
                    }

                    // Play start is only logged; the mediation show event comes from onAdExposed
                    // instead.
                    @Override
                    public void onVideoPlayStarted() {
                        Log.i(getClass().getName(), "onVideoPlayStarted");
                    }

                    @Override
                    public void onVideoRewarded() {
                        Log.i(getClass().getName(), "onVideoRewarded");
                        // The reward item has an empty name, an amount of 0, null custom data and
                        // rewardVerify always true, so mediation gets a verified reward with no
                        // amount details.
                        callRewardVideoRewardVerify(new MediationRewardItem() {
                            @Override
                            public String getRewardName() {
                                return "";
                            }

                            @Override
                            public float getAmount() {
                                return 0;
                            }

                            @Override
                            public boolean rewardVerify() {
                                return true;
                            }

                            @Override
                            public Map<String, Object> getCustomData() {
                                return null;
                            }
                        });
                    }

                    @Override
                    public void onVideoSkipped() {
                        if (!hasClosed) {
                            Log.i(getClass().getName(), "onVideoSkipped");
                            callRewardVideoSkippedVideo();
                        }
                    }

                });
                // loadAd is called after loadRewardVideoAd has been given the listener above, so
                // callbacks from this request reach that listener.
                rewardVideoManager.loadAd();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The base onDestroy runs on every call; only the manager's destroy is guarded by
        // hasDestroy.
        super.onDestroy();
        if (!hasDestroy) {
            hasDestroy = true;
            if (null != rewardVideoManager)
                rewardVideoManager.destroy();
        }
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int expireSeconds, Map<String, Object> options) {
        // The base class hears the result first, then it is logged and passed on to UBiX.
        super.receiveBidResult(win, winnerPrice, expireSeconds, options);
        Log.i(getClass().getName(), "receiveBidResult b= " + win + ";v=" + winnerPrice + ";i=" + expireSeconds);

        // Any Throwable from the UBiX notices or from building the loss info is caught and
        // printed, so a bid-result failure never propagates to mediation.
        try {
            if (win) {
                if (rewardVideoManager != null)
                    rewardVideoManager.winNotice((long) winnerPrice);
            } else {
                if (rewardVideoManager != null)
                    rewardVideoManager.lossNotice(MerakCustomUtil.getLossInfo(winnerPrice, expireSeconds, options));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAd(Activity activity) {
        // If load's Runnable has not yet set the manager when this runs, the show request does
        // nothing.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (rewardVideoManager != null) {
                    rewardVideoManager.showRewardVideo(activity);
                }
            }
        });

    }
}
