package com.rennedex.platform.custom.reward;

import android.app.Activity;

import com.rennedex.core.ad.BaseAd;
import com.rennedex.core.ad.reward.RewardAdMediaListener;
import com.rennedex.core.ad.reward.RewardInteractionListener;
import com.rennedex.core.ad.reward.RewardVideoAd;

/**
 * The reward video that a custom adapter hands to the developer.
 */
public class MsCustomRewardAd extends BaseAd<RewardInteractionListener> implements RewardVideoAd {
    private final MsCustomRewardAdapter adapter;
    private RewardAdMediaListener mediaListener;

    public MsCustomRewardAd(MsCustomRewardAdapter adapter, String platform) {
        super(adapter, platform);
        this.adapter = adapter;
    }

    public RewardAdMediaListener getMediaListener() {
        return mediaListener;
    }

    @Override
    public void setMediaListener(RewardAdMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void showAd(Activity activity) {
        adapter.showAd(activity);
    }
}
