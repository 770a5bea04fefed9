/*
 * Builds and runs a full-screen splash ad. The constructor stores the slot, response, config and
 * reporter, then calls initViews, loadRedPacket and loadImage. initViews chooses a countdown
 * length and an interaction mode, inflates the matching layout and wires its listeners. The two
 * load methods draw cached images, or start a download and draw again when it succeeds. A caller
 * then invokes show, which marks the view shown, starts video, animations, sensors and the
 * countdown, and sends impression tracking. Every click path runs through handleClick, which reads
 * touch points stored in shared fields. Skip and countdown end run through finishAd, and destroy
 * releases everything.
 */
package com.selvavio.render;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.selvavio.adrequest.AdResponse;
import com.selvavio.adrequest.AdTrackInfo;
import com.selvavio.core.bean.AdSlot;
import com.selvavio.core.bean.BuriedDataBuilder;
import com.selvavio.core.bean.ConfigBean;
import com.selvavio.core.logging.Timber;
import com.selvavio.core.statistics.StatisticsImpl;
import com.selvavio.deeplink.AdConfigUtils;
import com.selvavio.deeplink.CountdownTimer;
import com.selvavio.deeplink.DeepLinkManager;
import com.selvavio.deeplink.DisplayUtils;
import com.selvavio.deeplink.ResourceDownloader;
import com.selvavio.deeplink.TrackingUtils;
import com.selvavio.deeplink.FileCache;
import com.selvavio.impl.AdUtils;
import com.selvavio.impl.SplashAdImpl;
import com.selvavio.interaction.ClickTracker;
import com.selvavio.interaction.ShakeSensor;
import com.selvavio.interaction.SlideTouchListener;
import com.selvavio.open.util.CacheEnum;
import com.selvavio.open.widget.FeedbackDialog;
import com.selvavio.open.widget.StarsRotateView;
import com.selvavio.open.widget.StarsShakeView;
import com.selvavio.open.widget.StarsSkipView;
import com.selvavio.open.widget.StarsSlideView;
import com.selvavio.open.widget.redpack.StarsRedPacketRainView;
import com.selvavio.open.widget.video.StarsVideoView;
import com.selvavio.player.AbstractProgressListener;
import com.selvavio.redpack.RedPacket;

import java.io.File;

/**
 * 开屏广告view
 */
@SuppressLint("ViewConstructor")
public class SplashView extends FrameLayout {
    /**
     * The context and ad data are held from construction until destroy clears them. Every tracking
     * call and callback reads them from these fields.
     */
    public Activity activity;
    /**
     * This becomes true only when initViews reaches its last line without throwing. destroy resets
     * it to false.
     */
    public boolean initialized;
    public AdSlot adSlot;
    public AdResponse adResponse;
    /**
     * Passed to every TrackingUtils call. destroy resets it to an empty string.
     */
    public String trackingId;
    public AdTrackInfo eventReporter;
    /**
     * Every invocation casts this to SplashAdImpl.SplashCallbackImpl before calling it. When it is
     * null, finishAd destroys the view itself.
     */
    public SplashCallback callback;
    public ConfigBean.SlotConfigBean slotConfig;

    /**
     * A non-zero value selects one of the shake modes (1 to 3). onShake also reads it to choose
     * click type 2 instead of 5.
     */
    public int shakeSensitivity; // 摇一摇灵敏度
    /**
     * Only consulted when shakeSensitivity is zero. A non-zero value then selects one of the
     * rotation modes (4 to 6).
     */
    public int rotateSensitivity; // 旋转灵敏度
    /**
     * Derived in initViews from the video duration and the configured countdown, and handed to the
     * skip view. finishAd compares it with the video duration to decide whether the video counts
     * as complete.
     */
    public int countdownSeconds; // 倒计时时长
    /**
     * Only assigned from the item's interaction config. When it is empty, renderRedPacket reports
     * success without loading anything.
     */
    public String redPacketImageKey; // 红包图片key
    /**
     * Set in initViews before loadImage runs, so renderSplashImage knows whether to draw the
     * blurred video background or the plain splash image.
     */
    public boolean hasVideo; // 是否是视频
    /**
     * In show, a non-empty value is used as the landing value on charged slots, in place of the
     * item's price.
     */
    public String chargeText;
    /**
     * A mode code from 0 to 9, derived in initViews. It picks which stub is inflated and which
     * gesture triggers a click; 3, 6 and 9 also show the red packet rain.
     */
    public int interactionType; // 开屏广告交互方式

    /**
     * One sensor serves both shake and rotation modes. startShakeSensor creates it, and it is
     * stopped and cleared after the first accepted shake.
     */
    public ShakeSensor shakeSensor;
    /**
     * Created in show only when AdConfigUtils.isFcEnabled allows it. A click cancels and clears
     * it, so a later show builds a fresh one.
     */
    public CountdownTimer countDownTimer;
    /**
     * Download listeners are kept in fields so they stay referenced until the download answers.
     * destroy clears them.
     */
    public ResourceDownloader.CompletionListener downloadCallback;
    public ResourceDownloader.ResultCallback redPacketCallback;

    /**
     * The inflated ConstraintLayout root. Full-screen modes attach click or slide handling to it,
     * and show passes it to the reporter for measurement.
     */
    public View rootView; // 根布局
    public StarsSkipView skipView; // 跳过按钮
    public StarsVideoView videoView; // 播放器
    public ImageView videoBgView; // 模糊背景图
    public ImageView soundButton; // 声音按钮
    public ImageView splashImage; // 开屏图片
    public ImageView splashImageBg; // 开屏图片背景
    public StarsRedPacketRainView redPacketRainView; // 红包雨view

