package com.rennedex.platform.ad_adapter.reward;

import android.app.Activity;
import android.content.Intent;

import com.rennedex.activity.MgmsRewardVideoPlayerActivity;
import com.rennedex.ad.nativ.BaseNativeAdData;
import com.rennedex.ad.nativ.MediaAdListener;
import com.rennedex.ad.nativ.NativeAd;
import com.rennedex.core.ad.reward.RewardAdMediaListener;
import com.rennedex.core.ad.reward.RewardInteractionListener;
import com.rennedex.core.ad.reward.RewardVideoAd;
import com.rennedex.core.ad.reward.RewardVideoAdListener;
import com.rennedex.core.domain.SdkAdInfo;
import com.rennedex.core.utils.SdkHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The own reward ad: loaded once its data is bound, ready once its media view has the media; shown
 * in MgmsRewardVideoPlayerActivity, where playing it to the end earns the reward.
 */
public class RewardMediaCallback implements MediaAdListener, RewardVideoAd, MgmsRewardVideoPlayerActivity.PlayerListener {
    public final RewardVideoAdWrap adWrap;
    public final RewardVideoAdListener videoAdListener;
    public final NativeAd nativeAd;
    private List<BaseNativeAdData> adList;
    private RewardInteractionListener interactionListener;
    private RewardAdMediaListener mediaListener;
    private boolean completed;

    public RewardMediaCallback(RewardVideoAdWrap adWrap, RewardVideoAdListener videoAdListener, NativeAd nativeAd) {
        this.adWrap = adWrap;
        this.videoAdListener = videoAdListener;
        this.nativeAd = nativeAd;
    }

    public void setAdList(List<BaseNativeAdData> adList) {
        this.adList = adList;
        videoAdListener.onAdLoaded(this);
    }

    @Override
    public void onDataLoaded(Object view) {
        adWrap.loadTime = System.currentTimeMillis();
        SdkHandler.runOnMainThread(new AdReadyTask(adWrap));
    }

    @Override
    public void onADExposure() {
        if (interactionListener != null) {
            interactionListener.onAdExposure();
        }
        if (mediaListener != null) {
            mediaListener.onVideoStart();
        }
    }

    @Override
    public void onAdRenderFail(String error, int code) {
        videoAdListener.onAdRenderFail(error, code);
    }

    @Override
    public void showAd(Activity activity) {
        MgmsRewardVideoPlayerActivity.rewardMediaView = adWrap.nativeAdData.mediaView;
        MgmsRewardVideoPlayerActivity.playerListener = this;
        activity.startActivity(new Intent(activity, MgmsRewardVideoPlayerActivity.class));
    }

    @Override
    public void setInteractionListener(RewardInteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public void setMediaListener(RewardAdMediaListener listener) {
        mediaListener = listener;
    }

    @Override
    public SdkAdInfo getData() {
        return adWrap.getSdkAdInfo();
    }

    /** Valid once its data is bound, until it has been played to the end. */
    @Override
    public boolean isAdValid() {
        return adList != null && !completed;
    }

    @Override
    public long getPlayTime() {
        return adWrap.getAdLoader().getAdSlot().getSplashShowTime();
    }

    @Override
    public void onClick() {
        if (interactionListener != null) {
            interactionListener.onAdClicked();
        }
    }

    @Override
    public void onComplete() {
        completed = true;
        if (mediaListener != null) {
            mediaListener.onVideoCompleted();
        }
        if (interactionListener != null) {
            Map<String, Object> extra = new HashMap<>();
            extra.put("pid", nativeAd.getPosId());
            interactionListener.onReward(extra);
        }
    }

    @Override
    public void onClose() {
        if (!completed && mediaListener != null) {
            mediaListener.onSkippedVideo();
        }
        MgmsRewardVideoPlayerActivity.clearRewardMediaView();
        if (interactionListener != null) {
            interactionListener.onAdClosed();
        }
    }
}
