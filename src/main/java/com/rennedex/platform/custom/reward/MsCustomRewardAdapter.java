package com.rennedex.platform.custom.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.rennedex.ad.interstitial.AdUrlReporter;
import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.ad.reward.RewardAdLoadListener;
import com.rennedex.core.ad.reward.RewardAdMediaListener;
import com.rennedex.core.ad.reward.RewardInteractionListener;
import com.rennedex.core.ad.reward.RewardVideoCommonLoader;
import com.rennedex.core.utils.AdInteractionUtil;
import com.rennedex.core.utils.AdUrlHelper;
import com.rennedex.core.utils.SdkHandler;
import com.rennedex.platform.BasePlatformLoader;
import com.rennedex.platform.custom.CustomFactory;
import com.rennedex.platform.custom.CustomInfo;
import com.rennedex.platform.custom.CustomInitLoader;

import java.util.Map;

/**
 * Base of the reward video adapters of custom networks (and of the own one): initialises the
 * network, has the subclass load and show, and hands its results to the loader and the developer.
 */
public abstract class MsCustomRewardAdapter extends BasePlatformLoader<RewardVideoCommonLoader, RewardAdLoadListener> {
    private MsCustomRewardAd customRewardAd;

    @Override
    public void loadAd() {
        initADN(new CustomInitLoader.InitCallback() {
            @Override
            public void succ() {
                SdkHandler.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomInfo info = new CustomInfo();
                        if (getSdkAdInfo() != null && !"MGMS".equals(getSdkAdInfo().getSdk())) {
                            info.setApp_id(getSdkAdInfo().getApp_id());
                            info.setApp_key(getSdkAdInfo().getApp_key());
                            info.setReqId(getSdkAdInfo().getReq_id());
                            info.setPid(getSdkAdInfo().getPid());
                            info.setExpress(getSdkAdInfo().getDrawing() != 1);
                        }
                        loadCustomAd(getAdLoader().getContext(), getAdLoader().getAdSlot(), info);
                    }
                });
            }

            @Override
            public void fail() {
                callLoadedError(200001, "ADN init error");
            }
        });
    }

    public abstract void loadCustomAd(Context context, MgmsAdSlot adSlot, CustomInfo info);

    public abstract void showAd(Activity activity);

    public void render() {
    }

    public void setEcpm(int ecpm) {
        if (getSdkAdInfo() != null) {
            getSdkAdInfo().setEcpm(String.valueOf(ecpm));
        }
    }

    @Override
    public String getPlatform() {
        if (getSdkAdInfo() != null && !TextUtils.isEmpty(getSdkAdInfo().getInitCls())) {
            CustomInitLoader loader = CustomFactory.getInitLoader(getSdkAdInfo().getInitCls());
            if (loader != null) {
                return loader.getPlatform();
            }
        }
        return "MGMS";
    }

    public void callLoadedSuccess() {
        customRewardAd = new MsCustomRewardAd(this, getPlatform());
        if (getLoaderListener() instanceof RewardInteractionListener) {
            customRewardAd.setInteractionListener((RewardInteractionListener) getLoaderListener());
        }
        getConCurrentListener().onLoadedSuccess(customRewardAd);
    }

    public void callLoadedError(int code, String message) {
        getConCurrentListener().onLoadedError(code, message);
    }

    public void callRenderSuccess() {
        getConCurrentListener().onRenderSuccess(customRewardAd);
    }

    public void callRenderError(int code, String message) {
        getConCurrentListener().onRenderError(customRewardAd, code, message);
    }

    private RewardInteractionListener listener() {
        return customRewardAd == null ? null : customRewardAd.getInteractionListener();
    }

    private RewardAdMediaListener media() {
        return customRewardAd == null ? null : customRewardAd.getMediaListener();
    }

    public void callAdExposure() {
        if (getSdkAdInfo() != null && !TextUtils.isEmpty(getSdkAdInfo().getImp())) {
            AdUrlReporter.report(getContext(), AdUrlHelper.formatUrl(getSdkAdInfo().getImp()));
        }
        if (listener() != null) {
            listener().onAdExposure();
        }
    }

    public void callAdClicked() {
        if (getSdkAdInfo() != null && !TextUtils.isEmpty(getSdkAdInfo().getClk())) {
            AdUrlReporter.report(getContext(), AdInteractionUtil.buildClickUrl(getSdkAdInfo().getClk(), customRewardAd));
        }
        if (listener() != null) {
            listener().onAdClicked();
        }
    }

    public void callAdClosed() {
        if (listener() != null) {
            listener().onAdClosed();
        }
    }

    public void callReward(Map<String, Object> extra) {
        if (listener() != null) {
            listener().onReward(extra);
        }
    }

    public void callVideoLoaded() {
        if (media() != null) {
            media().onVideoLoaded();
        }
    }

    public void callVideoStart() {
        if (media() != null) {
            media().onVideoStart();
        }
    }

    public void callVideoPause() {
        if (media() != null) {
            media().onVideoPause();
        }
    }

    public void callVideoResume() {
        if (media() != null) {
            media().onVideoResume();
        }
    }

    public void callVideoCompleted() {
        if (media() != null) {
            media().onVideoCompleted();
        }
    }

    public void callSkippedVideo() {
        if (media() != null) {
            media().onSkippedVideo();
        }
    }

    public void callVideoError() {
        if (media() != null) {
            media().onVideoError();
        }
    }
}
