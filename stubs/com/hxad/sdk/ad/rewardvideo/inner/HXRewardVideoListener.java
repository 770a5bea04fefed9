/*
 * Stand-in for the HX ad SDK (com.hxad.sdk), which no registry serves. Ad service: it is not rebuilt.
 * A request with a space id loads one plain placeholder ad (a solid view) once the SDK is started,
 * and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.hxad.sdk.ad.rewardvideo.inner;

import com.hxad.sdk.model.HXErrorInfo;

import java.util.Map;

public abstract class HXRewardVideoListener {
    public abstract void onAdLoadSucceed();

    public abstract void onAdLoadFailed(HXErrorInfo errorInfo);

    public abstract void onAdExposed();

    public abstract void onAdExposeFailed(HXErrorInfo errorInfo);

    public abstract void onAdClicked();

    public abstract void onVideoComplete();

    public abstract void onVideoError();

    public abstract void onReward(boolean verified, int amount, Map<String, Object> extra);

    public abstract void onAdClosed();
}
