/*
 * Plays a local file or a URL through a MediaPlayer into this TextureView. The player is built in
 * onSurfaceTextureAvailable() and prepared in the background. onPrepared() then seeks to the saved
 * position, starts playback and sizes the view. A started view is registered with the shared
 * PlaybackProgressTracker. seekPosition carries the position across pause, surface loss and
 * rebuilds. Attaching to a window calls play(); detaching releases the player, the surface and
 * audio focus.
 */
package com.selvavio.open.widget.video;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvavio.core.logging.Timber;
import com.selvavio.deeplink.DisplayUtils;
import com.selvavio.impl.AdUtils;
import com.selvavio.player.PlaybackProgressTracker;
import com.selvavio.player.ProgressListener;

import java.io.File;
import java.lang.ref.WeakReference;

public class StarsVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    public int sourceType;  //1-file 2-url
    public File videoFile;
    public String url;
    public MediaPlayer mediaPlayer;
    public Surface surface;
    public ProgressListener playerCallback;
    public int mode = 1;  //3：view的宽高比与视频宽高一致 4：fitCenter
    /**
     * Position in milliseconds that the next prepare seeks to. It is updated on pause, on surface
     * loss, on completion and on release, not while playing.
     */
    public int seekPosition = 0;
    public boolean prepared;
    public boolean attached;
    public boolean autoPlay;
    public boolean muted = true;
    public boolean playing;
    public boolean manualPause;
    /**
     * Makes only the first successful prepare change the layout params, so a later rebuild keeps
     * the size.
     */
    public boolean layoutApplied;
    public AudioManager audioManager;
    public AudioManager.OnAudioFocusChangeListener focusListener;
    public int playedSeconds = 0;


    public StarsVideoView(Context context) {
        this(context, null);
    }

    public StarsVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Audio focus is requested here, once per view instance.
     */
    public StarsVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            setSurfaceTextureListener(this);
            requestAudioFocus(context);

        } catch (Exception e) {
            AdUtils.handleException(e);
        }
    }


    public void setSource(int sourceType, File video, String netPath) {
        this.sourceType = sourceType;
        this.videoFile = video;
        this.url = netPath;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setPlayerCallBack(ProgressListener callback) {
        this.playerCallback = callback;
    }


    public final void requestAudioFocus(Context context) {
        //设置音频焦点监听
        try {
            this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            focusListener = focusChange -> onAudioFocusChange(focusChange);
            audioManager.requestAudioFocus(focusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } catch (Exception e) {
            Timber.e(e);
        }
    }


    /**
     * Focus losses call pause(false), so a later resumeIfNotPaused() can resume what was not
     * paused by the user.
     */
    private void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                play();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                pause(false);
                break;
            default:
                break;
        }
    }

    private void onPrepared(int width, int height, MediaPlayer mp) {
        prepared = true;
        mp.seekTo(seekPosition);
        // Starts only when the media has a length and the view is attached or set to autoplay.
        // Attaching before prepare has ended is handled here, since play() does nothing until
        // prepared.
        if (mp.getDuration() > 0 && (autoPlay || attached)) {
            play();
        }
        try {
            //根据视频宽高比设置控件的布局参数
            if (!layoutApplied) {
                int videoWidth = mediaPlayer.getVideoWidth();
                int videoHeight = mediaPlayer.getVideoHeight();
                // The parent must be a ConstraintLayout, or this cast throws and the catch leaves
                // the layout as it was.
                ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) getLayoutParams();
                // Height 0 means match constraints, so the dimension ratio sets the height.
                param.height = 0;
                if (mode == 1) {
                    if (videoWidth < videoHeight) {
                        // A portrait video gets a width as if 210 dp tall. For 720x1280: 720 * 210
                        // / 1280 = 118 dp.
                        int dp = (int) (videoWidth * 1f * 210 / videoHeight);
                        param.width = DisplayUtils.dpToPx(dp);
                    }
                    param.dimensionRatio = videoWidth + ":" + videoHeight;
                } else if (mode == 3) {
                    param.dimensionRatio = videoWidth + ":" + videoHeight;
                } else if (mode == 4) {
                    //fitCenter
                    int w = width;
                    int h = height;
                    float videoRatio = videoWidth * 1f / videoHeight;
                    float parentRatio = w * 1f / h;
                    // Fits inside the surface. For a 1080x1920 surface and a 1920x1080 video, the
                    // surface ratio 0.5625 is below 1.78, so the size becomes 1080x607.
                    if (parentRatio > videoRatio) {
                        w = (int) (h * videoRatio);
                    } else {
                        h = (int) (w / videoRatio);
                    }
                    param.width = w;
                    param.height = h;
                } else {
                    //按控件设置时，如果是竖屏配置，则强制铺满，如果是横屏配置，则按固定高度宽度自适应
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        param.width = width;
                        param.height = height;
                        param.dimensionRatio = null;
                    } else {
                        param.height = height;
                        param.dimensionRatio = videoWidth + ":" + videoHeight;
                    }
                }
                setLayoutParams(param);
                layoutApplied = true;
            }

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Does nothing unless a prepared player exists and is not already playing. The listener
     * receives the current position before start().
     */
    public void play() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                return;
            }
            if (mediaPlayer != null && prepared) {
                if (playerCallback != null) {
                    playerCallback.onPlayError(mediaPlayer.getCurrentPosition());
                }
                mediaPlayer.start();
                playing = true;
                PlaybackProgressTracker tracker = PlaybackProgressTracker.InstanceHolder.instance;
                // Each start adds another weak reference. The progress task is posted only when
                // the tracker was idle.
                synchronized (tracker) {
                    tracker.views.add(new WeakReference<>(this));
                    if (!tracker.tracking) {
                        if (!tracker.tracking) {
                            tracker.tracking = true;
                            tracker.handler.post(tracker.progressTask);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Skips playback after a pause(true). play() does not clear manualPause; only a later
     * effective pause() call changes it.
     */
    public void resumeIfNotPaused() {
        if (manualPause) return;
        play();
    }


    public void release() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (surface != null) {
                surface.release();
                surface = null;
            }
            // Abandons focus once and nulls both fields, so repeated release() calls skip this.
            if (audioManager != null && focusListener != null) {
                audioManager.abandonAudioFocus(focusListener);
                focusListener = null;
                audioManager = null;
            }
            playing = false;
            prepared = false;
            seekPosition = 0;
            playedSeconds = 0;
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void onCompletion(MediaPlayer mp) {
        try {
            // Acts only when duration and position are both non-zero. It rewinds, stops tracking
            // and passes the length in whole seconds, so 15500 ms gives 15.
            if (mediaPlayer.getDuration() != 0 && mediaPlayer.getCurrentPosition() != 0) {
                seekPosition = 0;
                mp.seekTo(0);
                playing = false;
                PlaybackProgressTracker.InstanceHolder.instance.removeView(this);
                playedSeconds = 0;
                if (playerCallback != null) {
                    playerCallback.onHalfPlayedReserved(mediaPlayer.getDuration() / 1000);
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public void pause(boolean userOrClick) {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                // Saved so play() after prepare, or a rebuilt player, resumes from here.
                seekPosition = mediaPlayer.getCurrentPosition();
                if (playerCallback != null) {
                    playerCallback.onStart();
                }
                manualPause = userOrClick;
                playing = false;
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * With no player the flag stays as it is. Otherwise the new value is applied at once, with
     * volume 0 or 1 on both channels.
     */
    public void toggleMute() {
        try {
            if (mediaPlayer != null) {
                muted = !muted;
                if (muted) {
                    mediaPlayer.setVolume(0, 0);
                } else {
                    mediaPlayer.setVolume(1, 1);
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Returns the saved position, not the live player position.
     */
    public int getCurrentPosition() {
        return seekPosition;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        Timber.hiddenInPrint().d("onViewAttachedToWindow: 视图附着到窗口，自动播放");
        play();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        Timber.hiddenInPrint().d("onViewDetachedFromWindow: 视图从窗口分离，暂停播放");
        // Full release: a later attach has to get a new surface texture before anything plays.
        release();
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        try {
            // With no non-empty file and no URL, no player is built.
            if ((videoFile == null || !videoFile.exists() || videoFile.length() <= 0) && TextUtils.isEmpty(url)) {
                return;
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            if (this.surface != null) {
                this.surface.release();
            }
            mediaPlayer = new MediaPlayer();
            prepared = false;
            mediaPlayer.setOnPreparedListener(mp -> onPrepared(width, height, mp));
            mediaPlayer.setOnCompletionListener(mp -> onCompletion(mp));
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        return true;
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        return true;
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        return true;
                    }
                    return false;
                }
            });
            // Returning false lets MediaPlayer go on to call the completion listener after an
            // error.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return false;
                }
            });
            // A missing file makes the URL the source whatever type was set. A type other than 1
            // or 2 sets no data source.
            if (videoFile == null) {
                sourceType = 2;
            }
            if (sourceType == 1) {
                mediaPlayer.setDataSource(getContext(), Uri.fromFile(videoFile));
            } else if (sourceType == 2) {
                mediaPlayer.setDataSource(url);
            }
            this.surface = new Surface(surface);
            mediaPlayer.setSurface(this.surface);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();

            // The volume follows the muted flag for each newly built player.
            if (muted) {
                mediaPlayer.setVolume(0, 0);
            } else {
                mediaPlayer.setVolume(1, 1);
            }
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                // Keeps the position so the next available surface resumes from it through
                // onPrepared().
                seekPosition = mediaPlayer.getCurrentPosition();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (this.surface != null) {
                this.surface.release();
                this.surface = null;
            }
            playing = false;
        } catch (Exception e) {
            Timber.e(e);
        }
        // True tells TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {

    }

}
