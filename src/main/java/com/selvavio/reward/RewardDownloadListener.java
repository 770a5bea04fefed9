package com.selvavio.reward;

import com.selvavio.deeplink.ResourceDownloader;
import com.selvavio.impl.AdUtils;
import com.selvavio.open.widget.ad.reward.RewardActivity;

/** Draws the reward ad's background once its images are downloaded. */
public class RewardDownloadListener implements ResourceDownloader.CompletionListener {
    public final RewardActivity activity;

    public RewardDownloadListener(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.renderBackground();
    }

    @Override
    public void onFailure() {
        AdUtils.logWarn(activity.slotId, "reward ad image download fail");
    }
}