    public StarsShakeView shakeView; // 摇一摇view
    public StarsRotateView rotateView; // 旋转view
    public StarsSlideView slideView; // 滑块view
    /**
     * Last touch-down and touch-up points, written by the touch, slide and red packet listeners.
     * handleClick reads them for click tracking; a shake resets all four to 0.
     */
    public float touchDownX = 0f;
    public float touchDownY = 0f;
    public float touchUpX = 0f;
    public float touchUpY = 0f;

    /**
     * Set by every handled click. When AdConfigUtils.isNotDrcrSlot is false, it stops onClick from
     * being delivered a second time.
     */
    public boolean clicked;
    /**
     * Set in show. handleClick ignores every click until then, and destroy clears it again.
     */
    public boolean shown;
    public boolean imageRendered = false;

    /**
     * Runs the delayed post-click check. destroy removes its callbacks and nulls it, which is why
     * handleClick checks for null before posting.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper()); // 主线程handler
    public boolean clickSent = false;
    /**
     * Set by onHalfPlayedReserved. Once true, the start and quartile video reports are skipped.
     */
    public boolean videoEnded = false;

    /**
     * The call order matters. initViews must run first because both render methods depend on what
     * it sets: redPacketImageKey, hasVideo, and the image and rain views. Any exception is logged,
     * leaving a partly built view.
     */
    public SplashView(Activity activity, AdSlot adSlot, String trackingId, AdResponse response, ConfigBean.SlotConfigBean bean, AdTrackInfo reporter, SplashCallback callback) {
        super(activity, null, 0);
        try {
            this.activity = activity;
            this.adSlot = adSlot;
            this.trackingId = trackingId;
            this.adResponse = response;
            this.slotConfig = bean;
            this.callback = callback;
            this.eventReporter = reporter;
            // 初始化view
            initViews();
            loadRedPacket();
            loadImage();
        } catch (Throwable t) {
            AdUtils.logError(t);
        }
    }

    /**
     * A static setter that returns the value it stores, so a caller can set the flag inside an
     * expression. The video listener uses it.
     */
    public static boolean setVideoEnded(SplashView splashView, boolean ended) {
        splashView.videoEnded = ended;
        return ended;
    }

    /**
     * A static setter that returns the value it stores.
     */
    public static boolean setImageRendered(SplashView splashView, boolean rendered) {
        splashView.imageRendered = rendered;
        return rendered;
    }

