/*
 * Adapts a RewardVideoAdWrap delegate to the MsCustomRewardAdapter callback API.
 * setRewardAdDelegate must run before loadCustomAd, render or showAd, because each of them does
 * nothing while the delegate is null. loadCustomAd hands the private ownListener to the delegate,
 * so load and render results come back here and are turned into the base class's call methods. On
 * load success the ad is stored and given the two public listeners, which forward interaction and
 * playback events the same way. render and showAd then work from the delegate's loaded ad,
 * callback, loader and timing fields.
 */
package com.rennedex.own.reward;

import android.app.Activity;
import android.content.Context;

import com.rennedex.ad.nativ.NativeAdData;
import com.rennedex.ad.nativ.NativeAd;
import com.rennedex.ad.nativ.NormalMediaView;
import com.rennedex.core.ad.BaseAdSlot;
import com.rennedex.core.ad.BaseFullScreenVideoAdLoader;
import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.ad.reward.RewardAdLoadListener;
import com.rennedex.core.ad.reward.RewardAdMediaListener;
import com.rennedex.core.ad.reward.RewardInteractionListener;
import com.rennedex.core.ad.reward.RewardVideoAd;
import com.rennedex.core.exception.ErrorCode;
import com.rennedex.core.loader.AdDelegate;
import com.rennedex.core.service.logrecord.EventLogger;
import com.rennedex.core.utils.AdError;
import com.rennedex.core.utils.LogUtil;
import com.rennedex.platform.ad_adapter.reward.MgmsRewardOwnListener;
import com.rennedex.platform.ad_adapter.reward.RewardMediaCallback;
import com.rennedex.platform.ad_adapter.reward.RewardVideoAdWrap;
import com.rennedex.platform.custom.CustomInfo;
import com.rennedex.platform.custom.reward.MsCustomRewardAdapter;

import java.util.Map;

public class OwnRewardAdapter extends MsCustomRewardAdapter {

    /**
     * Set only through setRewardAdDelegate; while it is null, getBaseAdSlot returns null and the
     * load, render and show calls return without effect.
     */
    private RewardVideoAdWrap adDelegate;
    /**
     * Stays null until ownListener.onLoadSuccess stores the loaded ad.
     */
    private RewardVideoAd ad;

    public OwnRewardAdapter() {
    }

    public BaseAdSlot getBaseAdSlot() {
        return adDelegate != null ? adDelegate.adSlot : null;
    }

    public RewardVideoAd getRewardVideoAd() {
        return this.ad;
    }

    /**
     * The context, slot and customInfo parameters are not read; the delegate alone performs the
     * load, after receiving this adapter's local params and listener.
     */
    public void loadCustomAd(Context context, MgmsAdSlot mgmsadslot, CustomInfo customInfo) {
        EventLogger.logEvent(5, "", this);
        if (adDelegate != null) {
            adDelegate.setLocalParams(getLocalParams());
            // This has to be assigned before loadAd, otherwise load and render outcomes would not
            // reach this adapter's callbacks.
            adDelegate.ownListener = ownListener;
            adDelegate.loadAd();
        }
    }

    /**
     * Any exception is caught and reported through the load callback as RENDER_ERROR rather than
     * thrown, for example when nativeAdData is still null or its media view is not a
     * NormalMediaView.
     */
    public void render() {
        if (adDelegate != null) {
            try {
                NativeAd adListener = adDelegate.ad;
                RewardMediaCallback callback = adDelegate.loadCallback;
                BaseFullScreenVideoAdLoader<RewardAdLoadListener> adLoader = (BaseFullScreenVideoAdLoader) adDelegate.getAdLoader();
                NativeAdData adData = adDelegate.nativeAdData;
                adDelegate.renderAd(adListener, callback, adLoader, adData, (NormalMediaView) adData.mediaView);
            } catch (Exception e) {
                LogUtil.e("MeishuRewardVideoAdWrap", "render() error", e);
                adDelegate.reportError(adDelegate.loadCallback, "render() error", ErrorCode.RENDER_ERROR);
            }
        }
    }

