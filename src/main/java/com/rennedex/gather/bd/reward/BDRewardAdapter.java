/*
 * Connects a rewarded-video ad from the ad SDK to the custom reward adapter framework.
 * loadCustomAd builds and loads a RewardVideoAd whose listener passes show, click, close, failure,
 * load and reward events to the base-class callbacks, and showAd then plays that ad.
 * sendGdtWinResult reports the bidding outcome to the SDK. It first tries String-argument methods
 * looked up by reflection, and uses the map-based API if that throws. All three share
 * mRewardVideoAd, so showAd and sendGdtWinResult expect loadCustomAd to have run first.
 */
package com.rennedex.gather.bd.reward;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.exception.ErrorCode;
import com.rennedex.core.utils.LogUtil;
import com.rennedex.core.utils.PriceUtil;
import com.rennedex.platform.custom.CustomInfo;
import com.rennedex.platform.custom.reward.MsCustomRewardAdapter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class BDRewardAdapter extends MsCustomRewardAdapter {
    private static final String TAG = "BDRewardAdapter";

    /**
     * Set by loadCustomAd and read by showAd and sendGdtWinResult; null until the first load.
     */
    private RewardVideoAd mRewardVideoAd;

    @Override
    public void loadCustomAd(Context context, MgmsAdSlot adSlot, CustomInfo customInfo) {
        mRewardVideoAd = new RewardVideoAd(context, customInfo.getPid(), new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                LogUtil.d(TAG, "onAdShow");
                callAdExposure();
            }

            @Override
            public void onAdClick() {
                LogUtil.d(TAG, "onAdClick");
                callAdClicked();
            }

            @Override
            public void onAdClose(float v) {
                LogUtil.d(TAG, "onAdClose");
                callAdClosed();
            }

            @Override
            public void onAdFailed(String s) {
                LogUtil.d(TAG, "BD onAdFailed:" + s);
                callLoadedError(ErrorCode.LOAD_FAILED, s);
            }

            @Override
            public void playCompletion() {

            }

            @Override
            public void onAdLoaded() {
                LogUtil.d(TAG, "onAdLoaded");
                try {
                    // getECPMLevel returns a String. A non-numeric value throws and is caught, and
                    // a value of zero or less is not stored, so the ad is still reported loaded,
                    // just without an ecpm: "350" sets 350, while "abc" leaves it unset.
                    int ecpm = Integer.parseInt(mRewardVideoAd.getECPMLevel());
                    if (ecpm > 0) {
                        setEcpm(ecpm);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Load and render success are reported together, since this adapter has no
                // separate render step.
                callLoadedSuccess();
                callRenderSuccess();
            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onRewardVerify(boolean b, Map<String, Object> map) {
                LogUtil.d(TAG, "onRewardVerify");
                // The SDK's map is changed in place to add the verify flag before it is handed to
                // callReward.
                map.put("rewardVerify", b);
                callReward(map);
            }

            @Override
            public void onAdSkip(float v) {

            }

            @Override
            public void onRewardVerify(boolean b) {
                LogUtil.d(TAG, "onRewardVerify");
                // This one-argument variant builds its own map, so callReward sees the same
                // "rewardVerify" key from both overloads.
                Map<String, Object> map = new HashMap<>();
                map.put("rewardVerify", b);
                callReward(map);
            }
        }, false);
        mRewardVideoAd.load();
    }

    @Override
    public void showAd(Activity activity) {
        // Calling this before loadCustomAd does nothing.
        if (mRewardVideoAd != null) {
            mRewardVideoAd.show();
        }

    }


    @Override
    public void sendGdtWinResult(boolean isWinner, int winEcpm) {
        // Prefer the String-based bidding API via reflection; fall back to the map-based API
        try {
            // getDeclaredMethod throws NoSuchMethodException when the SDK class has no String
            // overload, which sends control to the map-based path below.
            Class<?> rewardVideoAdClazz = Class.forName("com.baidu.mobads.sdk.api.RewardVideoAd");
            if (isWinner) {
                Method method = rewardVideoAdClazz.getDeclaredMethod("biddingSuccess", String.class);
                // The price comes from PriceUtil.getBidPrice with this ad's parsed eCPM, the
                // winning eCPM, and sdkAdInfo's at_rate and price, and is passed as a String.
                method.invoke(mRewardVideoAd, String.valueOf(PriceUtil.getBidPrice(Integer.parseInt(mRewardVideoAd.getECPMLevel()), winEcpm, sdkAdInfo.getAt_rate(), sdkAdInfo.getPrice())));

            } else {
                Method method = rewardVideoAdClazz.getDeclaredMethod("biddingFail", String.class);
                method.invoke(mRewardVideoAd, "203");
            }

        } catch (Throwable e) {
            // Every failure here is swallowed, so bidding reports never throw to the caller.
            try {
                if (isWinner) {
                    Map<String, Object> bidMap = new LinkedHashMap<>();
                    bidMap.put("ecpm", PriceUtil.getBidPrice(Integer.parseInt(mRewardVideoAd.getECPMLevel()), winEcpm, sdkAdInfo.getAt_rate(), sdkAdInfo.getPrice()));
                    // Seconds since the epoch, not milliseconds.
                    bidMap.put("ad_time", System.currentTimeMillis() / 1000);
                    bidMap.put("bid_t", 1);
                    mRewardVideoAd.biddingSuccess(bidMap, new BiddingListener() {
                        // The SDK's bidding result is ignored.
                        @Override
                        public void onBiddingResult(boolean b, String s, HashMap<String, Object> hashMap) {

                        }
                    });
                } else {
                    Map<String, Object> bidMap = new LinkedHashMap<>();
                    // On a loss, the winning eCPM is sent unchanged rather than passed through
                    // getBidPrice.
                    bidMap.put("ecpm", winEcpm);
                    // nextInt(10) yields 0 to 9, and 0 is replaced by 1, so adn is always 1 to 9,
                    // with 1 twice as likely as the others.
                    int adn = new Random().nextInt(10);
                    bidMap.put("adn", adn != 0 ? adn : 1);
                    bidMap.put("ad_time", System.currentTimeMillis() / 1000);
                    bidMap.put("bid_t", 3);
                    bidMap.put("reason", "203");
                    mRewardVideoAd.biddingFail(bidMap, new BiddingListener() {
                        @Override
                        public void onBiddingResult(boolean b, String s, HashMap<String, Object> hashMap) {

                        }
                    });
                }
            } catch (Throwable throwable) {
            }

        }


    }
}