    /**
     * 展示
     */
    public static void show(SplashView splashView) {
        // onShow is delivered before shown is set. Each piece that follows starts only when its
        // view was created for the current interaction mode.
        try {
            AdUtils.logInfo(splashView.adSlot.getSlotId(), "splash view show");
            // 回调开屏广告展示
            if (splashView.callback != null) {
                ((SplashAdImpl.SplashCallbackImpl) splashView.callback).onShow();
            }
            // From here on, handleClick accepts clicks.
            splashView.shown = true;
            // 开始播放视频
            if (splashView.videoView != null && splashView.videoView.getVisibility() == View.VISIBLE) {
                // videoView is visible only when initViews found a video URL, so image ads never
                // autoplay.
                splashView.videoView.setAutoPlay(true);
            }
            // 如果是红包雨场景
            if (splashView.interactionType == 3 || splashView.interactionType == 6 || splashView.interactionType == 9) {
                // 启动红包雨
                splashView.redPacketRainView.setup(splashView.activity, DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
                // Modes 3, 6 and 9 are the ones where useAltGesture chose the layout. The rain
                // view is set up at full screen width and height before it is made visible.
                splashView.redPacketRainView.setVisibility(View.VISIBLE);
            }

            // 如果是摇一摇
            if (splashView.shakeView != null) {
                // Shake modes listen with the shake sensitivity, and their animation starts with
                // the sensor.
                splashView.startShakeSensor(splashView.activity, splashView.shakeSensitivity); // 开始检测摇一摇事件
                splashView.shakeView.startShake(); // 开始播放摇一摇动画
            }
            // 如果是旋转
            if (splashView.rotateView != null) {
                // Rotation modes reuse the same ShakeSensor with the rotation sensitivity. A mode
                // never has both a shakeView and a rotateView.
                splashView.startShakeSensor(splashView.activity, splashView.rotateSensitivity); // 开始检测旋转事件
                splashView.rotateView.startAnimation(); // 开始播放旋转动画
            }
            // 如果是滑块
            if (splashView.slideView != null) {
                splashView.slideView.playSlideAnimation(); // 开始播放滑块动画
            }
            // 倒计时开始
            if (splashView.skipView != null) {
                // When the countdown ends, the skip view's onFinish calls finishAd(false, true).
                splashView.skipView.startCountDown();
            }
            if (splashView.eventReporter != null) {
                splashView.eventReporter.measureViews(splashView.rootView, splashView.rootView);
            }
            // 发送曝光监测
            if (AdUtils.isResponseValid(splashView.adResponse) && AdUtils.isTrackEnabled(splashView.adResponse.items.get(0).tracking.imp)) {
                // This runs only when the response is valid and impression tracking is enabled. A
                // charged slot (chargeType not 0) with a non-empty chargeText reports chargeText
                // as the landing value. Otherwise the first item's price is reported as a string,
                // if an item exists. IMP events are sent either way.
                if (splashView.slotConfig != null && splashView.slotConfig.getChargeType() != 0 && !TextUtils.isEmpty(splashView.chargeText)) {
                    if (splashView.eventReporter != null) {
                        splashView.eventReporter.setLandingUrl(splashView.chargeText);
                    }
                } else {
                    if (AdUtils.hasAdItem(splashView.adResponse)) {
                        if (splashView.eventReporter != null) {
                            splashView.eventReporter.setLandingUrl(String.valueOf(splashView.adResponse.items.get(0).price));
                        }
                    }
                }
                // 发送曝光事件
                TrackingUtils.sendEvents("IMP", splashView.trackingId,
                        splashView.adResponse.items.get(0).tracking.imp, String.valueOf(splashView.adSlot.getSlotId()),
                        splashView.adSlot.getUuid(), splashView.eventReporter);
            }


            try {
                // 开启3秒定时器
                if (AdConfigUtils.isFcEnabled(splashView.adResponse)) {
                    // The timer is created once. On a repeated show it is cancelled and started
                    // again, which restarts its 3000 ms window.
                    if (splashView.countDownTimer == null) {
                        splashView.countDownTimer = new OverlayHideTimer(splashView, 3000L);
                    } else {
                        splashView.countDownTimer.cancel();
                    }
                    splashView.countDownTimer.start();
                }
            } catch (Throwable t) {
                Timber.e(t);
            }
        } catch (Throwable t) {
            Timber.e(t);
        }
    }


    /**
     * 开屏广告点击跳转
     */
    public static void handleClick(SplashView splashView, int isLanding) {
        // Clicks that arrive before show are dropped without tracking or callback.
        try {
            if (!splashView.shown) {
                return;
            }
            // onClick is delivered only when AdConfigUtils.isNcAllowed passes and the slot is
            // either not DRCR or not yet clicked. For example, on a DRCR slot the first click
            // calls onClick and a second does not, yet both still send tracking and launch.
            AdUtils.logInfo(splashView.adSlot.getSlotId(), "splash view click");
            // 满足条件时才回调点击
            if (AdConfigUtils.isNcAllowed(splashView.adResponse) && (AdConfigUtils.isNotDrcrSlot(splashView.slotConfig) || !splashView.clicked)) {
                if (splashView.callback != null) {
                    try {
                        ((SplashAdImpl.SplashCallbackImpl) splashView.callback).onClick();
                    } catch (Throwable t) {
                        Timber.e(t);
                    }
                }
            }
            // Set even when onClick was suppressed, so the next click on a DRCR slot is treated as
            // a repeat.
            splashView.clicked = true;
            // 主动停止定时器
            if (splashView.countDownTimer != null) {
                // A click stops the 3 second timer for good by cancelling and dropping it.
                splashView.countDownTimer.cancel();
                splashView.countDownTimer = null;
            }
            // 发送点击埋点事件
            StatisticsImpl.getInstance().sendBuriedData("sdk_click", new BuriedDataBuilder().setSdkClick(splashView.adSlot.getSlotId(), splashView.adSlot.getUuid(), "a0", isLanding));
            // 点击监测
            if (AdUtils.isResponseValid(splashView.adResponse) && AdUtils.isTrackEnabled(splashView.adResponse.items.get(0).tracking.click)) {
                // Click tracking needs a valid response with click tracking enabled. The reporter
                // first receives the click type and the last recorded touch points. The type is 0
                // for taps and red packets, 1 for slide, and 2 or 5 for shake or rotation.
                if (splashView.eventReporter != null) {
                    splashView.eventReporter.setClickType(isLanding);
                    splashView.eventReporter.setTouchPoints(splashView.touchDownX, splashView.touchDownY,
                            splashView.touchUpX, splashView.touchUpY);
                }
                TrackingUtils.sendEvents("CLICK", splashView.trackingId, splashView.adResponse.items.get(0).tracking.click,
                        String.valueOf(splashView.adSlot.getSlotId()), splashView.adSlot.getUuid(), splashView.eventReporter);
            }
            // The flag is cleared before the deep link launch. The launch receives an
            // OverlayInterceptCallback bound to this view.
            splashView.clickSent = false;
            // 广告拉起
            DeepLinkManager.Holder.INSTANCE.launch(splashView.activity, splashView.adResponse, splashView.adSlot.getMid(), splashView.adSlot.getSlotId(),
                    splashView.adSlot.getUuid(), new OverlayInterceptCallback(splashView));
            // 延迟500ms执行检查
            if (splashView.mainHandler != null) {
                // ClickCheckTask runs 500 ms after the launch. It is skipped once destroy has
                // nulled the handler.
                splashView.mainHandler.postDelayed(new ClickCheckTask(splashView), 500L);
            }
        } catch (Throwable t) {
            Timber.e(t);
        }
    }

    /**
     * 结束广告，需要区分 跳过和自动关闭
     *
     * @param isSkip    true-跳过
     * @param isTimeout true-倒计时结束自动关闭
     */
    public final void finishAd(boolean isSkip, boolean isTimeout) {
        // Video reporting needs a videoView and a valid response with videoComplete tracking
        // enabled. The VIDEO_CLOSE report below is gated by that same videoComplete check.
        try {
            AdUtils.logDebug(adSlot.getSlotId(), "splash view close");
            // 发送视频事件
            if (videoView != null && AdUtils.isResponseValid(adResponse) && AdUtils.isTrackEnabled(adResponse.items.get(0).tracking.videoComplete)) {
                // VIDEO_COMPLETE is sent only for a timeout where the countdown equals the full
                // video duration. For example, a duration of 15 with a config countdown of 0 gives
                // countdownSeconds 15, which counts as complete. The same video with a config
                // countdown of 5 gives 5, which does not.
                if (AdUtils.hasVideoMaterial(adResponse)) {
                    // 主动关闭的，不算视频完播
                    if (isTimeout && countdownSeconds == adResponse.items.get(0).creative.material.videos.get(0).duration) {
                        if (eventReporter != null) {
                            eventReporter.setSceneType(countdownSeconds);
                        }
                        // 视频完播上报
                        TrackingUtils.track("VIDEO_COMPLETE", trackingId,
                                adResponse.items.get(0).tracking.videoComplete, eventReporter);
                    }
                }
                // 视频关闭上报
                TrackingUtils.track("VIDEO_CLOSE", trackingId, adResponse.items.get(0).tracking.videoClose,
                        eventReporter);
            }
            // 没有回调时直接销毁
            if (this.callback == null) {
                // Without a callback the view destroys itself. With a callback, this method never
                // calls destroy.
                destroy();
                return;
            }
            // 回调关闭
            if (isSkip) {
                // The skip button passes (true, false) and gets onSkip. The countdown end passes
                // (false, true) and gets onClose.
                AdUtils.logDebug(adSlot.getSlotId(), "ad view skip");
                try {
                    ((SplashAdImpl.SplashCallbackImpl) this.callback).onSkip();
                } catch (Throwable t) {
                    Timber.e(t);
                }
            } else {
                AdUtils.logDebug(adSlot.getSlotId(), "ad view close");
                try {
                    ((SplashAdImpl.SplashCallbackImpl) this.callback).onClose();
                } catch (Throwable t) {
                    Timber.e(t);
                }
            }
        } catch (Throwable t) {
            Timber.e(t);
        }
    }

    /**
     * 开始检测摇一摇、旋转事件
     */
    public final void startShakeSensor(Activity activity, int sensitivity) {
        // Each call builds a new sensor and replaces the field. ClickTracker is started for this
        // uuid with the same key (1) that tryAcquire checks below.
        try {
            shakeSensor = new ShakeSensor(activity, new ShakeSensor.ShakeListener() {
                @Override
                public void onShake() {
                    try {
                        // ClickTracker can refuse a shake. In that case nothing is reset and no
                        // click happens.
                        if (!ClickTracker.Holder.INSTANCE.tryAcquire(activity, adSlot.getUuid(), 1)) {
                            return;
                        }
                        // 将记录的触点重置为0
                        touchDownX = 0f;
                        touchDownY = 0f;
                        touchUpX = 0f;
                        touchUpY = 0f;
                        // Click type 2 is used when shake sensitivity is set, which means a shake
                        // mode. Otherwise 5 is used, which means a rotation mode.
                        handleClick(SplashView.this, shakeSensitivity != 0 ? 2 : 5);
                        // 摇一摇后关闭传感器
                        shakeSensor.stop();
                        shakeSensor = null;
                    } catch (Throwable t) {
                        Timber.e(t);
                    }
                }
            });
            shakeSensor.setSensitivity(sensitivity);
            ClickTracker.Holder.INSTANCE.start(activity, adSlot.getUuid(), 1);
            shakeSensor.start();
        } catch (Throwable t) {
            Timber.e(t);
        }
    }

    /**
     * The cached image is tried first. true means it was drawn or there is no key. Otherwise a
     * download starts and the callback draws again on success; a failed download leaves the rain
     * view without a bitmap.
     */
    public final void loadRedPacket() {
        try {
            if (renderRedPacket()) {
                return;
            }

            redPacketCallback = new ResourceDownloader.ResultCallback() {
                @Override
                public void onResult(boolean success) {
                    if (success) {
                        renderRedPacket();
                    }
                }
            };

            // The downloader writes to the file that FileCache maps to this key.
            File cacheFile = FileCache.Holder.INSTANCE.imageFile(redPacketImageKey);
            // download
            ResourceDownloader.Holder.INSTANCE.fetchResource(redPacketImageKey, cacheFile, redPacketCallback);
        } catch (Throwable t) {
            Timber.e(t);
        }
    }

    /**
     * 加载图片
     */
    public final void loadImage() {
        // The same cache-first pattern as loadRedPacket. On success renderSplashImage runs again;
        // on failure only a warning is logged.
        try {
            if (renderSplashImage()) {
                return;
            }

            // download
            downloadCallback = new ResourceDownloader.CompletionListener() {
                @Override
                public void onSuccess() {
                    renderSplashImage();
                }

                @Override
                public void onFailure() {
                    AdUtils.logWarn(adSlot.getSlotId(), "splash ad image download fail");
                }
            };
            // Downloads the images for the whole response, keyed by slot id.
            ResourceDownloader.Holder.INSTANCE.downloadImages(adSlot.getSlotId(), adResponse, downloadCallback);
        } catch (Throwable t) {
            Timber.e(t);
        }
    }

    /**
     * initViews reads the interaction settings, derives the countdown and the mode, inflates the
     * layout, and wires the gesture, video, image and skip views.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void initViews() {
        try {
            int configCountdown;
            int minSlideDistance;
            boolean fullScreenClick, useAltGesture, isOnlySound;
            AdResponse.AdItem.Creative.AdMaterial.AdTextList adV;
            // The first item's videoConfig takes priority. Slot config is the fallback, and it
            // never enables the alternative gesture or sets a red packet key.
            if (AdUtils.hasInteractionConfig(adResponse)) {
                AdResponse.AdItem.AdVideoConfig config = adResponse.items.get(0).videoConfig;
                configCountdown = config.countdown;
                shakeSensitivity = config.shakeSensitivity;
                rotateSensitivity = config.rotateSensitivity;
                minSlideDistance = config.minSlideDistance;
                fullScreenClick = config.fullScreenClick;
                useAltGesture = config.useAltGesture;
                // isOnlySound is true when sound is off, and it is later passed to setMuted.
                isOnlySound = !config.videoSound;

                redPacketImageKey = config.redPacketImageUrl;
            } else {
                configCountdown = slotConfig.getCountdown();
                shakeSensitivity = slotConfig.getShakeSensitivity();
                rotateSensitivity = slotConfig.getShakeSensitivity();
                minSlideDistance = slotConfig.getMinSlideDistance();
                // In slot config, full-screen click is on only when the value is 1, and the video
                // is silent when the sound value is 0.
                fullScreenClick = slotConfig.getFullScreenClick() == 1;
                useAltGesture = false;
                isOnlySound = slotConfig.getVideoSound() == 0;
            }
            if (AdUtils.hasVideoMaterial(adResponse)) {
                // Only the first video of the first item is used.
                adV = adResponse.items.get(0).creative.material.videos.get(0);
            } else {
                adV = null;
            }

            int adD;
            if (adV != null) {
                adD = adV.duration;
            } else {
                adD = 0;
            }
            // The countdown is 5 when both the video duration and the config are zero. When one of
            // them is zero, the other is used; otherwise the smaller one. For example, duration 15
            // and config 5 give 5.
            if (adD == 0 && configCountdown == 0) {
                countdownSeconds = 5;
            } else if (adD == 0) {
                countdownSeconds = configCountdown;
            } else if (configCountdown == 0) {
                countdownSeconds = adD;
            } else {
                countdownSeconds = Math.min(adD, configCountdown);
            }

            // 交互方式
            if (shakeSensitivity != 0) {
                // Shake wins over rotation, rotation over slide, slide over full-screen click, and
                // full-screen click over the alternative gesture alone. Inside shake and rotation,
                // fullScreenClick wins over useAltGesture. For example, shake 0, rotation 3,
                // fullScreenClick false and useAltGesture true give 6. If nothing is set, the mode
                // stays 0.
                if (fullScreenClick) {
                    interactionType = 1;
                } else if (useAltGesture) {
                    interactionType = 3;
                } else {
                    interactionType = 2;
                }
            } else if (rotateSensitivity != 0) {
                if (fullScreenClick) {
                    interactionType = 4;
                } else if (useAltGesture) {
                    interactionType = 6;
                } else {
                    interactionType = 5;
                }
            } else if (minSlideDistance != 0) {
                interactionType = 7;
            } else if (fullScreenClick) {
                interactionType = 8;
            } else if (useAltGesture) {
                interactionType = 9;
            }

            // The layout is looked up by name at runtime and attached to this view.
            LayoutInflater.from(activity).inflate(AdUtils.getLayoutId(activity, "starsad_splash_layout"), this, true);

            ConstraintLayout root = this.findViewById(AdUtils.getViewId(activity, "starsad_splash_root"));

            // 设置刘海屏
            int statusBarHeight = DisplayUtils.getStatusBarHeight(activity);
            // Top padding equal to the status bar height keeps the top controls clear of a notch.
            View top = findViewById(AdUtils.getViewId(activity, "starsad_splash_top"));
            top.setPadding(0, statusBarHeight, 0, 0);

            rootView = root;
            // The listener returns false so the event still reaches the click listeners. Mode 7
            // replaces this listener with SlideTouchListener, because a view keeps only one touch
            // listener.
            root.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        touchUpX = event.getX();
                        touchUpY = event.getY();
                    }
                    return false;
                }
            });

            // 红包雨view
            redPacketRainView = (StarsRedPacketRainView) findViewById(AdUtils.getViewId(activity, "starsad_skip_red_pack_rain"));
            // A red packet tap uses the packet position as both the down and up point, and counts
            // as click type 0. The listener is wired in every mode, but show only makes the rain
            // visible for 3, 6 and 9.
            redPacketRainView.setOnRedPacketClickListener(new StarsRedPacketRainView.OnRedPacketClickListener() {
                @Override
                public void onClick(RedPacket packet, float x, float y) {
                    touchDownX = x;
                    touchUpX = x;
                    touchDownY = y;
                    touchUpY = y;
                    handleClick(SplashView.this, 0);
                }
            });

            // 反馈按钮
            View actionBarFeedback = findViewById(AdUtils.getViewId(activity, "starsad_splash_btn_feedback"));
            // The feedback button opens the feedback dialog through onFeedbackClick.
            actionBarFeedback.setOnClickListener(v -> {
                onFeedbackClick(v);
            });

            // 如果有配置交互
            switch (interactionType) {
                // Each case inflates its ViewStub first, then finds the views it contains. Mode 0
                // makes only the native action bar clickable, and that bar records its own touch
                // points.
                case 0:
                    ViewStub nativeStub = findViewById(AdUtils.getViewId(activity, "starsad_splash_actionbar_native_stub"));
                    nativeStub.inflate();
                    LinearLayout actionBarNative = (LinearLayout) findViewById(AdUtils.getViewId(activity, "starsad_splash_actionbar_native"));
                    actionBarNative.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                touchDownX = event.getX();
                                touchDownY = event.getY();
                            }
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                touchUpX = event.getX();
                                touchUpY = event.getY();
                            }
                            return false;
                        }
                    });
                    actionBarNative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleClick(SplashView.this, 0);
                        }
                    });
                    break;
                case 1:
                    // Mode 1 makes the whole root tappable in addition to the shake gesture.
                    ViewStub shInflate = findViewById(AdUtils.getViewId(activity, "starsad_shake_layout"));
                    shInflate.inflate();
                    shakeView = (StarsShakeView) findViewById(AdUtils.getViewId(activity, "starsad_shake_view"));
                    rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleClick(SplashView.this, 0);
                        }
                    });
                    break;
                case 2:
                case 3:
                    // Modes 2 and 3 limit tapping to the shake region. Mode 3 also gets the red
                    // packet rain in show.
                    ViewStub vsStub = findViewById(AdUtils.getViewId(activity, "starsad_shake_region_layout"));
                    vsStub.inflate();
                    shakeView = (StarsShakeView) findViewById(AdUtils.getViewId(activity, "starsad_shake_region_view"));
                    LinearLayout shakeNativeView = (LinearLayout) findViewById(AdUtils.getViewId(activity, "starsad_shake_region_native"));
                    shakeNativeView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                touchDownX = event.getX();
                                touchDownY = event.getY();
                            }
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                touchUpX = event.getX();
                                touchUpY = event.getY();
                            }
                            return false;
                        }
                    });
                    shakeNativeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleClick(SplashView.this, 0);
                        }
                    });
                    break;
                case 4:
                    // Mode 4 makes the whole root tappable in addition to the rotation gesture.
                    ViewStub rotateStub = findViewById(AdUtils.getViewId(activity, "starsad_rotate_layout"));
                    rotateStub.inflate();
                    rotateView = (StarsRotateView) findViewById(AdUtils.getViewId(activity, "starsad_rotate_view"));
                    rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleClick(SplashView.this, 0);
                        }
                    });
                    break;
                case 5:
                case 6:
                    // Modes 5 and 6 limit tapping to the rotation region. That region also records
                    // press and release times on the reporter.
                    ViewStub rotStub = findViewById(AdUtils.getViewId(activity, "starsad_rotate_region_layout"));
                    rotStub.inflate();
                    rotateView = (StarsRotateView) findViewById(AdUtils.getViewId(activity, "starsad_rotate_region_view"));
                    LinearLayout rotateNativeView = (LinearLayout) findViewById(AdUtils.getViewId(activity, "starsad_rotate_region_native"));
                    rotateNativeView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                touchDownX = event.getX();
                                touchDownY = event.getY();
                                if (eventReporter != null) {
                                    eventReporter.recordDownTime();
                                }
                            }
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                touchUpX = event.getX();
                                touchUpY = event.getY();
                                if (eventReporter != null) {
                                    eventReporter.recordUpTime();
                                }
                            }
                            return false;
                        }
                    });
                    rotateNativeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleClick(SplashView.this, 0);
                        }
                    });
                    break;
                case 7:
                    // In mode 7, SlideTouchListener reports a swipe, presumably one at least
                    // minSlideDistance long. Its coordinates become the click points, with click
                    // type 1.
                    ViewStub slideStub = findViewById(AdUtils.getViewId(activity, "starsad_slide_layout"));
                    slideStub.inflate();
                    slideView = (StarsSlideView) findViewById(AdUtils.getViewId(activity, "starsad_slide_view"));
                    rootView.setOnTouchListener(new SlideTouchListener(minSlideDistance, eventReporter, new SlideTouchListener.SlideCallback() {
                        @Override
                        public void onSlide(float downX, float downY, float upX, float upY) {
                            touchDownX = downX;
                            touchDownY = downY;
                            touchUpX = upX;
                            touchUpY = upY;
                            handleClick(SplashView.this, 1);
                        }
                    }));
                    break;
                case 8:
                    // Mode 8 is a plain full-screen tap with no gesture animation.
                    rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleClick(SplashView.this, 0);
                        }
                    });
                    break;
                case 9:
                    // Mode 9 wires no tap target; clicks come only from the red packet rain.
                    break;
            }
            // 视频或开屏图片
            if (adV != null && !TextUtils.isEmpty(adV.url)) {
                // The video branch is taken only when the first video has a non-empty URL.
                // Otherwise the plain image views are used.
                hasVideo = true;
                videoView = (StarsVideoView) findViewById(AdUtils.getViewId(activity, "starsad_splash_video"));
                soundButton = (ImageView) findViewById(AdUtils.getViewId(activity, "starsad_splash_sound"));
                videoView.setVisibility(View.VISIBLE);
                soundButton.setVisibility(View.VISIBLE);
                // 视频播放
                videoView.setSource(2,
                        FileCache.Holder.INSTANCE.videoFile(adV.url),
                        adV.url);
                // The player plays from the cached video file for this URL, with the URL also
                // supplied.
                videoView.setMuted(isOnlySound);
                videoView.setMode(4);
                // 声音按钮
                soundButton.setSelected(!isOnlySound);
                // The button is selected while sound is on. Each tap flips the button and the
                // player's mute together, keeping the two in step.
                soundButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击，切换图片
                        soundButton.setSelected(!soundButton.isSelected());
                        videoView.toggleMute();
                    }
                });

                // 视频事件监听
                videoView.setPlayerCallBack(new AbstractProgressListener() {
                    // The progress percentage is passed to the reporter's scene type.
                    @Override
                    public void onProgress(long progress, long total, int percent) {
                        if (eventReporter != null) {
                            eventReporter.setSceneType(percent);
                        }
                    }

                    @Override
                    public void onHalfPlayedReserved(int percent) {
                        // After this fires, the start and quartile reports below are skipped.
                        SplashView.setVideoEnded(SplashView.this, true);
                    }

                    @Override
                    public void onPlayError(int state) {
                        // 状态为0时上报开始播放
                        if (state == 0) {
                            // onPlayError with state 0 is treated as the playback start, and it
                            // reports VIDEO_START with scene type 0.
                            if (!videoEnded && AdUtils.isResponseValid(adResponse) && AdUtils.isTrackEnabled(adResponse.items.get(0).tracking.videoStart)) {
                                if (eventReporter != null) {
                                    eventReporter.setSceneType(0);
                                }
                                // 视频开始上报
                                TrackingUtils.track("VIDEO_START", trackingId,
                                        adResponse.items.get(0).tracking.videoStart,
                                        eventReporter);
                            }
                        }
                    }

                    @Override
                    public void onQuarterPlayed(int percent) {
                        if (!videoEnded && AdUtils.isResponseValid(adResponse) && AdUtils.isTrackEnabled(adResponse.items.get(0).tracking.videoFirstQuartile)) {
                            if (eventReporter != null) {
                                eventReporter.setSceneType(percent);
                            }
                            // 视频1/4完播上报
                            TrackingUtils.track("VIDEO_FIRST_QUARTILE", trackingId,
                                    adResponse.items.get(0).tracking.videoFirstQuartile,
                                    eventReporter);
                        }
                    }

                    @Override
                    public void onHalfPlayed(int percent) {
                        if (!videoEnded && AdUtils.isResponseValid(adResponse) && AdUtils.isTrackEnabled(adResponse.items.get(0).tracking.videoMidPoint)) {
                            if (eventReporter != null) {
                                eventReporter.setSceneType(percent);
                            }
                            // 视频中点(50%完播)上报
                            TrackingUtils.track("VIDEO_MID_POINT", trackingId,
                                    adResponse.items.get(0).tracking.videoMidPoint,
                                    eventReporter);
                        }
                    }

                    @Override
                    public void onThreeQuartersPlayed(int percent) {
                        if (!videoEnded && AdUtils.isResponseValid(adResponse) && AdUtils.isTrackEnabled(adResponse.items.get(0).tracking.videoThirdQuartile)) {
                            if (eventReporter != null) {
                                eventReporter.setSceneType(percent);
                            }
                            // 视频3/4完播上报
                            TrackingUtils.track("VIDEO_THIRD_QUARTILE", trackingId,
                                    adResponse.items.get(0).tracking.videoThirdQuartile,
                                    eventReporter);
                        }
                    }
                });

                // 视频模糊背景图
                videoBgView = (ImageView) findViewById(AdUtils.getViewId(activity, "starsad_splash_video_bg"));
                // The blurred image for this background is drawn later by renderSplashImage.
                videoBgView.setVisibility(View.VISIBLE);
            } else {
                hasVideo = false;
                // These are filled by renderSplashImage. It needs both of them to be found.
                splashImage = (ImageView) findViewById(AdUtils.getViewId(activity, "starsad_splash_iv"));
                splashImageBg = (ImageView) findViewById(AdUtils.getViewId(activity, "starsad_splash_iv_bg"));
            }

            skipView = (StarsSkipView) findViewById(AdUtils.getViewId(activity, "starsad_splash_skip_view"));
            View skipViewArea = findViewById(AdUtils.getViewId(activity, "starsad_skip_view_area"));
            // A tap on the skip area ends the ad as a skip, not as a timeout.
            skipViewArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击跳过
                    finishAd(true, false);
                }
            });
            skipView.setSkipText("跳过");
            // The end of the countdown ends the ad as a timeout. onShowSkip does nothing.
            skipView.setCallback(new StarsSkipView.SkipCallback() {
                @Override
                public void onShowSkip() {

                }

                @Override
                public void onFinish() {
                    // 倒计时结束，自动关闭
                    finishAd(false, true);
                }
            });
            // The skip view counts down from the value derived above; counting starts in show.
            skipView.setDownTime(countdownSeconds);
            // This is reached only when no step above threw.
            this.initialized = true;
        } catch (Throwable t) {
            Timber.e(t);
        }
    }

    /**
     * Returns true when there is no key, or when the cached bytes decoded and were set on the rain
     * view. Returns false for a missing cache entry, a missing rain view, a failed decode or an
     * exception, which makes loadRedPacket start a download.
     */
    public final boolean renderRedPacket() {
        try {
            if (TextUtils.isEmpty(redPacketImageKey)) {
                return true;
            }
            byte[] packetBytes = FileCache.Holder.INSTANCE.readBytes(redPacketImageKey, CacheEnum.IMAGE);
            if (redPacketRainView != null && packetBytes != null && packetBytes.length > 0) {
                Bitmap packetBitmap = BitmapFactory.decodeByteArray(packetBytes, 0, packetBytes.length);
                if (packetBitmap != null) {
                    redPacketRainView.setRedPacketBitmap(packetBitmap);
                    return true;
                }
            }
        } catch (Exception e) {
            Timber.e(e, "splash redpack render error");
        }
        return false;
    }


    /**
     * 开屏广告图片展示
     */
    public final boolean renderSplashImage() {
        // Returns true when there is no image URL or when the image was drawn. Returns false when
        // the bytes are not cached or a needed view is missing, which makes loadImage start a
        // download.
        try {
            String path = "";
            if (AdUtils.hasImageMaterial(adResponse)) {
                path = adResponse.items.get(0).creative.material.images.get(0).url;
            }
            if (TextUtils.isEmpty(path)) {
                return true;
            }
            byte[] imageBytes = FileCache.Holder.INSTANCE.readBytes(path, CacheEnum.IMAGE);
            if (imageBytes == null) {
                return false;
            }

            Drawable drawable;
            // A video ad uses the image only as its background, blurred at radius 40.
            if (hasVideo) {
                if (videoBgView != null && activity != null) {
                    Bitmap bitmap = AdUtils.blurBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length), 40, false);
                    drawable = new BitmapDrawable(activity.getResources(), bitmap);
                    videoBgView.setImageDrawable(drawable);
                    return true;
                }
            } else {
                if (activity != null && splashImage != null && splashImageBg != null) {
                    drawable = new BitmapDrawable(activity.getResources(), BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                    int width = drawable.getIntrinsicWidth();
                    int height = drawable.getIntrinsicHeight();
                    // An image wider than it is tall gets a background resource and FIT_XY
                    // scaling. It is constrained between the top and bottom guidelines with a
                    // height of 0, meaning it fills the constraints, and 15 dp side margins.
                    // Portrait images keep the layout's own parameters.
                    if (width > height) {
                        // 横版
                        splashImageBg.setBackgroundResource(AdUtils.getDrawableId(activity, "starsad_ic_splash_bg"));
                        splashImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
                        Guideline topGuide = (Guideline) findViewById(AdUtils.getViewId(activity, "starsad_splash_guideline_top"));
                        Guideline bottomGuide = (Guideline) findViewById(AdUtils.getViewId(activity, "starsad_splash_guideline_bottom"));
                        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                        params.topToTop = topGuide.getId();
                        params.bottomToBottom = bottomGuide.getId();
                        params.height = 0;
                        params.setMargins(DisplayUtils.dpToPx(15.0F), 0, DisplayUtils.dpToPx(15.0F), 0);
                        splashImage.setLayoutParams(params);
                    }
                    splashImage.setImageDrawable(drawable);
                    return true;
                }
            }
        } catch (Exception e) {
            Timber.e(e, "splash ad image render error");
        }
        return false;
    }