    public void setRewardAdDelegate(AdDelegate adDelegate) {
        // A delegate that is not a RewardVideoAdWrap makes this cast throw ClassCastException.
        this.adDelegate = (RewardVideoAdWrap) adDelegate;
    }

    public void showAd(Activity activity) {
        if (adDelegate != null) {
            // With manual rendering, a loadTime still at 0 makes show fail with an error through
            // the load callback; the warning says show belongs after renderSuccess and render
            // after loadSuccess.
            if (!adDelegate.isAutoRender() && adDelegate.loadTime == 0L) {
                LogUtil.w("MeishuRewardVideoAdWrap", "show方法应在收到renderSuccess后调用。(autoRender为false时)请在收到loadSuccess后，调用render接口");
                adDelegate.reportError(adDelegate.loadCallback, "show方法应在收到renderSuccess后调用。(autoRender为false时)请在收到loadSuccess后，调用render接口", Integer.valueOf(9000002));
            } else if (adDelegate.renderTime != 0) {
                LogUtil.w("MeishuRewardVideoAdWrap", "");
                adDelegate.reportError(adDelegate.loadCallback, "", Integer.valueOf(9000002));
            } else {
                // The ad is shown only when the check above passes and renderTime is 0.
                adDelegate.rewardAd.showAd(activity);
            }
        }
    }

    /**
     * Attached to each loaded ad in onLoadSuccess; each event goes to the matching base-class call
     * method.
     */
    public RewardInteractionListener rewardInteractionListener = new RewardInteractionListener() {
        public void onAdClicked() {
            callAdClicked();
        }

        public void onAdClosed() {
            callAdClosed();
        }

        public void onAdExposure() {
            callAdExposure();
        }

        public void onReward(Map<String, Object> map) {
            callReward(map);
        }
    };

    /**
     * Also attached in onLoadSuccess; each playback event maps one to one onto a base-class call
     * method.
     */
    public RewardAdMediaListener rewardAdMediaListener = new RewardAdMediaListener() {
        public void onSkippedVideo() {
            callSkippedVideo();
        }

        public void onVideoCompleted() {
            callVideoCompleted();
        }

        public void onVideoError() {
            callVideoError();
        }

        public void onVideoLoaded() {
            callVideoLoaded();
        }

        public void onVideoPause() {
            callVideoPause();
        }

        public void onVideoResume() {
            callVideoResume();
        }

        public void onVideoStart() {
            callVideoStart();
        }
    };

    /**
     * Receives the delegate's results. A failure after loading is reported as a render error and a
     * load failure as a load error; the int argument of onAdFail is not used.
     */
    private final MgmsRewardOwnListener ownListener = new MgmsRewardOwnListener() {
        @Override
        public void onAdFail(RewardVideoAd rewardVideoAd, AdError adError, int i) {
            callRenderError(adError.getCode(), adError.getMessage());
        }

        @Override
        public void onLoadSuccess(RewardVideoAd rewardVideoAd) {
            // The ad is stored and its listeners are attached before callLoadedSuccess, so code
            // reacting to that callback can already get it from getRewardVideoAd.
            OwnRewardAdapter.this.ad = rewardVideoAd;
            rewardVideoAd.setInteractionListener(rewardInteractionListener);
            rewardVideoAd.setMediaListener(rewardAdMediaListener);
            callLoadedSuccess();
        }

        @Override
        public void onRenderSuccess(RewardVideoAd rewardVideoAd) {
            callRenderSuccess();
        }

        @Override
        public void onLoadFail(AdError errmsg) {
            callLoadedError(errmsg.getCode(),errmsg.getMessage());
        }

        @Override
        public void onVideoLoaded(RewardVideoAd rewardVideoAd) {
            // Goes to the same callVideoLoaded as the media listener's onVideoLoaded, so a
            // video-loaded event can come from either path.
            callVideoLoaded();
        }
    };

}
