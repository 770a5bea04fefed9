/*
 * Adapts a CJRewardVideo so the mediation SDK can load it as a custom rewarded-video network. It
 * has two ways in. startBiddingRequest loads the ad and reports a price to the bidding listener,
 * and it stores the ad and a success flag in HelpUtils maps keyed by the placement id.
 * loadCustomNetworkAd checks those maps first: if a bid already ran, it replays the outcome to the
 * load listener and adopts the cached ad instead of loading again; otherwise it calls startLoad.
 * show swaps the load-time listener for one that forwards playback events, and destory frees both
 * the adapter's ad and the cached one.
 */
package cj.mobile.help.topon;

import android.app.Activity;
import android.content.Context;

import cj.mobile.CJMobileAd;
import cj.mobile.CJRewardVideo;
import cj.mobile.listener.CJRewardListener;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardedVideoEventListener;

import java.util.Map;

public class LYRewardVideoAdapter extends CustomRewardVideoAdapter {
    /**
     * Replaced by the ad cached in HelpUtils.cjRewardVideoMap when a bid already ran for this
     * unit and the map still holds an entry for it.
     */
    public cj.mobile.CJRewardVideo rewardVideo = new cj.mobile.CJRewardVideo();
    /**
     * Set from "unitid" in the server extras by whichever entry point runs. It is the key into
     * HelpUtils.isLoadBidding and cjRewardVideoMap and is reported back through
     * getNetworkPlacementId.
     */
    public String placementId;

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        // The casts throw ClassCastException if a value is not a String. A missing key yields
        // null, which is then passed on to init and used as a map key.
        String appid = (String) serviceExtras.get("appid");
        placementId = (String) serviceExtras.get("unitid");
        String userId = (String) serviceExtras.get("user_id");
        // Runs on both entry paths before the ad is configured or looked up.
        HelpUtils.init(context, appid);

