package com.qualavan;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

/**
 * A video ad player: a VideoView with a cover image until playback starts, reporting start,
 * progress and completion to its listener.
 */
public class AdView extends FrameLayout {
    private final VideoView videoView;
    private final ImageView coverView;
    private VideoProgressListener listener;
    private boolean autoPlay;
    private boolean muted;
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (listener != null && videoView.isPlaying()) {
                listener.onProgressUpdate(videoView.getCurrentPosition(), videoView.getDuration());
            }
            postDelayed(this, 500);
        }
    };

    public AdView(Context context) {
        super(context);
        videoView = new VideoView(context);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(mp -> {
            mp.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
            if (listener != null) listener.onVideoLoad();
            if (autoPlay) start();
        });
        videoView.setOnCompletionListener(mp -> {
            removeCallbacks(progress);
            if (listener != null) listener.onVideoCompleted();
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            removeCallbacks(progress);
            if (listener != null) listener.onVideoError(new com.qualavan.api.AdError(what, "video error " + extra));
            return true;
        });
    }

    /** Muted playback, and whether the video may play at all (else only the cover shows). */
    public void setPlaybackOptions(boolean muted, boolean canPlay) {
        this.muted = muted;
        videoView.setVisibility(canPlay ? VISIBLE : GONE);
    }

    public ImageView getCoverView() {
        return coverView;
    }

    public void setVideoListener(VideoProgressListener listener) {
        this.listener = listener;
    }

    public void setVideo(String url, String title) {
        videoView.setContentDescription(title);
        videoView.setVideoPath(url);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    private void start() {
        coverView.setVisibility(GONE);
        videoView.start();
        if (listener != null) listener.onVideoStart();
        post(progress);
    }

    public long getDuration() {
        return videoView.getDuration();
    }

    public void loadAd(com.qualavan.base.models.AdgainAdUnit unit) {
        if (unit.getVideoThumbUrl() != null) {
            ImageLoader.with(getContext()).load(unit.getVideoThumbUrl()).into(coverView);
        }
        setVideo(unit.getVideo_url(), unit.getTitle());
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        videoView.pause();
        setVisibility(GONE);
    }

    public void destroy() {
        removeCallbacks(progress);
        videoView.stopPlayback();
        listener = null;
    }
}
