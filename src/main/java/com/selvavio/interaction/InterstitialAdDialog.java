/*
 * Shows an interstitial ad as a non-cancelable dialog sized to part of the screen, rendering
 * either a cached or downloaded image or a video, plus a shake, rotate, tap or slide gesture that
 * counts as an ad click. The constructor stores the ad response and slot data, onCreate inflates
 * the layout and calls initViews, show starts the countdown, animations and motion detection, and
 * the first pre-draw triggers handleShow, which reports the impression. Touch listeners and the
 * motion detector write the shared down/up coordinates that handleClick forwards with click
 * tracking before launching the deep link. dismiss releases the views, timers and references
 * afterwards.
 */
package com.selvavio.interaction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import com.selvavio.adrequest.AdResponse;
import com.selvavio.adrequest.AdTrackInfo;
import com.selvavio.core.bean.AdSlot;
import com.selvavio.core.bean.BuriedDataBuilder;
import com.selvavio.core.bean.ConfigBean;
import com.selvavio.core.logging.Timber;
import com.selvavio.core.statistics.StatisticsImpl;
import com.selvavio.ui.CountdownImageTimer;
import com.selvavio.deeplink.AdConfigUtils;
import com.selvavio.deeplink.CountdownTimer;
import com.selvavio.deeplink.DeepLinkManager;
import com.selvavio.deeplink.FileCache;
import com.selvavio.deeplink.ResourceDownloader;
import com.selvavio.deeplink.TrackingUtils;
import com.selvavio.interaction.ClickTracker;
import com.selvavio.gesture.MotionDetector;
import com.selvavio.interaction.SlideTouchListener;
import com.selvavio.impl.AdUtils;
import com.selvavio.impl.InterstitialAdImpl;
import com.selvavio.open.util.CacheEnum;
import com.selvavio.open.widget.FeedbackDialog;
import com.selvavio.open.widget.StarsCountdownImageView;
import com.selvavio.open.widget.StarsRotateView;
import com.selvavio.open.widget.StarsShakeView;
import com.selvavio.open.widget.StarsSlideView;
import com.selvavio.open.widget.video.StarsVideoView;
import com.selvavio.player.AbstractProgressListener;

import java.util.List;

/**
 * Dialog state is kept in public mutable fields that the static handleShow and handleClick read
 * and write, so both must only be called with a dialog that initViews has already populated.
 */
public class InterstitialAdDialog extends Dialog {
    public ConfigBean.SlotConfigBean slotConfig;
    public AdResponse adData;
    public long slotId;
    public String requestId;
    public String uuid;
    public ShowCallback showCallback;
    public AdTrackInfo interactionListener;
    public View rootView;
    /**
     * Shake and rotate sensitivities and the minimum slide distance also select the interaction
     * type: the first of them that is nonzero wins, and 0 means that gesture is off.
     */
    public int shakeSensitivity;
    public int rotateSensitivity;
    public int minSlideDistance;
    /**
     * Set on the first handled click. handleClick uses it to decide whether onAdClick fires again
     * on later clicks for slots where isNotDrcrSlot is false.
     */
    public boolean clicked;
    public boolean fullScreenClick;
    /**
     * Becomes true in handleShow and is reset in dismiss; handleClick ignores every click while it
     * is false, so no click is tracked before the impression.
     */
    public boolean shown;
    public boolean dismissPending = false;
    public boolean clickPending = false;
    /**
     * Set once the video reaches its end callback, after which the quartile, midpoint, complete
     * and start tracking are skipped so the looping replay does not report them again.
     */
    public boolean videoFinished = false;
    public boolean muted;
    /**
     * 0 means no gesture configured, 1/2 shake, 3/4 rotate (odd with full-screen click, even with
     * button click) and 5 slide, as chosen in initViews.
     */
    public int interactionType;
    /**
     * Read as 0 for an image ad and 1 or 2 for a video ad; initViews, show and the video setup
     * branch on these values.
     */
    public int mediaType;
    public long mid;
    public View mediaView;
    public StarsVideoView videoView;
    public View feedbackButton;
    public StarsCountdownImageView closeButton;
    public ImageView soundButton;
    public ImageView imageView;
    public String imageUrl;