        // A bidding request already loaded this unit: report its cached result and reuse the ad
        if (HelpUtils.isLoadBidding.containsKey(placementId)) {
            // The flag is true when the earlier bid's onLoad fired and false when its onError
            // fired. The load listener gets the matching result at once, with no new network
            // request.
            if (HelpUtils.isLoadBidding.get(placementId)) {
                if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded();
                }
            } else {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", "bidding ad no cache");
                }
            }
            // onError stores the ad and then removes the entry again. After a failed bid this
            // lookup therefore finds nothing, and the adapter keeps its own fresh instance.
            CJRewardVideo cachedVideo = HelpUtils.cjRewardVideoMap.get(placementId);
            if (cachedVideo != null) {
                rewardVideo = cachedVideo;
            }
            // Clearing the flag makes the next load for this unit go through startLoad instead of
            // replaying a stale result. The cached ad stays in the map until destory or an error
            // removes it.
            HelpUtils.isLoadBidding.remove(placementId);
        } else {
            startLoad(context, placementId, userId, null);
        }
    }

    @Override
    public void destory() {
        // When the cached ad was adopted, rewardVideo and the map entry are the same object, so
        // destroy is called on it twice.
        rewardVideo.destroy();
        if (HelpUtils.cjRewardVideoMap.get(placementId) != null) {
            HelpUtils.cjRewardVideoMap.get(placementId).destroy();
            HelpUtils.cjRewardVideoMap.remove(placementId);
        }
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public boolean isAdReady() {
        return rewardVideo.isValid();
    }

    @Override
    public String getNetworkName() {
        return "LYAD";
    }

    @Override
    public void show(Activity activity) {
        // Replaces the listener installed in startLoad. From here on, playback events reach
        // mImpressionListener through this listener, and load-stage callbacks (onError, onLoad,
        // onShow) are ignored.
        rewardVideo.setListener(new CJRewardListener() {
            @Override
            public void onError(String code, String message) {
            }

            @Override
            public void onLoad() {
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onVideoStart() {
                if (getShowVideoStartListener() != null)
                    getShowVideoStartTarget().onRewardedVideoAdPlayStart();
            }

            @Override
            public void onVideoEnd() {
                if (getShowVideoEndListener() != null)
                    getShowVideoEndTarget().onRewardedVideoAdPlayEnd();
            }

            @Override
            public void onClick() {
                if (getShowClickListener() != null)
                    getShowClickTarget().onRewardedVideoAdPlayClicked();
            }

            @Override
            public void onClose() {
                if (getShowCloseListener() != null)
                    getShowCloseTarget().onRewardedVideoAdClosed();
            }

            @Override
            public void onReward(String requestId) {
                // The requestId is dropped; the mediation callback takes no argument.
                if (getShowRewardListener() != null)
                    getShowRewardTarget().onReward();
            }
        });
        rewardVideo.showAd(activity);
    }

    /**
     * These private getters return either mImpressionListener or mLoadListener. In each null check
     * and the call that follows it, both sides read the same field, so the call runs only when
     * that listener is set.
     */
    private CustomRewardedVideoEventListener getShowCloseTarget() {
        return mImpressionListener;
    }

    private CustomRewardedVideoEventListener getShowVideoStartTarget() {
        return mImpressionListener;
    }

    private CustomRewardedVideoEventListener getShowVideoEndTarget() {
        return mImpressionListener;
    }

    private CustomRewardedVideoEventListener getShowClickTarget() {
        return mImpressionListener;
    }

    private CustomRewardedVideoEventListener getShowRewardTarget() {
        return mImpressionListener;
    }

    private CustomRewardedVideoEventListener getShowCloseListener() {
        return mImpressionListener;
    }

    private ATCustomLoadListener getLoadSuccessTarget() {
        return mLoadListener;
    }

    private ATCustomLoadListener getLoadErrorTarget() {
        return mLoadListener;
    }

    private CustomRewardedVideoEventListener getLoadClickTarget() {
        return mImpressionListener;
    }

    private CustomRewardedVideoEventListener getLoadCloseTarget() {
        return mImpressionListener;
    }

    private CustomRewardedVideoEventListener getLoadVideoStartTarget() {
        return mImpressionListener;
    }

    private CustomRewardedVideoEventListener getLoadVideoEndTarget() {
        return mImpressionListener;
    }

    private CustomRewardedVideoEventListener getLoadRewardTarget() {
        return mImpressionListener;
    }

    private CustomRewardedVideoEventListener getShowRewardListener() {
        return mImpressionListener;
    }

    private CustomRewardedVideoEventListener getShowVideoStartListener() {
        return mImpressionListener;
    }

    private CustomRewardedVideoEventListener getShowVideoEndListener() {
        return mImpressionListener;
    }

    private CustomRewardedVideoEventListener getShowClickListener() {
        return mImpressionListener;
    }

    @Override
    public String getNetworkSDKVersion() {
        return CJMobileAd.getSdkVersion();
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {

        String appid = (String) serverExtras.get("appid");
        placementId = (String) serverExtras.get("unitid");
        // Here user_id comes from the local extras, while loadCustomNetworkAd reads it from the
        // server extras.
        String userId = (String) localExtras.get("user_id");
        HelpUtils.init(context, appid);
        startLoad(context, placementId, userId, biddingListener);
        // Returning true tells the framework the bid is under way. The actual price or failure
        // arrives later through biddingListener in the startLoad callbacks.
        return true;
    }

    /**
     * The placementId parameter shadows the field. Every caller passes the field's own value, and
     * the listener's map writes read the field through getPlacementId. A null biddingListener
     * means a plain waterfall load: the outcome goes only to mLoadListener and nothing is cached.
     */
    public void startLoad(final Context context, final String placementId, String userId, final ATBiddingListener biddingListener) {
        rewardVideo.setMainActivity(context)
                .setIsPreLoad(false)
                .setUserId(userId)
                .setListener(new CJRewardListener() {
                    @Override
                    public void onError(String code, String message) {
                        // mLoadListener may not be set during a bidding request, which is why it
                        // is checked for null before the error is reported.
                        if (getLoadErrorListener() != null)
                            getLoadErrorTarget().onAdLoadError(code, message);
                        if (biddingListener != null) {
                            // The ad and a false flag are stored before the fail result is sent,
                            // so a later loadCustomNetworkAd for this unit finds the flag and
                            // reports "bidding ad no cache".
                            HelpUtils.cjRewardVideoMap.put(getPlacementId(), getRewardVideo());
                            HelpUtils.isLoadBidding.put(placementId, false);
                            biddingListener.onC2SBidResult(ATBiddingResult.fail(code));
                        }
                        // The ad is destroyed on every error, bid or not, and the map entry just
                        // written is destroyed and removed as well.
                        getRewardVideo().destroy();
                        if (HelpUtils.cjRewardVideoMap.get(getPlacementId()) != null) {
                            HelpUtils.cjRewardVideoMap.get(getPlacementId()).destroy();
                            HelpUtils.cjRewardVideoMap.remove(getPlacementId());
                        }
                    }

                    @Override
                    public void onLoad() {
                        if (getLoadSuccessListener() != null)
                            getLoadSuccessTarget().onAdCacheLoaded();
                        if (biddingListener != null) {
                            HelpUtils.cjRewardVideoMap.put(getPlacementId(), getRewardVideo());
                            HelpUtils.isLoadBidding.put(placementId, true);
                            // The price is getEcpm() / 100.0 in RMB; for example, an ecpm of 1500
                            // is reported as 15.0. The WithCache variant is used here, and the
                            // stored flag lets loadCustomNetworkAd answer from this result later.
                            biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(getRewardVideo().getEcpm() / 100.0, "", null, ATAdConst.CURRENCY.RMB), null);
                        }
                    }

                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onVideoStart() {
                        // These playback forwarders cover events that fire while the load-time
                        // listener is still attached, that is, before show installs its own.
                        if (getLoadVideoStartListener() != null) {
                            getLoadVideoStartTarget().onRewardedVideoAdPlayStart();
                        }
                    }

                    @Override
                    public void onVideoEnd() {
                        if (getLoadVideoEndListener() != null) {
                            getLoadVideoEndTarget().onRewardedVideoAdPlayEnd();
                        }
                    }

                    @Override
                    public void onClick() {
                        if (getLoadClickListener() != null) {
                            getLoadClickTarget().onRewardedVideoAdPlayClicked();
                        }
                    }

                    @Override
                    public void onClose() {
                        if (getLoadCloseListener() != null) {
                            getLoadCloseTarget().onRewardedVideoAdClosed();
                        }
                    }

                    @Override
                    public void onReward(String requestId) {
                        if (getLoadRewardListener() != null) {
                            getLoadRewardTarget().onReward();
                        }
                    }
                });
        // Loading starts only after the listener is attached, so no callback can be missed.
        rewardVideo.loadAd(placementId);
    }

    private CustomRewardedVideoEventListener getLoadRewardListener() {
        return mImpressionListener;
    }

    private CustomRewardedVideoEventListener getLoadVideoEndListener() {
        return mImpressionListener;
    }

    private CustomRewardedVideoEventListener getLoadVideoStartListener() {
        return mImpressionListener;
    }

    private CustomRewardedVideoEventListener getLoadCloseListener() {
        return mImpressionListener;
    }

    private CustomRewardedVideoEventListener getLoadClickListener() {
        return mImpressionListener;
    }

    private ATCustomLoadListener getLoadSuccessListener() {
        return mLoadListener;
    }

    private ATCustomLoadListener getLoadErrorListener() {
        return mLoadListener;
    }

    private String getPlacementId() {
        return placementId;
    }

    /**
     * The anonymous listener calls these getters, so it reads the field values current when the
     * callback fires, not those at load time.
     */
    private CJRewardVideo getRewardVideo() {
        return rewardVideo;
    }
}
