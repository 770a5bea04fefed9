package com.qualavan;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * The video player of interstitial and reward ads: plays the unit's video file, mutes on demand,
 * and pauses while a dialog covers it.
 */
public class SoundController extends FrameLayout {
    public final VideoView videoView;
    public MediaPlayer player;
    public boolean muted;
    public Runnable onStart;

    public SoundController(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(mp -> {
            player = mp;
            setMuted(muted);
            videoView.start();
            if (onStart != null) onStart.run();
        });
    }

    public void play(String path, Runnable onStart) {
        this.onStart = onStart;
        videoView.setVideoPath(path);
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        if (player != null) {
            try {
                player.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public long getDuration() {
        return videoView.getDuration();
    }

    public void onDialogShown() {
        videoView.pause();
    }

    public void onDialogDismissed() {
        videoView.start();
    }
}
