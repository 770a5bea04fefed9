/*
 * Receives the load events of a splash video and drives the AdController it shares with the other
 * splash listeners. A wait timeout reschedules showing with whatever time remains. A prepare error
 * falls back to the video cover, then the default image, then reports failure. A successful
 * prepare configures adHolder.mediaView, routes render failures back into the error path, sizes
 * the countdown once the video loads, and starts playback when the splash may play.
 */
package com.rennedex.ad;

import android.text.TextUtils;
import android.view.View;

import com.rennedex.ad.nativ.MediaAdListener;
import com.rennedex.ad.nativ.VideoLoadListener;
import com.rennedex.ad.splash.MgmsSplashRootView;
import com.rennedex.ad.splash.SplashAd;
import com.rennedex.ad.splash.SplashAdData;
import com.rennedex.ad.splash.SplashSkipView;
import com.rennedex.ad.splash.SplashSlot;
import com.rennedex.core.ad.recycler.NativeAdMediaListener;
import com.rennedex.core.exception.ErrorCode;
import com.rennedex.core.router.log.bean.LoadResState;
import com.rennedex.core.service.logrecord.EventLogger;
import com.rennedex.core.utils.AdUrlHelper;
import com.rennedex.core.utils.EventReporter;
import com.rennedex.core.utils.LogUtil;
import com.rennedex.platform.ad_adapter.recycler.NativeMediaListenerAdapter;

import java.util.List;

public class SplashVideoListener implements VideoLoadListener {
    public final AdController adHolder;
    public final SplashAdData splashAd;
    public final MgmsSplashRootView splashRootView;
    public final SplashAd splashAdapterListener;
    public final View skipView;
    public final SplashSlot adInfo;
    public final int showTimeout;
    /**
     * Taken from System.currentTimeMillis and combined with showTimeout in onWaitTimeout to get
     * the time still left.
     */
    public final long startTime;

    public SplashVideoListener(AdController adHolder, SplashAdData splashAd, MgmsSplashRootView splashRootView, SplashAd splashAdapterListener, View skipView, SplashSlot adInfo, int showTimeout, long startTime) {
        this.adHolder = adHolder;
        this.splashAd = splashAd;
        this.splashRootView = splashRootView;
        this.splashAdapterListener = splashAdapterListener;
        this.skipView = skipView;
        this.adInfo = adInfo;
        this.showTimeout = showTimeout;
        this.startTime = startTime;
    }

    @Override //开始开屏超时倒计时
    public void onWaitTimeout() {
        // Parsed as cover unknown, or cover not ready and default-image state unknown. When the
        // cover is ready, or it is not ready but the default-image state is known, nothing is
        // rescheduled.
        if (adHolder.videoCoverReady == null || !adHolder.videoCoverReady && adHolder.defImageReady == null) {
            LogUtil.dev("AdNative", adHolder.videoCoverReady == null ? "wait video cover3" : "wait defImage3");
            // With showTimeout 3000 and 1200 ms elapsed, showing is rescheduled 1800 ms out. If
            // more time has passed than showTimeout, the value is negative and is passed on
            // unchanged.
            long time = showTimeout - (System.currentTimeMillis() - startTime);
            adHolder.scheduleShow(time);
        }
    }

    @Override
    public void onPrepareError(int errorCode, String errorMsg) {
        //广告异常处理
        EventReporter.report(splashAd.ad.getEventUrl(), 13, errorCode, errorMsg + "" + adInfo.getCid());
        try {
            // Cover images win over the default image; only this branch passes image data on to
            // showSplashAd.
            if (adHolder.coverImages != null && adHolder.coverImages.length > 0) {
                LogUtil.d("AdNative", "native video fail. use cover");
                // Overwrites the slot's first image URL so later reads see the fallback. An empty
                // or null array throws, and the catch below turns that into an error report.
                adInfo.getImageUrls()[0] = adInfo.getVideo_cover();
                AdUrlHelper.sendMonitor(adInfo.getMonitorUrl());
                adHolder.showSplashAd(splashAdapterListener, adInfo, splashAd, splashRootView, skipView, adHolder.coverImages);
            } else if (!TextUtils.isEmpty(adInfo.getDefImage())) {
                LogUtil.d("AdNative", "native video fail. use defImage");
                adInfo.getImageUrls()[0] = adInfo.getDefImage();
                AdUrlHelper.sendMonitor(adInfo.getMonitorUrl());
                adHolder.showSplashAd(splashAdapterListener, adInfo, splashAd, splashRootView, skipView, null);
            } else {
                LogUtil.d("AdNative", "native video fail. invalid defImage");
                EventLogger.prepareEvent(5, "", adHolder.loadInfo, new LoadResState().setFail(errorCode));
                adHolder.notifyError(splashAdapterListener, errorMsg, errorCode);
            }

        } catch (Throwable e) {
            e.printStackTrace();
            adHolder.notifyError(splashAdapterListener, errorMsg, errorCode);
            EventLogger.prepareEvent(5, "", adHolder.loadInfo, new LoadResState().setFail(errorCode));
        }
    }

