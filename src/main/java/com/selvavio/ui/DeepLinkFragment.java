/*
 * Ties an express ad view to its host's lifecycle through the FragmentHolder stored in callback.
 * onPause and onResume pause or resume the ad's video, shake hint and countdown. When the click is
 * intercepted, onStop fires the deeplink-start trackers, records the start time on the shared
 * Stopwatch and reports success; onStart then reads the elapsed time from that Stopwatch and fires
 * the end trackers. If onResume finds the click intercepted, it reports a deeplink failure.
 * onDestroy tears down the ad.
 */
package com.selvavio.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.selvavio.lifecycle.FragmentCallback;
import com.selvavio.core.bean.BuriedDataBuilder;
import com.selvavio.core.logging.Timber;
import com.selvavio.core.statistics.StatisticsImpl;
import com.selvavio.deeplink.CountdownTimer;
import com.selvavio.deeplink.DeepLinkManager;
import com.selvavio.deeplink.Stopwatch;
import com.selvavio.deeplink.TrackingUtils;
import com.selvavio.impl.AdUtils;
import com.selvavio.impl.NativeExpressAdImpl.ExpressCallbackImpl;
import com.selvavio.nativeexpress.NativeExpressAdView;
import com.selvavio.nativeexpress.NativeExpressAdView.FragmentHolder;
import com.selvavio.open.widget.StarsShakeHintView;
import com.selvavio.open.widget.video.StarsVideoView;

import java.util.Random;

public class DeepLinkFragment extends Fragment {