    public Activity activity;
    public CountdownTimer timer;
    public ResourceDownloader.CompletionListener imageDownloadListener;
    public StarsShakeView shakeView;
    public StarsRotateView rotateView;
    public StarsSlideView slideView;

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Touch coordinates of the last press and release, handed to the tracker in handleClick;
     * motion-triggered clicks reset them to 0 because no touch took place.
     */
    public float downX = 0;
    public float downY = 0;
    public float upX = 0;
    public float upY = 0;

    public MotionDetector motionDetector;
    /**
     * True when initViews configured a close-button countdown, which show then starts.
     */
    public boolean hasCloseCountdown;

    /**
     * Only stores the ad, slot and callback data; views are built later in onCreate. Any failure
     * here is logged and leaves the dialog partly initialized.
     */
    public InterstitialAdDialog(Activity context, AdResponse adData, ConfigBean.SlotConfigBean slotConfig, AdSlot slot, String requestId, AdTrackInfo interactionListener, InterstitialAdDialog.ShowCallback callback) {
        super(context, AdUtils.getStyleRes(context, "StarsDialogStyle"));

        try {
            this.activity = context;
            this.showCallback = callback;
            this.adData = adData;
            this.slotConfig = slotConfig;
            this.uuid = slot.getUuid();
            this.mid = slot.getMid();
            this.slotId = slot.getSlotId();
            this.requestId = requestId;
            this.interactionListener = interactionListener;

            // Back-press and outside-touch do not close the ad, so the close button or its
            // countdown are the only paths to onClose or dismiss.
            setCancelable(false);
        } catch (Throwable throwable) {
            AdUtils.logError(throwable);
        }
    }

