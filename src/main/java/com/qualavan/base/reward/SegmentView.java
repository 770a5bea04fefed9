package com.qualavan.base.reward;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qualavan.ImageLoader;
import com.qualavan.ResourceIds;
import com.qualavan.SoundController;
import com.qualavan.base.models.AdgainAdUnit;

/**
 * One reward ad page: the reward layout with the unit's video (or its poster image) playing, and
 * the reward countdown started once playback starts.
 */
public class SegmentView extends RewardBaseView {
    public final boolean inPager;

    public SegmentView(Context context, AdgainAdUnit adUnit, boolean inPager) {
        super(context, adUnit);
        this.inPager = inPager;
        if (postImage != null && adUnit.getImage_url() != null) {
            ImageLoader.with(context).load(adUnit.getImage_url()).into(postImage);
        }
        if (ctaButton != null) {
            ctaButton.setText(adUnit.getCTAText());
            ctaButton.setOnClickListener(v -> handleClick("1"));
        }
        if (adUnit.isVideoAd() && postMedia != null) {
            videoPlayer = new SoundController(context);
            videoPlayer.setMuted(adConfig.getSoundStatus() == 1);
            postMedia.addView(videoPlayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            videoPlayer.play(adUnit.getAdSourceFilePath(), this::startRewardTimer);
        } else {
            startRewardTimer();
        }
    }

    @Override
    public View createContentView(Context context) {
        return View.inflate(context, ResourceIds.getLayoutId(context, "qualavan_layout_reward"), null);
    }

    /** The reward has been granted: the countdown stops counting towards it. */
    public void markRewarded() {
        rewardDone = true;
    }

    public void close() {
        finishAd();
    }

    public void pause() {
        onPause();
        if (videoPlayer != null) videoPlayer.videoView.pause();
    }

    public void resume() {
        onResume();
        if (videoPlayer != null) videoPlayer.videoView.start();
    }
}
