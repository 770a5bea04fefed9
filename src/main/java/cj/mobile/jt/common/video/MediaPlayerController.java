/*
 * Drives an android.media.MediaPlayer and relays its events to a listener. Each MediaPlayer
 * callback becomes a small task posted to the main thread. Operations such as setting the data
 * source or attaching a surface are posted as tasks to the player thread started in the
 * constructor. Surfaces come from either a TextureView or a SurfaceView; when one is destroyed,
 * the player is paused and the reference is cleared, but the MediaPlayer is not released. The
 * shown tasks that touch mediaPlayer do nothing while it is null, so initPlayer must have run
 * before they can act.
 */
package cj.mobile.jt.common.video;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import cj.mobile.jt.common.log.AdLogger;

/**
 * 基于MediaPlayer的播放控制器
 */
public final class MediaPlayerController extends BasePlayerController implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {
    // MediaPlayer相关对象
    public MediaPlayer mediaPlayer;
    /**
     * Set when a TextureView surface appears and nulled when it is destroyed; the SurfaceView path
     * keeps its holder in surfaceHolder instead.
     */
    public Surface surface;

    public String dataSource;

    public MediaPlayerController(PlayerListener playerListener) {
        super(playerListener);
        // 启动播放器线程
        startPlayerThread();
    }

    /**
     * 设置数据源
     */
    public final void setDataSource(String url) {
        // Returns at once; the source is applied later on the player thread, or dropped with a log
        // if the controller is released or has no thread.
        AdLogger.a("PlayerController", "setDataSource: " + url);

        // 在播放器线程执行数据源设置
        postToPlayerThread(new SetDataSourceTask(this, url));
    }

    /**
     * 获取视频总时长（毫秒）
     */
    public final long getDuration() {
        if (mediaPlayer != null) {
            try {
                // MediaPlayer returns an int, widened here to long.
                return mediaPlayer.getDuration();
            } catch (Exception e) {
                AdLogger.a("PlayerController", "getDuration error", e);
            }
        }
        // A missing player and a throwing getDuration both yield 0.
        return 0;
    }

    /**
     * 初始化播放器
     */
    public final void initPlayer() {
        try {
            AdLogger.a("PlayerController", "initPlayer");
            // 先释放之前的资源
            releasePlayer();

            // 创建普通的MediaPlayer
            mediaPlayer = new MediaPlayer();
            // Set only after construction succeeds; if it throws, the flag keeps its previous
            // value and mediaPlayer stays null.
            initialized.set(true);
            AdLogger.a("PlayerController", "MediaPlayer created successfully");

        } catch (Exception e) {
            AdLogger.a("PlayerController", "initPlayer error", e);
        }
    }

    /**
     * 释放播放器资源
     */
    public final void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                // The display is detached before reset and release, and the field is cleared below
                // even if one of these calls throws.
                mediaPlayer.setDisplay(null);
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (Exception e) {
                AdLogger.a("PlayerController", "releaseMediaPlayer error", e);
            }
            mediaPlayer = null;
        }
        // The flags are reset even when there was no player to release.
        playing = false;
        paused = false;
        completed = false;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer player, int percent) {
        postToMainThread(new BufferingUpdateTask(this, percent));
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        AdLogger.b("PlayerController", "onCompletion  ---");
        playing = false;
        paused = false;
        completed = true;

        // The flags are updated before the task is posted, so CompletionTask already sees playing
        // as false when it decides whether to restart a loop.
        postToMainThread(new CompletionTask(this));
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        String errorMsg = "播放器错误: what=" + what + ", extra=" + extra;
        postToMainThread(new ErrorTask(this, what, errorMsg));
        // Returning true tells MediaPlayer the error was handled, so it does not also invoke
        // onCompletion.
        return true;
    }

    @Override
    public final boolean onInfo(MediaPlayer player, int what, int extra) {
        postToMainThread(new InfoTask(this, what, extra));
        // Returning false leaves the info event unconsumed; it is still forwarded through
        // InfoTask.
        return false;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        postToMainThread(new PreparedTask(this));
    }

    @Override
    public final void onSeekComplete(MediaPlayer player) {
        postToMainThread(new SeekCompleteTask(this));
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        AdLogger.a("PlayerController", "onSurfaceTextureAvailable");
        // The Surface is wrapped on the UI thread where this callback arrives, but attaching it to
        // the player is deferred to the player thread.
        surface = new Surface(surfaceTexture);

        // 在播放器线程设置Surface
        postToPlayerThread(new SurfaceAvailableTask(this));
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        AdLogger.a("PlayerController", "onSurfaceTextureDestroyed");
        // 在销毁Surface之前，先处理播放器状态
        boolean wasPlaying = mediaPlayer != null && mediaPlayer.isPlaying();
        int currentPosition = 0;
        if (mediaPlayer != null) {
            try {
                currentPosition = mediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                AdLogger.a("PlayerController", "getCurrentPosition error", e);
            }
        }
        // 暂停播放器但不停止
        if (mediaPlayer != null && wasPlaying) {
            try {
                mediaPlayer.pause();
                playing = false;
                paused = true;
            } catch (Exception e) {
                AdLogger.a("PlayerController", "pause on surface destroy error", e);
            }
        }

        this.surface = null;

        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        AdLogger.a("PlayerController", "onSurfaceTextureSizeChanged");
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        postToMainThread(new VideoSizeTask(this, width, height));
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        AdLogger.a("PlayerController", "surfaceChanged");
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        AdLogger.a("PlayerController", "surfaceCreated");
        this.surfaceHolder = holder;

        postToPlayerThread(new SurfaceCreatedTask(this));
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        AdLogger.a("PlayerController", "surfaceDestroyed");

        // Same pause-on-destroy handling as the TextureView path, done synchronously because the
        // surface must not be used after this callback returns.
        boolean wasPlaying = mediaPlayer != null && mediaPlayer.isPlaying();
        if (mediaPlayer != null && wasPlaying) {
            try {
                mediaPlayer.pause();
                playing = false;
                paused = true;
            } catch (Exception e) {
                AdLogger.a("PlayerController", "pause on surface destroy error", e);
            }
        }

        this.surfaceHolder = null;
    }
}
