package com.qualavan;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.qualavan.base.models.AdgainAdUnit;

/**
 * A splash ad that plays the unit's cached video full screen.
 */
public class VideoSplashAdView extends SplashAdView {
    public final VideoView videoView;

    public VideoSplashAdView(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean isPlayable(AdgainAdUnit adUnit) {
        if (adUnit == null || adUnit.getAdSourceFilePath() == null) {
            return false;
        }
        videoView.setVideoPath(adUnit.getAdSourceFilePath());
        videoView.setOnPreparedListener(mp -> videoView.start());
        checkAndPlay(adUnit, this);
        return true;
    }

    @Override
    public void onPause() {
        videoView.pause();
    }

    @Override
    public void onResume() {
        videoView.start();
    }
}