    /**
     * 销毁广告对象，释放资源
     */
    public void destroy() {
        // Pending handler tasks are removed first, so the 500 ms click check cannot run after
        // teardown. ClickTracker is stopped while activity and adSlot are still set.
        try {
            AdUtils.logDebug(adSlot.getSlotId(), "splash view destroy");
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler = null;
            }
            if (skipView != null) {
                skipView.cancelCountDown();
                skipView = null;
            }
            if (this.callback != null) {
                this.callback = null;
            }
            ClickTracker.Holder.INSTANCE.stop(activity, adSlot.getUuid());
            if (shakeSensor != null) {
                shakeSensor.stop();
                shakeSensor = null;
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (redPacketRainView != null) {
                redPacketRainView.stopAnimation();
                redPacketRainView = null;
            }
            if (shakeView != null) {
                shakeView.release();
                shakeView = null;
            }
            if (rotateView != null) {
                rotateView.release();
                rotateView = null;
            }
            if (slideView != null) {
                slideView.release();
                slideView = null;
            }
            if (downloadCallback != null) {
                downloadCallback = null;
            }
            if (redPacketCallback != null) {
                redPacketCallback = null;
            }
            if (videoView != null) {
                videoView.release();
                videoView = null;
            }
            if (this.activity != null) {
                this.activity = null;
            }
            if (adResponse != null) {
                adResponse = null;
            }
            if (this.slotConfig != null) {
                slotConfig = null;
            }
            if (eventReporter != null) {
                eventReporter = null;
            }
            if (this.rootView != null) {
                this.rootView = null;
            }
            this.initialized = false;
            this.clicked = false;
            this.shown = false;
            // Strings are reset to empty while the object references are nulled. adSlot is kept.
            this.trackingId = "";
            this.chargeText = "";
        } catch (Throwable t) {
            Timber.e(t);
        }
    }

    /**
     * 反馈按钮点击
     *
     * @param v
     */
    private void onFeedbackClick(View v) {
        // 弹出反馈框
        if (AdUtils.hasAdItem(adResponse)) {
            // The dialog opens only when the response has an item, and it receives the first item.
            FeedbackDialog.show(activity, adResponse.items.get(0));
        }
    }

    /**
     * onShow is called from show. onClick comes from handleClick when its checks pass, and onSkip
     * or onClose come from finishAd.
     */
    public interface SplashCallback {
        void onShow();

        void onClick();

        void onSkip();

        void onClose();
    }
}
