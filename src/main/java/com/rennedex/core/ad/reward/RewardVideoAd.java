package com.rennedex.core.ad.reward;

import android.app.Activity;

import com.rennedex.core.domain.SdkAdInfo;

/**
 * 激励视频广告
 */
public interface RewardVideoAd {
    void showAd(Activity activity);

    void setInteractionListener(RewardInteractionListener listener);

    void setMediaListener(RewardAdMediaListener listener);

    SdkAdInfo getData();

    boolean isAdValid();
}