    /**
     * Tears down everything the dialog started so callbacks that fire later find null fields and
     * do nothing. The handler is cleared and nulled first, which also stops a pending retry task
     * and makes handleClick skip posting a new one.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        try {
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler = null;
            }
            if (closeButton != null) {
                if (closeButton.countdownTimer != null) {
                    closeButton.countdownTimer.cancel();
                    closeButton.countdownTimer = null;
                }
                closeButton = null;
            }
            if (videoView != null) {
                // The video-close tracking event is sent only if a video view was set up and the
                // response has close tracking links.
                if (AdUtils.hasItems(adData) && AdUtils.isNotEmpty(adData.items.get(0).tracking.videoClose)) {
                    TrackingUtils.trackVideoEvent("VIDEO_CLOSE",
                            requestId, adData.items.get(0).tracking.videoClose,
                            interactionListener);
                }
                videoView.release();
                videoView = null;
            }
            if (imageDownloadListener != null) {
                imageDownloadListener = null;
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
            // Pairs with the ClickTracker start in startMotionDetection; it is called even when no
            // gesture was started.
            ClickTracker.Holder.INSTANCE.stop(activity, uuid);
            if (motionDetector != null) {
                motionDetector.stop();
                motionDetector = null;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (activity != null) {
                activity = null;
            }
            if (showCallback != null) {
                showCallback = null;
            }
            if (adData != null) {
                adData = null;
            }
            if (slotConfig != null) {
                slotConfig = null;
            }
            if (interactionListener != null) {
                interactionListener = null;
            }
            hasCloseCountdown = false;
            muted = false;
            fullScreenClick = false;
            shown = false;
            // Clearing the references and flags makes a dismissed dialog report nothing more:
            // handleClick returns early because shown is false.
            requestId = "";
        } catch (Throwable throwable) {
            Timber.e(throwable);
        }
    }

    /**
     * Sizes the window to 80 percent of the screen width and 70 percent of its height, so a
     * 1080x2400 display gives an 864x1680 dialog, then builds the views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(AdUtils.getLayoutRes(activity, "starsad_interstitial_dialog"));
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
            params.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.7);
            getWindow().setAttributes(params);
            initViews();
        } catch (Throwable throwable) {
            Timber.e(throwable);
        }
    }

    /**
     * Starts the time-based parts only once the dialog is visible: video autoplay, the
     * close-button countdown, shake or rotate motion detection and the slide hint animation.
     */
    @Override
    public void show() {
        super.show();
        try {
            if (mediaType == 1 || mediaType == 2) {
                videoView.setAutoPlay(true);
            }
            if (hasCloseCountdown) {
                try {
                    if (closeButton.countdownTimer == null) {
                        // The countdown timer is created lazily with a 10 ms tick, because the
                        // close countdown's finish callback and dismiss both null it after it
                        // ends.
                        closeButton.countdownTimer = new CountdownImageTimer(closeButton, closeButton.countdownTime, 10L);
                    }
                    closeButton.countdownTimer.start();
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
            // Shake and rotate views are non-null only when initViews inflated them with a nonzero
            // sensitivity, so at most one of these detectors is started.
            if (shakeView != null) {
                startMotionDetection(activity, shakeSensitivity);
                shakeView.startShake();
            }

            if (rotateView != null) {
                startMotionDetection(activity, rotateSensitivity);
                rotateView.startAnimation();
            }
            if (slideView != null) {
                slideView.playSlideAnimation();
            }
        } catch (Throwable throwable) {
            Timber.e(throwable);
        }
    }

    /**
     * Returns true when there is nothing left to render, either no image URL or an image decoded
     * from the file cache, and false when the bytes are not cached yet, a view is missing or
     * decoding threw. initViews uses false to start a download that calls this again on success.
     */
    public final boolean renderImage() {
        try {
            if (TextUtils.isEmpty(imageUrl)) {
                return true;
            }
            byte[] imageBytes = FileCache.Holder.INSTANCE.readBytes(imageUrl, CacheEnum.IMAGE);
            if (imageView != null && activity != null && imageBytes != null) {
                BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                imageView.setImageDrawable(drawable);
                return true;
            }
        } catch (Exception e) {
            Timber.e(e, "interstitial ad image render error");
        }
        return false;
    }

    /**
     * Binds the layout views, reads interaction settings, picks image or video as the media view,
     * inflates the gesture stub matching interactionType, sets up the close button countdown and
     * registers the one-time pre-draw hook that reports the impression. Any exception reports a
     * render error and dismisses the dialog.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void initViews() {
        try {
            closeButton = findViewById(AdUtils.getIdRes(activity, "starsad_interstitial_close"));
            imageView = findViewById(AdUtils.getIdRes(activity, "starsad_interstitial_iv"));
            soundButton = findViewById(AdUtils.getIdRes(activity, "starsad_interstitial_sound"));
            videoView = findViewById(AdUtils.getIdRes(activity, "starsad_interstitial_video"));
            feedbackButton = findViewById(AdUtils.getIdRes(activity, "starsad_interstitial_btn_feedback"));
            feedbackButton.setOnClickListener(this::onFeedbackClick);
            int closeCountDown = 0, outLineCountDown = 0;
            // Per-ad video config overrides the slot config; only the per-ad config supplies close
            // and outline countdowns, so with slot config both stay 0 and no countdown is used.
            if (AdUtils.hasInteractionConfig(adData)) {
                AdResponse.AdItem.AdVideoConfig adVideoConfig = adData.items.get(0).videoConfig;
                shakeSensitivity = adVideoConfig.shakeSensitivity;
                rotateSensitivity = adVideoConfig.rotateSensitivity;
                minSlideDistance = adVideoConfig.minSlideDistance;
                fullScreenClick = adVideoConfig.fullScreenClick;
                muted = !adVideoConfig.videoSound;
                outLineCountDown = adVideoConfig.outlineCountdown;
                closeCountDown = adVideoConfig.closeCountdown;
            } else {
                shakeSensitivity = slotConfig.getShakeSensitivity();
                rotateSensitivity = slotConfig.getShakeSensitivity();
                minSlideDistance = slotConfig.getMinSlideDistance();
                fullScreenClick = slotConfig.getFullScreenClick() == 1;
                muted = slotConfig.getVideoSound() == 0;
            }
            // 1/2: shake, 3/4: rotate (odd: full-screen click, even: button click), 5: slide
            if (shakeSensitivity != 0) {
                // Shake is checked first, so it takes precedence over rotate and slide; for
                // example shake 0, rotate 5 and full-screen click true gives type 3.
                if (fullScreenClick) {
                    interactionType = 1;
                } else {
                    interactionType = 2;
                }
            } else if (rotateSensitivity != 0) {
                if (fullScreenClick) {
                    interactionType = 3;
                } else {
                    interactionType = 4;
                }
            } else if (minSlideDistance != 0) {
                interactionType = 5;
            }

            if (AdUtils.hasImage(adData)) {
                imageUrl = adData.items.get(0).creative.material.images.get(0).url;
            }
            // Only the first item's first image and first video are used.
            AdResponse.AdItem.Creative.AdMaterial.AdTextList ad = AdUtils.hasVideo(adData) ? adData.items.get(0).creative.material.videos.get(0) : null;
            // With mediaType 0 the image path is chosen only if an image URL exists; the video
            // path also needs a non-empty video URL, otherwise mediaView stays null.
            if (mediaType == 0 && !TextUtils.isEmpty(imageUrl)) {
                soundButton.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                mediaView = imageView;
            } else if ((mediaType == 1 || mediaType == 2) && (ad != null && !TextUtils.isEmpty(ad.url))) {
                mediaView = videoView;
                soundButton.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.VISIBLE);
                // The player is given both the local cache file for the URL and the URL itself.
                videoView.setSource(mediaType, FileCache.Holder.INSTANCE.videoFile(ad.url), ad.url);
                videoView.setMuted(muted);
                videoView.setMode(3);
                videoView.setPlayerCallBack(new AbstractProgressListener() {
                    @Override
                    public void onProgress(long total, long cur, int per2hundred) {
                        if (interactionListener != null) {
                            interactionListener.setSceneType(per2hundred);
                        }
                    }

                    // Each progress callback sends its tracking event only while the video has not
                    // finished and the matching tracking list is non-empty, and records the
                    // progress value on the tracker first.
                    @Override
                    public void onQuarterPlayed(int progress) {
                        try {
                            if (!videoFinished && AdUtils.hasItems(adData) && AdUtils.isNotEmpty(adData.items.get(0).tracking.videoFirstQuartile)) {
                                if (interactionListener != null) {
                                    interactionListener.setSceneType(progress);
                                }
                                TrackingUtils.trackVideoEvent("VIDEO_FIRST_QUARTILE",
                                        requestId, adData.items.get(0).tracking.videoFirstQuartile,
                                        interactionListener);
                            }
                        } catch (Throwable throwable) {
                            Timber.e(throwable);
                        }
                    }

                    @Override
                    public void onHalfPlayed(int progress) {
                        try {
                            if (!videoFinished && AdUtils.hasItems(adData) && AdUtils.isNotEmpty(adData.items.get(0).tracking.videoMidPoint)) {
                                if (interactionListener != null) {
                                    interactionListener.setSceneType(progress);
                                }
                                TrackingUtils.trackVideoEvent("VIDEO_MID_POINT",
                                        requestId, adData.items.get(0).tracking.videoMidPoint,
                                        interactionListener);
                            }
                        } catch (Throwable throwable) {
                            Timber.e(throwable);
                        }
                    }

                    @Override
                    public void onThreeQuartersPlayed(int progress) {
                        try {
                            if (!videoFinished && AdUtils.hasItems(adData) && AdUtils.isNotEmpty(adData.items.get(0).tracking.videoThirdQuartile)) {
                                if (interactionListener != null) {
                                    interactionListener.setSceneType(progress);
                                }
                                TrackingUtils.trackVideoEvent("VIDEO_THIRD_QUARTILE",
                                        requestId, adData.items.get(0).tracking.videoThirdQuartile,
                                        interactionListener);
                            }
                        } catch (Throwable throwable) {
                            Timber.e(throwable);
                        }

                    }

                    // Treated as the end of playback: the complete event is tracked, videoFinished
                    // is set so later callbacks are suppressed, and the video is replayed.
                    @Override
                    public void onHalfPlayedReserved(int progress) {
                        try {
                            if (!videoFinished && AdUtils.hasItems(adData) && AdUtils.isNotEmpty(adData.items.get(0).tracking.videoComplete)) {
                                if (interactionListener != null) {
                                    interactionListener.setSceneType(progress);
                                }
                                TrackingUtils.trackVideoEvent("VIDEO_COMPLETE",
                                        requestId, adData.items.get(0).tracking.videoComplete,
                                        interactionListener);
                            }
                            videoFinished = true;
                            if (videoView != null) {
                                videoView.play();
                            }
                        } catch (Throwable throwable) {
                            Timber.e(throwable);
                        }
                    }

                    // An error code of 0 is handled as playback start and sends the video-start
                    // tracking event.
                    @Override
                    public void onPlayError(int err) {
                        if (err == 0) {
                            try {
                                if (!videoFinished && AdUtils.hasItems(adData) && AdUtils.isNotEmpty(adData.items.get(0).tracking.videoStart)) {
                                    if (interactionListener != null) {
                                        interactionListener.setSceneType(0);
                                    }
                                    TrackingUtils.trackVideoEvent("VIDEO_START",
                                            requestId, adData.items.get(0).tracking.videoStart,
                                            interactionListener);
                                }
                            } catch (Throwable throwable) {
                                Timber.e(throwable);
                            }
                        }
                    }
                });
                // The sound button's selected state means sound on, so it starts as the inverse of
                // muted and is flipped together with the player's mute toggle.
                soundButton.setSelected(!muted);
                soundButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (soundButton != null && videoView != null) {
                                soundButton.setSelected(!soundButton.isSelected());
                                videoView.toggleMute();
                            }
                        } catch (Throwable throwable) {
                            Timber.e(throwable);
                        }
                    }
                });
            }

            // The same root view serves as full-screen click target, slide touch target and
            // impression measurement view.
            rootView = findViewById(AdUtils.getIdRes(activity, "starsad_interstitial_root"));
            switch (interactionType) {
                // Type 0 shares the shake layout so a tap button is still available when no
                // gesture is configured; with shake sensitivity 0 the shake view and its text are
                // hidden and shakeView stays null, so show starts no shake detection.
                case 0:
                case 1:
                case 2:
                    ((ViewStub) findViewById(AdUtils.getIdRes(activity, "starsad_interstitial_shake_layout"))).inflate();
                    shakeView = findViewById(AdUtils.getIdRes(activity, "starsad_shake_view"));
                    if (shakeSensitivity == 0) {
                        shakeView.setVisibility(View.GONE);
                        shakeView = null;
                        findViewById(AdUtils.getIdRes(activity, "starsad_shake_tv_view")).setVisibility(View.GONE);
                    }
                    View clickView = findViewById(AdUtils.getIdRes(activity, "starsad_shake_btn_view"));
                    View.OnClickListener onClickListener = null;
                    if (fullScreenClick) {
                        clickView.setVisibility(View.GONE);
                        // In full-screen mode the button is hidden and the root view records touch
                        // positions instead, and the root view then receives the click listener.
                        rootView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    downX = event.getX();
                                    downY = event.getY();
                                    if (interactionListener != null) {
                                        interactionListener.recordDownTime();
                                    }
                                }
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    upX = event.getX();
                                    upY = event.getY();
                                    if (interactionListener != null) {
                                        interactionListener.recordUpTime();
                                    }
                                }
                                // Returning false leaves the event unconsumed, so the view's click
                                // listener still fires after the coordinates are recorded.
                                return false;
                            }
                        });
                        clickView = rootView;
                        onClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleClick(InterstitialAdDialog.this, 0);
                            }
                        };
                    } else {
                        clickView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    downX = event.getX();
                                    downY = event.getY();
                                    if (interactionListener != null) {
                                        interactionListener.recordDownTime();
                                    }
                                }
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    upX = event.getX();
                                    upY = event.getY();
                                    if (interactionListener != null) {
                                        interactionListener.recordUpTime();
                                    }
                                }
                                return false;
                            }
                        });
                        onClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleClick(InterstitialAdDialog.this, 0);
                            }
                        };
                    }
                    clickView.setOnClickListener(onClickListener);
                    break;
                // Same structure as the shake case, using the rotate layout; with rotate
                // sensitivity 0 the rotate view is hidden and rotateView stays null.
                case 3:
                case 4:
                    ((ViewStub) findViewById(AdUtils.getIdRes(activity, "starsad_interstitial_rotate_layout"))).inflate();
                    rotateView = findViewById(AdUtils.getIdRes(activity, "starsad_rotate_view"));
                    if (rotateSensitivity == 0) {
                        rotateView.setVisibility(View.GONE);
                        rotateView = null;
                        findViewById(AdUtils.getIdRes(activity, "starsad_rotate_tv_view")).setVisibility(View.GONE);
                    }
                    View rotateClickView = findViewById(AdUtils.getIdRes(activity, "starsad_rotate_btn_view"));
                    View.OnClickListener rotateClickListener = null;
                    if (fullScreenClick) {
                        rotateClickView.setVisibility(View.GONE);
                        rootView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    downX = event.getX();
                                    downY = event.getY();
                                    if (interactionListener != null) {
                                        interactionListener.recordDownTime();
                                    }
                                }
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    upX = event.getX();
                                    upY = event.getY();
                                    if (interactionListener != null) {
                                        interactionListener.recordUpTime();
                                    }
                                }
                                return false;
                            }
                        });
                        rotateClickView = rootView;
                        rotateClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleClick(InterstitialAdDialog.this, 0);
                            }
                        };
                    } else {
                        rotateClickView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    downX = event.getX();
                                    downY = event.getY();
                                    if (interactionListener != null) {
                                        interactionListener.recordDownTime();
                                    }
                                }
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    upX = event.getX();
                                    upY = event.getY();
                                    if (interactionListener != null) {
                                        interactionListener.recordUpTime();
                                    }
                                }
                                return false;
                            }
                        });
                        rotateClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleClick(InterstitialAdDialog.this, 0);
                            }
                        };
                    }
                    rotateClickView.setOnClickListener(rotateClickListener);
                    break;
                // Slide ads use a touch listener on the root view instead of a click listener;
                // when the slide passes minSlideDistance the callback copies the swipe endpoints
                // into the dialog and reports click type 1.
                case 5:
                    ((ViewStub) findViewById(AdUtils.getIdRes(activity, "starsad_slide_layout"))).inflate();
                    slideView = findViewById(AdUtils.getIdRes(activity, "starsad_slide_view"));
                    slideView.setPhoneSize(40);
                    rootView.setOnTouchListener(new SlideTouchListener(minSlideDistance, interactionListener, new SlideTouchListener.SlideCallback() {
                        @Override
                        public void onSlide(float downX, float downY, float upX, float upY) {
                            InterstitialAdDialog.this.downX = downX;
                            InterstitialAdDialog.this.downY = downY;
                            InterstitialAdDialog.this.upX = upX;
                            InterstitialAdDialog.this.upY = upY;
                            handleClick(InterstitialAdDialog.this, 1);
                        }
                    }));
                    break;
            }

            // A close countdown takes precedence over an outline countdown: the close button stays
            // hidden and disabled until the countdown finishes, then is shown and enabled.
            if (closeCountDown > 0) {
                closeButton.setVisibility(View.GONE);
                closeButton.setDrawOutLine(false);
                closeButton.setCountdownTime(closeCountDown);
                closeButton.setEnabled(false);
                closeButton.setCallBack(new StarsCountdownImageView.CountdownListener() {
                    @Override
                    public void onFinish() {
                        try {
                            if (closeButton != null) {
                                if (closeButton.countdownTimer != null) {
                                    closeButton.countdownTimer.cancel();
                                    closeButton.countdownTimer = null;
                                }
                                closeButton.setVisibility(View.VISIBLE);
                                closeButton.setEnabled(true);
                            }
                        } catch (Throwable throwable) {
                            Timber.e(throwable);
                        }
                    }
                });
                hasCloseCountdown = true;
            } else if (outLineCountDown > 0) {
                closeButton.setDrawOutLine(true);
                closeButton.setCountdownTime(outLineCountDown);
                closeButton.setCallBack(new StarsCountdownImageView.CountdownListener() {
                    @Override
                    public void onFinish() {
                        if (showCallback != null) {
                            showCallback.onClose();
                        } else {
                            dismiss();
                        }
                    }
                });
                hasCloseCountdown = true;
            } else {
                closeButton.setDrawOutLine(false);
                hasCloseCountdown = false;
            }
            // Closing goes through the host's onClose when a callback exists, leaving dismissal to
            // it, and otherwise dismisses directly.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showCallback != null) {
                        showCallback.onClose();
                    } else {
                        dismiss();
                    }
                }
            });

            // The listener removes itself before calling handleShow so the impression is reported
            // once, on the first draw, when the views have been laid out and can be measured.
            rootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    try {
                        rootView.getViewTreeObserver().removeOnPreDrawListener(this);
                        handleShow(InterstitialAdDialog.this);
                    } catch (Throwable throwable) {
                        Timber.e(throwable);
                    }
                    return true;
                }
            });

            // When the image is already cached or not needed, no download listener is registered.
            if (renderImage()) {
                return;
            }
            // The listener is kept in a field so dismiss can drop it; a successful download
            // re-reads the image from the file cache.
            imageDownloadListener = new ResourceDownloader.CompletionListener() {
                @Override
                public void onSuccess() {
                    renderImage();
                }

                @Override
                public void onFailure() {
                    AdUtils.logWarn(slotId, "interstitial ad image download fail");
                }
            };
            ResourceDownloader.Holder.INSTANCE.downloadImages(slotId, adData, imageDownloadListener);

        } catch (Exception e) {
            Timber.e(e);
            if (showCallback != null) {
                showCallback.onRenderError();
            }
            dismiss();
        }
    }

    /**
     * Opens the feedback dialog for the first ad item, and does nothing if the response has no
     * item.
     */
    private void onFeedbackClick(View view) {
        if (AdUtils.hasAdItem(adData)) {
            FeedbackDialog.show(activity, adData.items.get(0));
        }
    }

    /**
     * Runs once from the first pre-draw: notifies the host, marks the dialog shown so clicks
     * count, measures the media and root views, and sends impression tracking. When isFcEnabled
     * holds it also starts a 3000 ms timer, cancelling and restarting an existing one.
     */
    public static void handleShow(InterstitialAdDialog dialog) {
        try {
            AdUtils.logInfo(dialog.slotId, "interstitial view show");
            if (dialog.showCallback != null) {
                dialog.showCallback.onShow();
            }
            dialog.shown = true;
            if (dialog.interactionListener != null) {
                dialog.interactionListener.measureViews(dialog.mediaView, dialog.rootView);
            }
            List<String> impLinks = null;
            if (AdUtils.hasItems(dialog.adData)) {
                impLinks = dialog.adData.items.get(0).tracking.imp;
            }
            // Impression tracking needs non-empty impression links; when an ad item exists, the
            // tracker's landing URL is set to the item's price as a string before the links are
            // fired.
            if (AdUtils.isNotEmpty(impLinks)) {
                String landingUrl = null;
                if (dialog.slotConfig != null && dialog.slotConfig.getChargeType() != 0 && !TextUtils.isEmpty(landingUrl)) {
                    if (dialog.interactionListener != null) {
                        dialog.interactionListener.setLandingUrl(landingUrl);
                    }
                } else if (AdUtils.hasAdItem(dialog.adData)) {
                    if (dialog.interactionListener != null) {
                        dialog.interactionListener.setLandingUrl(String.valueOf(dialog.adData.items.get(0).price));
                    }
                }
                TrackingUtils.track("IMP",
                        dialog.requestId, impLinks,
                        String.valueOf(dialog.slotId), dialog.uuid, dialog.interactionListener);
            }

            try {
                if (AdConfigUtils.isFcEnabled(dialog.adData)) {
                    if (dialog.timer == null) {
                        dialog.timer = new ResetOnFinishTimer(dialog, 3000L);
                    } else {
                        dialog.timer.cancel();
                    }
                    dialog.timer.start();
                }
            } catch (Throwable throwable) {
                Timber.e(throwable);
            }
        } catch (Throwable throwable) {
            Timber.e(throwable);
        }
    }

    /**
     * clickType records how the click happened: 0 for a tap, 1 for a slide, 2 or 5 for motion
     * detection. Clicks before the impression are ignored; otherwise the host may be notified, the
     * click is recorded and tracked with the stored touch points, and the deep link is launched.
     */
    public static void handleClick(InterstitialAdDialog dialog, int clickType) {
        try {
            AdUtils.logInfo(dialog.slotId, "interstitial view click");
            if (!dialog.shown) {
                return;
            }
            // onAdClick fires only when isNcAllowed holds and either the slot passes isNotDrcrSlot
            // or this is the first click; any exception here aborts the whole click handling.
            if (AdConfigUtils.isNcAllowed(dialog.adData)
                    && (AdConfigUtils.isNotDrcrSlot(dialog.slotConfig) || !dialog.clicked)
                    && dialog.showCallback != null) {
                dialog.showCallback.onAdClick();
            }
        } catch (Throwable throwable) {
            Timber.e(throwable);
            return;
        }
        try {
            // The flag is set and the show timer cancelled even when the host was not notified, so
            // the second part runs for every click after the impression.
            dialog.clicked = true;
            if (dialog.timer != null) {
                dialog.timer.cancel();
                dialog.timer = null;
            }
            StatisticsImpl.getInstance().sendBuriedData(
                    "sdk_click",
                    new BuriedDataBuilder().setSdkClick(dialog.slotId,
                            dialog.uuid,
                            "a0",
                            clickType));

            if (AdUtils.hasItems(dialog.adData)) {
                if (dialog.interactionListener != null) {
                    dialog.interactionListener.setClickType(clickType);
                    dialog.interactionListener.setTouchPoints(dialog.downX, dialog.downY, dialog.upX, dialog.upY);
                }

                TrackingUtils.track("CLICK",
                        dialog.requestId, dialog.adData.items.get(0).tracking.click,
                        String.valueOf(dialog.slotId), dialog.uuid, dialog.interactionListener);
            }
            dialog.clickPending = false;
            // The deep link launch and the retry task posted 500 ms later both receive the dialog;
            // no retry is posted after dismiss has nulled the handler.
            DeepLinkManager.Holder.INSTANCE.launch(dialog.activity, dialog.adData, dialog.mid, dialog.slotId, dialog.uuid, new InterceptResultCallback(dialog));
            if (dialog.mainHandler != null) {
                dialog.mainHandler.postDelayed(new InterceptRetryTask(dialog), 500L);
            }
        } catch (Throwable throwable) {
            Timber.e(throwable);
        }
    }

    /**
     * Creates a motion detector whose trigger counts as a click, applies the sensitivity only when
     * it is nonzero so 0 keeps the detector's own default, then starts click tracking and
     * detection.
     */
    public final void startMotionDetection(Activity activity, int sensitivity) {
        try {
            motionDetector = new MotionDetector(activity, () -> {
                try {
                    // A motion trigger has no touch points, so the coordinates are zeroed before
                    // the click is reported.
                    InterstitialAdDialog.this.downX = 0;
                    InterstitialAdDialog.this.downY = 0;
                    InterstitialAdDialog.this.upX = 0;
                    InterstitialAdDialog.this.upY = 0;
                    // Reports click type 2 when shake is configured and 5 otherwise, which covers
                    // the rotate case.
                    InterstitialAdDialog.handleClick(InterstitialAdDialog.this, shakeSensitivity != 0 ? 2 : 5);
                    // The detector is stopped and dropped after its first trigger, so one gesture
                    // produces one click.
                    InterstitialAdDialog.this.motionDetector.stop();
                    InterstitialAdDialog.this.motionDetector = null;
                } catch (Throwable throwable) {
                    Timber.e(throwable);
                }
            });
            if (sensitivity != 0) {
                motionDetector.setSensitivity(sensitivity);
            }
            ClickTracker.Holder.INSTANCE.start(activity, uuid, 3);
            motionDetector.start();
        } catch (Throwable throwable) {
            Timber.e(throwable);
        }
    }

    /**
     * Host callbacks, all called on the main thread from view or player callbacks: onShow at
     * impression, onClose from the close button or outline countdown, onRenderError when initViews
     * fails, and onAdClick from handleClick.
     */
    public interface ShowCallback {
        void onShow();

        void onClose();

        void onRenderError();

        void onAdClick();
    }
}