    @Override
    public void onPreparedStartPlay(int type, int eventCode, boolean success) {
        try {

            // Sent even when success is false; the flag is carried only in the LoadResState.
            EventReporter.report(splashAd.ad.getEventUrl(), 13, 200, "splash video load success");
            EventLogger.prepareEvent(5, "", adHolder.loadInfo, new LoadResState().setSuccess(2, 1, success ? 1 : 0));
            if (success) {
                adHolder.setStage(2);
            }
            // Created before the media listener so onVideoLoaded can set its countdown through
            // this captured variable.
            SplashSkipView view = AdController.createSkipView(adHolder, splashAd, splashRootView, splashAdapterListener, skipView);
            adHolder.mediaView.setConfigWidth(adInfo.width);
            adHolder.mediaView.setConfigHeight(adInfo.height);
            adHolder.mediaView.setPlayOnce(true);
            adHolder.mediaView.applyConfig();
            adHolder.mediaView.setIsEyes(adInfo.isEyes);
            adHolder.mediaView.setUseTransform(false);
            adHolder.mediaView.setDisplayMode(2);
            adHolder.mediaView.setFromLogoVisibility(View.GONE);
            adHolder.mediaView.setFromLogo(null);

            adHolder.mediaView.setAdListener(new MediaAdListener() {
                @Override
                public void onDataLoaded(Object o) {
                    List ads = (List) o;
                }

                @Override
                public void onADExposure() {
                }
                @Override
                public void onAdRenderFail(String error, int code) {
                    // Render failures reuse onPrepareError, so they also try the cover and
                    // default-image fallbacks.
                    onPrepareError(ErrorCode.PLAYER_ERROR, "player error." + code + error);
                }
            });

            adHolder.mediaView.setNativeAdMediaListener(new NativeMediaListenerAdapter(adInfo, new NativeAdMediaListener() {
                @Override
                public void onVideoLoaded() {
                    AdController.playSplashVideo(adHolder, null, splashRootView, false, adInfo, splashAd, splashAdapterListener, adHolder.mediaView);
                    splashAd.mediaView = adHolder.mediaView;


                    // Video size is copied to the ad only when an adapter listener exists.
                    if (splashAdapterListener != null) {
                        splashAd.setWidth(adHolder.mediaView.getOwnVideoView().getMediaPlayer().getVideoWidth());
                        splashAd.setHeight(adHolder.mediaView.getOwnVideoView().getMediaPlayer().getVideoHeight());
                    }
                    long duration = adHolder.mediaView.getDuration();
                    // The countdown is the shorter of the video and the configured splash time. A
                    // 5000 ms video with a 3000 ms setting counts 3000.
                    long min = Math.min(duration, adHolder.loadInfo.getAdLoader().getAdSlot().getSplashShowTime());
                    // When isEyes is 1, the countdown is left as the skip view already has it.
                    if (adInfo.isEyes != 1) {
                        view.setTotalTime((int) min);
                    }
                }

                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoResume() {
                }

                @Override
                public void onVideoError() {
                }

                @Override
                public void onVideoCompleted() {
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                }
            }));
            adHolder.mediaView.setVideoCover(adInfo.getVideo_cover());
            adHolder.mediaView.setVideoEndCover(adInfo.videoEndCover);
            adHolder.stageTracker.track(2);
            // If none of the three flags is set, the player is configured but not started here.
            if (adHolder.canPlay || adHolder.isForeground || adHolder.isVisible) {
                adHolder.mediaView.start();
                AdController.onVideoStarted(adHolder);
            }
        } catch (Exception e) {
            // Any setup exception is sent to the fallback path with its own error code.
            onPrepareError(9000001, "splash video player init error");
        }
    }

    @Override
    public void onStartDownload() {
        // Download start already advances the controller to stage 2, the same stage set after a
        // successful prepare.
        adHolder.setStage(2);
    }
}
