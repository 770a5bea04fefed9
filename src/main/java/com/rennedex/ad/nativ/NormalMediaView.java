package com.rennedex.ad.nativ;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.rennedex.ad.view.AdPlayerListener;
import com.rennedex.ad.view.CacheStateHelper;
import com.rennedex.ad.view.MgmsVideoTextureView;
import com.rennedex.ad.view.VideoErrorListener;
import com.rennedex.ad.view.VideoPreparedListener;
import com.rennedex.player.utils.MediaPlayerSetup;

/**
 * The media view of an own ad: plays the ad's video, or shows a solid placeholder for an image ad.
 * It tells its ad listener when its media is ready (once the listener is set) and when it is seen.
 */
public class NormalMediaView extends FrameLayout {
    private MediaAdListener adListener;
    private PreparedStartPlayListener preparedListener;
    private MediaPlayer player;
    private boolean muted;
    private boolean prepared;

    public NormalMediaView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x4F, 0xC3, 0xF7));
    }

    public void setPreparedStartPlayListener(PreparedStartPlayListener listener) {
        preparedListener = listener;
    }

    public void setAdListener(MediaAdListener listener) {
        adListener = listener;
        listener.onDataLoaded(this);
    }

    /**
     * Prepares the video through the SDK's player kit (cached download, prepare timeout), which
     * tells the prepared-start-play listener.
     */
    public void setVideoPath(String url) {
        player = new MediaPlayer();
        prepared = false;
        if (muted) {
            player.setVolume(0, 0);
        }
        CacheStateHelper state = new CacheStateHelper(0, 5000);
        state.callback = new AdPlayerListener() {
            @Override
            public void onSuccess(MediaPlayer mediaPlayer, boolean autoPlay) {
                prepared = true;
                // Shown before it was prepared: the video starts now.
                if (player != null && isShown()) {
                    player.start();
                }
                preparedListener.onPreparedStartPlay(0, 0, autoPlay);
            }

            @Override
            public void onTimeout() {
            }

            @Override
            public void onPrepareError(int code, String msg) {
                preparedListener.onPrepareError(code, msg);
            }

            @Override
            public void onStartDownload() {
                preparedListener.onStartDownload();
            }
        };
        MgmsVideoTextureView videoView = new MgmsVideoTextureView(getContext());
        videoView.cacheStateHelper = state;
        videoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                if (player != null) {
                    player.setSurface(new Surface(texture));
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        player.setOnPreparedListener(new VideoPreparedListener(videoView));
        player.setOnErrorListener(new VideoErrorListener(videoView));
        addView(videoView);
        MediaPlayerSetup.setupSource(player, state, url);
    }

    public void setPlayOnce(boolean once) {
        if (player != null) {
            player.setLooping(!once);
        }
    }

    public void setFromLogoVisibility(int visibility) {
    }

    public void setUseTransform(boolean useTransform) {
    }

    public void mute() {
        muted = true;
        if (player != null) {
            player.setVolume(0, 0);
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null && prepared) {
            player.start();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (player != null && prepared) {
            player.start();
        }
        if (adListener != null) {
            adListener.onADExposure();
        }
    }
}
