package com.quaralix.sdk.core.video;

import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import com.quaralix.sdk.CountDownListener;
import com.quaralix.sdk.core.scene.base.CommonInteractionListener;

/**
 * 广告视频播放器：准备好后开始播放，回报开始、进度、完成与错误；可静音切换
 */
public class YoMediaPlayer {
    public final String url;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private CommonInteractionListener videoListener;
    private CountDownListener progressListener;
    private boolean prepared;
    private boolean prepareError;
    private boolean startPlayed;
    private boolean voiceMute = true;
    private boolean paused;
    private boolean completed;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            MediaPlayer mp = player;
            if (mp != null && prepared && progressListener != null) {
                progressListener.onTick(mp.getCurrentPosition(), mp.getDuration());
            }
            if (mp != null && !paused) {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    public YoMediaPlayer(String url) {
        this.url = url;
        if (url == null || url.isEmpty()) {
            prepareError = true;
            return;
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(url);
            player.setOnPreparedListener(mp -> {
                prepared = true;
                applyVolume();
                if (!paused) {
                    start();
                }
            });
            player.setOnCompletionListener(mp -> {
                completed = true;
                handler.removeCallbacks(progressTick);
                if (videoListener != null) {
                    videoListener.onVideoComplete();
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                prepareError = true;
                if (videoListener != null) {
                    videoListener.onVideoError(what, "video error " + what + "/" + extra);
                }
                return true;
            });
            player.prepareAsync();
        } catch (Throwable e) {
            prepareError = true;
        }
    }

    public void setVideoListener(CommonInteractionListener listener) {
        this.videoListener = listener;
    }

    public void setProgressListener(CountDownListener listener) {
        this.progressListener = listener;
    }

    public void bindTextureView(TextureView textureView, ViewGroup container) {
        if (textureView == null || player == null) {
            return;
        }
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (player != null) {
                    player.setSurface(new Surface(surface));
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    private void start() {
        if (player == null || !prepared || completed) {
            return;
        }
        player.start();
        if (!startPlayed) {
            startPlayed = true;
            if (videoListener != null) {
                videoListener.onVideoStart();
            }
        }
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(progressTick);
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        paused = false;
        start();
    }

    public void destroy() {
        handler.removeCallbacks(progressTick);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void applyVolume() {
        if (player != null) {
            float volume = voiceMute ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    public void changeVoiceStatus() {
        voiceMute = !voiceMute;
        applyVolume();
    }

    public boolean isVoiceMute() {
        return voiceMute;
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    public boolean isPrepareError() {
        return prepareError;
    }

    public boolean isStartPlayed() {
        return startPlayed;
    }
}