    /**
     * 用于互调callback
     */
    public FragmentCallback callback;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callback != null) {
            FragmentHolder holder = (FragmentHolder) callback;
            // 2599：回传播放进度的请求码
            if (requestCode == 2599 && resultCode == Activity.RESULT_OK && data != null) {
                int position = data.getIntExtra("currentPosition", 0);
                StarsVideoView videoView = holder.adView.videoView;
                if (videoView != null) {
                    // The position is stored on the view as well as passed to seekTo, so it is
                    // kept even when there is no MediaPlayer yet; play is called in both cases.
                    videoView.seekPosition = position;
                    MediaPlayer mediaPlayer = videoView.mediaPlayer;
                    if (mediaPlayer != null) {
                        mediaPlayer.seekTo(position);
                    }
                    holder.adView.videoView.play();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callback != null) {
            NativeExpressAdView adView = ((FragmentHolder) callback).adView;
            NativeExpressAdView.DestroyListener destroyListener = adView.destroyListener;
            // With a destroy listener, the owning express ad is destroyed through the listener
            // cast to ExpressCallbackImpl; otherwise only the view is released.
            if (destroyListener != null) {
                ((ExpressCallbackImpl) destroyListener).expressAd.destroy();
            } else {
                adView.release();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (callback != null) {
            FragmentHolder holder = (FragmentHolder) callback;
            // All steps share one try, so a failure in an early step skips the later pauses and is
            // only logged.
            try {
                NativeExpressAdView.setPaused(holder.adView, true);
                StarsVideoView videoView = holder.adView.videoView;
                if (videoView != null) {
                    videoView.pause(false);
                }
                StarsShakeHintView shakeHintView = holder.adView.shakeHintView;
                if (shakeHintView != null) {
                    shakeHintView.pause();
                }
                CountdownTimer countdownTimer = holder.adView.countdownTimer;
                if (countdownTimer != null) {
                    countdownTimer.pause();
                }
            } catch (Throwable e) {
                Timber.e(e);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (callback != null) {
            FragmentHolder holder = (FragmentHolder) callback;
            try {
                NativeExpressAdView adView = holder.adView;
                // If the intercepted click is still set on resume, the deeplink is treated as not
                // opened: the pending flag is cleared, DEEPLINK_FAIL is reported, and the failure
                // handler runs with the ad's activity.
                if (adView.clickIntercepted) {
                    NativeExpressAdView.setDeeplinkPending(adView, false);
                    DeepLinkManager manager = DeepLinkManager.Holder.INSTANCE;
                    Random random = TrackingUtils.RANDOM;
                    manager.reportEvent("DEEPLINK_FAIL", holder.adView.adBean, holder.adView.dspType,
                            holder.adView.slotId, holder.adView.uuid);
                    manager.onDeeplinkFailed(holder.adView.activity, holder.adView.adBean, null);
                }
                StarsVideoView videoView = holder.adView.videoView;
                // The video resumes only when autoPlay is set; the shake hint and countdown resume
                // either way.
                if (videoView != null && videoView.autoPlay) {
                    videoView.resumeIfNotPaused();
                }
                StarsShakeHintView shakeHintView = holder.adView.shakeHintView;
                if (shakeHintView != null) {
                    shakeHintView.resume();
                }
                CountdownTimer countdownTimer = holder.adView.countdownTimer;
                if (countdownTimer != null) {
                    countdownTimer.resume();
                }
            } catch (Throwable e) {
                Timber.e(e);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (callback != null) {
            FragmentHolder holder = (FragmentHolder) callback;
            try {
                long duration = Stopwatch.Holder.INSTANCE.getElapsedTime();
                // A value of -1 leads to the "no dp start" log and skips all reporting.
                if (duration != -1L) {
                    Timber.hiddenInPrint().d("dp background duration:" + duration);
                    // End trackers fire only when the ad has tracking info and the first item's
                    // deeplinkEnd list is not empty.
                    if (AdUtils.hasTrackingInfo(holder.adView.adBean)
                            && AdUtils.isNotEmpty(holder.adView.adBean.items.get(0).tracking.deeplinkEnd)) {
                        Random random = TrackingUtils.RANDOM;
                        NativeExpressAdView adView = holder.adView;
                        TrackingUtils.reportUrls("DEEPLINK_END", adView.dspType,
                                adView.adBean.items.get(0).tracking.deeplinkEnd);
                    }
                    StatisticsImpl instance = StatisticsImpl.getInstance();
                    BuriedDataBuilder builder = new BuriedDataBuilder();
                    NativeExpressAdView adView = holder.adView;
                    // The elapsed duration is sent as sdk_dp_reception together with the slot id
                    // and uuid.
                    instance.sendBuriedData("sdk_dp_reception", builder.setDp(adView.slotId, adView.uuid, duration));
                } else {
                    Timber.hiddenInPrint().d("no dp start");
                }
            } catch (Throwable e) {
                Timber.e(e);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (callback != null) {
            FragmentHolder holder = (FragmentHolder) callback;
            try {
                NativeExpressAdView adView = holder.adView;
                // Moving to the background while the click is intercepted is counted as the
                // deeplink target opening.
                if (adView.clickIntercepted) {
                    NativeExpressAdView.setDeeplinkPending(adView, false);
                    Timber.hiddenInPrint().d("deeplink background start");
                    if (AdUtils.hasTrackingInfo(holder.adView.adBean)
                            && AdUtils.isNotEmpty(holder.adView.adBean.items.get(0).tracking.deeplinkStart)) {
                        Random random = TrackingUtils.RANDOM;
                        TrackingUtils.reportUrls("DEEPLINK_START", holder.adView.dspType,
                                holder.adView.adBean.items.get(0).tracking.deeplinkStart);
                    }
                    // Records the start time on the shared Stopwatch that onStart later reads
                    // through getElapsedTime.
                    Stopwatch.Holder.INSTANCE.startTime = System.currentTimeMillis();
                    StatisticsImpl instance = StatisticsImpl.getInstance();
                    BuriedDataBuilder builder = new BuriedDataBuilder();
                    // sdk_dp_background is sent with a duration of 0, since timing only starts
                    // here.
                    instance.sendBuriedData("sdk_dp_background",
                            builder.setDp(holder.adView.slotId, holder.adView.uuid, 0L));
                    AdUtils.logTagged(holder.adView.slotId, "deeplink success", new Object[0]);
                    DeepLinkManager manager = DeepLinkManager.Holder.INSTANCE;
                    Random random = TrackingUtils.RANDOM;
                    // Success is reported at stop time, before the user returns.
                    manager.reportEvent("DEEPLINK_SUCCESS", holder.adView.adBean, holder.adView.dspType,
                            holder.adView.slotId, holder.adView.uuid);
                }
            } catch (Throwable e) {
                Timber.e(e);
            }
        }
    }
}
