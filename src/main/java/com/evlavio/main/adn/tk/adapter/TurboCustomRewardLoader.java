/*
 * Adapts a rewarded-video ad from the ATRewardVideoAd SDK to the MediationCustomRewardVideoLoader
 * contract, so the mediation layer can load, check and show it. load builds the ad on the main
 * thread and attaches a listener that turns each SDK event into the matching call* method of the
 * base class. It then passes a user id and custom data as local extras and starts loading.
 * mRewardVideoAd is the shared state: load assigns it, and isReadyCondition and showAd read it, so
 * those two only act after load's main-thread task has run. In client bidding mode, load success
 * carries a price computed from the ad's eCPM and Utils.convert.
 */
package com.evlavio.main.adn.tk.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class TurboCustomRewardLoader extends MediationCustomRewardVideoLoader {
    /**
     * Created anew on every load call, replacing any earlier instance. It stays null until the
     * main-thread task in load has run, which is why each reader checks for null first.
     */
    public ATRewardVideoAd mRewardVideoAd;

    /**
     * 判断是否是客户端竞价模式。
     * 根据 getBiddingType() 方法的返回值，判断广告的竞价模式。
     * 如果竞价模式为 1（表示客户端竞价模式），则返回 true，否则返回 false。
     *
     * @return 如果是客户端竞价模式，则返回 true，否则返回 false。
     */
    public boolean isClientBidding() {
        // Any other value, including the 2 that the splash loader treats as server bidding, gives
        // false, so load success is then reported without a price.
        return getBiddingType() == 1;
    }

    /**
     * 广告是否满足展示条件
     */
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // The readiness check runs as a Callable on the shared pool in Utils, and the caller
        // blocks for at most 500 ms waiting for its answer.
        Future<MediationConstant.AdIsReadyStatus> future = Utils.runOnThreadPool(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() {
                if (mRewardVideoAd != null && mRewardVideoAd.isAdReady()) {
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                }
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        });

        try {
            // A timeout, an interruption or an exception inside the task all land in the catch
            // below, so a slow check counts as not ready instead of stalling the caller past half
            // a second.
            MediationConstant.AdIsReadyStatus status = future.get(500, TimeUnit.MILLISECONDS);
            if (status != null) {
                return status;
            }
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    /**
     * 加载广告
     */
    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {
        try {
            // The SDK object is built on the main thread. runOnUIThread runs the task at once when
            // already there and otherwise posts it, so mRewardVideoAd may still be null when load
            // returns.
            Utils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //根据参数构造广告请求
                        Log.e(TurboCustomInit.TAG, "TurboCustomRewardLoader:--------load ");
                        // The slot id from the mediation config is parsed as a decimal long and
                        // handed to the SDK in hex form; for example "255" becomes "ff".
                        mRewardVideoAd = new ATRewardVideoAd(context, Utils.toHexId(mediationCustomServiceConfig.getADNNetworkSlotId()));
                        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
                            @Override
                            public void onReward(ATAdInfo entity) {
                                try {
                                    Log.e(TurboCustomInit.TAG, "onReward success:");
                                    // Amount and name come from the mediation slot of this
                                    // request. They default to 0 and an empty name when the slot
                                    // or its mediation part is absent.
                                    final float finalAmount = adSlot != null && adSlot.getMediationAdSlot() != null ? adSlot.getMediationAdSlot().getRewardAmount() : 0;
                                    final String finalName = adSlot != null && adSlot.getMediationAdSlot() != null ? adSlot.getMediationAdSlot().getRewardName() : "";
                                    // The reward item reports verification as always passed, so
                                    // every onReward from the SDK is forwarded as a granted reward
                                    // with the amount and name captured above.
                                    callRewardVideoRewardVerify(new MediationRewardItem() {

                                        /**
                                         * 返回是否验证成功
                                         * @return 成功为true
                                         */
                                        @Override
                                        public boolean rewardVerify() {
                                            return true;
                                        }

                                        /**
                                         * 返回奖励金额
                                         * @return 金额
                                         */
                                        @Override
                                        public float getAmount() {
                                            return finalAmount;
                                        }

                                        /**
                                         * 返回奖励名称
                                         * @return 奖励名
                                         */
                                        @Override
                                        public String getRewardName() {
                                            return finalName;
                                        }

                                        @Override
                                        public Map<String, Object> getCustomData() {
                                            return null;
                                        }

                                    });
                                } catch (Throwable th) {
                                    Log.e(TurboCustomInit.TAG, "reward     onReward rewardVerify fail");
                                }
                            }

                            // The start of playback is the point at which the mediation layer is
                            // told the ad was shown.
                            @Override
                            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                                // 开始播放
                                callRewardVideoAdShow();
                            }

                            @Override
                            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                                // 播放结束
                                callRewardVideoComplete();
                            }

                            @Override
                            public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo entity) {
                                // 播放失败
                                if (error != null) {
                                    Log.e(TurboCustomInit.TAG, "onRewardedVideoAdPlayFailed:" + error.getFullErrorInfo());
                                }
                                // The play error is forwarded whether or not the SDK supplies an
                                // AdError; the error details only go to the log.
                                callRewardVideoError();
                            }

                            @Override
                            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                                // 广告关闭
                                callRewardVideoAdClosed();
                            }

                            @Override
                            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                                // 广告被点击
                                Log.e(TurboCustomInit.TAG, "onRewardedVideoAdPlayClicked  onAdClicked");
                                callRewardVideoAdClick();
                            }

                            @Override
                            public void onRewardedVideoAdLoaded() {
                                // 广告加载完成
                                try {
                                    if (isClientBidding()) {
                                        // Client bidding: the top ad's eCPM is multiplied by
                                        // Utils.convert and by 100. For example, eCPM 1.5 with
                                        // convert 1 gives 150, and negative results are clamped to
                                        // 0.
                                        double price = mRewardVideoAd.checkAdStatus().getATTopAdInfo().getEcpm();
                                        double cpm = price * Utils.convert * 100;
                                        if (cpm < 0) {
                                            cpm = 0;
                                        }
                                        callLoadSuccess(cpm);
                                    } else {
                                        callLoadSuccess();
                                    }
                                } catch (Throwable th) {
                                    Log.e(TurboCustomInit.TAG, "reward      loadFail");
                                    // Any failure while reading the price, such as missing top ad
                                    // info, turns the load into a failure with the fixed code 2003
                                    // instead of a success.
                                    callLoadFail(Integer.parseInt("2003"), "loadFail");
                                }
                            }

                            @Override
                            public void onRewardedVideoAdFailed(AdError error) {
                                // 广告加载失败
                                if (error != null) {
                                    // The SDK's string error code is parsed into the int that the
                                    // mediation failure call takes.
                                    callLoadFail(Integer.parseInt(error.getCode()), error.getFullErrorInfo());
                                    Log.e(TurboCustomInit.TAG, "onRewardedVideoAdFailed:" + error.getFullErrorInfo());
                                }
                            }
                        });

                        // 传入用户信息 , 广告平台Reward回调的透传参数
                        String userId = "test_userid_001";
                        String customData = "test_userdata_001";
                        // Slot values replace the defaults one at a time, so a slot with a user id
                        // but no user data keeps the default custom data.
                        if (adSlot != null) {
                            if (adSlot.getUserID() != null) {
                                userId = adSlot.getUserID();
                            }
                            if (adSlot.getUserData() != null) {
                                customData = adSlot.getUserData();
                            }
                        }
                        // These two entries are set on the SDK as local extras before load is
                        // called, so they belong to this request.
                        Map<String, Object> map = new HashMap();
                        map.put("user_id", userId);
                        map.put("user_custom_data", customData);
                        mRewardVideoAd.setLocalExtra(map);
                        //加载广告素材
                        mRewardVideoAd.load();
                    } catch (Throwable th) {

                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 展示广告
     */
    @Override
    public void showAd(Activity activity) {
        //展示广告
        if (mRewardVideoAd != null) {
            // Nothing happens if load has not yet created the ad. Readiness is not checked here,
            // unlike in the splash loader's showAd.
            mRewardVideoAd.show(activity, "your scenarioID");
        }
    }

    /**
     * 接收竞价结果
     */
    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> mapCurrency) {
        // Bid results go straight to the base class with no further handling.
        super.receiveBidResult(win, winnerPrice, loseReason, mapCurrency);
    }

    /**
     * 生命周期，onResume，onPause，onDestroy
     */
    @Override
    public void onResume() {
        // The lifecycle callbacks only log; the SDK ad object is neither paused nor released here.
        Log.d("TMe custom", "onResume");
    }

    @Override
    public void onPause() {
        Log.d("TMe custom", "onPause");
    }

    @Override
    public void onDestroy() {
        Log.d("TMe custom", "onDestroy");
    }
}
