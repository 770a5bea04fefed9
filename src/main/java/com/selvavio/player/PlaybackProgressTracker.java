/*
 * Polls the media players of registered video views on the main thread every 250 ms and turns
 * their positions into progress and milestone callbacks. The shared progressTask walks the
 * weak-reference list and drops views that are gone or no longer playing. For each remaining view
 * it computes the played percentage and fires each milestone once, before onProgress. It reposts
 * itself while tracking is set and views remain, and otherwise clears tracking. removeView prunes
 * the same list from outside and stops the task once the list is empty.
 */
package com.selvavio.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.selvavio.core.logging.Timber;
import com.selvavio.open.widget.video.StarsVideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 播放进度追踪器
 */
public class PlaybackProgressTracker {
    /**
     * Bound to the main looper, so progressTask always runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Weak references let a view be collected while still listed; collected entries are pruned by
     * progressTask and removeView.
     */
    public final List<WeakReference<StarsVideoView>> views = new ArrayList<>();
    /**
     * progressTask reposts itself only while this is true, and both stop paths reset it to false.
     */
    public boolean tracking = false;
    public final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // 通知所有视图更新进度
            Iterator<WeakReference<StarsVideoView>> iterator = views.iterator();
            while (iterator.hasNext()) {
                StarsVideoView view = iterator.next().get();
                // A view that was collected or has stopped playing leaves the list for good, which
                // lets the chain end once none remain.
                if (view == null || !view.playing) {
                    iterator.remove();
                    continue;
                }
                try {
                    MediaPlayer mediaPlayer = view.mediaPlayer;
                    if (mediaPlayer != null && mediaPlayer.isPlaying() && view.prepared) {
                        if (view.playerCallback != null) {
                            long playSize = view.mediaPlayer.getCurrentPosition();
                            long duration = view.mediaPlayer.getDuration();

                            // A zero or unknown duration skips this view for the tick, including
                            // its onProgress call, so there is no division by zero.
                            if (duration <= 0) {
                                continue;
                            }
                            // Computed in long arithmetic before narrowing: 30000 ms of 120000 ms
                            // gives 3000000 / 120000 = 25.
                            int percent = (int) (playSize * 100 / duration);
                            // playedSeconds holds the last milestone percent reached (0, 25, 50 or
                            // 75), so each milestone fires once per view. The else-if chain fires
                            // at most one milestone per tick, so a jump from 10% to 80% reports
                            // quarter, half and three-quarters on three successive ticks. The
                            // argument is whole seconds played: 30500 ms gives 30.
                            if (percent >= 25 && view.playedSeconds < 25) {
                                view.playerCallback.onQuarterPlayed((int) (playSize / 1000));
                                view.playedSeconds=25;
                            } else if (percent >= 50 && view.playedSeconds < 50) {
                                view.playerCallback.onHalfPlayed((int) (playSize / 1000));
                                view.playedSeconds=50;
                            } else if (percent >= 75 && view.playedSeconds < 75) {
                                view.playerCallback.onThreeQuartersPlayed((int) (playSize / 1000));
                                view.playedSeconds=75;
                            }
                            // Arguments are passed as (duration, playSize, percent), matching the
                            // interface's parameter order.
                            view.playerCallback.onProgress(view.mediaPlayer.getDuration(), (int) playSize, percent);
                        }
                    }
                } catch (Exception e) {
                    // An exception from one view is logged and the loop moves on to the next view.
                    Timber.e(e);
                }

            }
            // 如果还有追踪对象，继续定时任务
            if (tracking && !views.isEmpty()) {
                // Reposting from inside run keeps a single chain of ticks, 250 ms apart.
                handler.postDelayed(this, 250);
            } else if (tracking) {
                // With no views left the chain stops, because the task only reposts while tracking
                // is true.
                tracking = false;
                handler.removeCallbacks(progressTask);
            }
        }
    };

    /**
     * Holds the shared tracker, which the JVM creates once, when InstanceHolder is first used.
     */
    public static class InstanceHolder{
        public static final PlaybackProgressTracker instance = new PlaybackProgressTracker();
    }

    /**
     * Matches by reference, so only the given view object is removed, together with any collected
     * entries. If that empties the list, the tracking chain is stopped.
     */
    public synchronized void removeView(StarsVideoView view) {
        final Iterator<WeakReference<StarsVideoView>> iterator = views.iterator();
        while(iterator.hasNext()){
            final StarsVideoView tmp = iterator.next().get();
            if( tmp == view || tmp == null)
                iterator.remove();
        }
        if (views.isEmpty() && tracking) {
            tracking = false;
            handler.removeCallbacks(progressTask);
        }
    }
}
