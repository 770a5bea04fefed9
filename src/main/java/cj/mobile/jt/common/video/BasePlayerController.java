/*
 * Base for player controllers that split work between two threads: a Handler on the main looper
 * for listener callbacks and UI work, and a dedicated HandlerThread whose Handler runs player
 * operations. The class implements both the TextureView and SurfaceHolder callback interfaces, so
 * a subclass can receive surface events from either kind of view. startPlayerThread must run
 * before postToPlayerThread can deliver anything, and once released is true, player-thread posts
 * are dropped with a log. The state flags are volatile or atomic because they are written on one
 * thread and read on another.
 */
package cj.mobile.jt.common.video;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.TextureView;

import java.util.concurrent.atomic.AtomicBoolean;

import cj.mobile.jt.common.log.AdLogger;

/**
 * 基础播放控制器
 * 支持TextureView和SurfaceView，实现双线程分离架构：
 * - 主线程：UI更新、回调通知
 * - 播放线程：播放器操作、视频处理
 */
public abstract class BasePlayerController implements TextureView.SurfaceTextureListener, SurfaceHolder.Callback {
    // 主线程Handler，用于UI更新和回调
    public final Handler mainHandler;
    // 播放器操作线程，用于播放器控制
    public HandlerThread playerThread;
    // 播放器操作线程的Handler
    public Handler playerHandler;
    // 监听器
    public final PlayerListener listener;

    public SurfaceHolder surfaceHolder;

    /**
     * Checked by postToPlayerThread; once true, every later task is dropped with a log.
     */
    public final AtomicBoolean released = new AtomicBoolean(false);
    // 播放器状态标志
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public volatile boolean playing = false;
    public volatile boolean paused = false;
    public volatile boolean muted = false;
    public volatile boolean completed = false;

    /**
     * 启动播放器线程
     */
    public final void startPlayerThread() {
        // A new thread is built only when none exists or the old one has quit, so a second call
        // while the thread runs does nothing; the hashCode suffix ties the thread name to this
        // instance.
        if (playerThread == null || !playerThread.isAlive()) {
            String threadName = "JTPlayerThread-" + hashCode();
            playerThread = new HandlerThread(threadName);
            playerThread.start();
            // The Handler is created after start() because a HandlerThread's getLooper() blocks
            // until the thread has prepared its looper.
            playerHandler = new Handler(playerThread.getLooper());
        }
    }

    /**
     * 停止播放器线程
     */
    public final void stopPlayerThread() {
        if (playerHandler != null) {
            // A null token removes every pending task, so queued data-source or start tasks do not
            // run after shutdown is requested.
            playerHandler.removeCallbacksAndMessages(null);
        }

        if (playerThread != null && playerThread.isAlive()) {
            // 安全退出线程
            playerThread.quitSafely();
            // Clearing both fields lets a later startPlayerThread build a fresh thread, and until
            // then postToPlayerThread logs instead of posting.
            playerThread = null;
            playerHandler = null;
        }
    }

    /**
     * 在主线程执行任务
     */
    public final void postToMainThread(Runnable task) {
        if (mainHandler != null) {
            mainHandler.post(task);
        }
    }

    /**
     * 在播放器线程执行任务，播放器已释放时忽略
     */
    public final void postToPlayerThread(Runnable task) {
        if (released.get()) {
            AdLogger.c("BasePlayerController", "Player is released, operation ignored");
            return;
        }

        // A null handler means startPlayerThread has not run or stopPlayerThread has cleared it;
        // the task is dropped, not kept for later.
        if (playerHandler != null) {
            playerHandler.post(task);
        } else {
            AdLogger.b("BasePlayerController", "PlayerHandler is null");
        }
    }

    public BasePlayerController(PlayerListener listener) {
        this.listener = listener;
        // Bound to the main looper whatever thread builds the controller, so postToMainThread
        // always targets the UI thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }
}
