/*
 * Base view for a rewarded ad: a subclass supplies the layout, the constructor looks up its child
 * views by resource name and wires the close icon and privacy line, and startRewardTimer then runs
 * a countdown that grants the reward when it finishes. For some video units a dialog is added over
 * the ad after a random delay. Once the user clicks through it, a one-second Timer spends
 * adUnit.rewardOpenAppTime while the view is away from the foreground, and onResume grants the
 * reward when that budget reaches zero. Every click goes through handleClick, which debounces it
 * and then reports it at once or after a short random delay. RewardListener receives the
 * countdown, click, close and reward events.
 */
package com.qualavan.base.reward;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualavan.ActionTracker;
import com.qualavan.AdConfig2;
import com.qualavan.AdPresenter;
import com.qualavan.AdgainDelayUtils;
import com.qualavan.AdgainLog;
import com.qualavan.PausableCountDownTimer;
import com.qualavan.ResourceIds;
import com.qualavan.RewardDialogView;
import com.qualavan.RewardView;
import com.qualavan.SoundController;
import com.qualavan.TaskRunner;
import com.qualavan.base.models.AdgainAdUnit;
import com.qualavan.base.models.rtb.DataType;
import com.qualavan.base.models.rtb.ExtField;
import com.qualavan.base.view.PrivacyDialog;
import com.qualavan.base.view.gif.GifImageView2;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Subclasses must implement createContentView, which the two-argument constructor calls before the
 * subclass's own field initializers have run, so it can rely only on what this class set up, such
 * as adConfig.
 */
public abstract class RewardBaseView extends RewardView {
    /**
     * The dialog is hidden before handleClick runs, so handleClick's check for a visible dialog
     * fails on this path and the click is reported with portal "8".
     */
    public final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (openAppView != null) {
                openAppView.setVisibility(View.GONE);
                if (isOpenAppMode() && listener != null) {
                    listener.onOpenAppVisibilityChanged(false);
                }
            }
            handleClick("8");
        }
    };
    public SoundController videoPlayer;
    public View rootView;
    public GifImageView2 postImage;
    public FrameLayout postMedia;
    public ImageView blurImage;
    public LinearLayout soundSkipLayout;
    public ImageView soundImage;
    public ImageView closeImage;
    public LinearLayout contentLayout;
    public LinearLayout leftTimeLayout;
    public TextView leftTimeText;
    public View ctaLayout;
    public TextView ctaButton;
    public TextView ctaBottomButton;
    public View ctaGuide;
    public LinearLayout privacyLayout;
    public RelativeLayout shakeLayout;
    public View smallShake;
    public LinearLayout appInfoLayout;
    public GifImageView2 appIcon;
    public TextView appName;
    public TextView appVersion;
    public TextView appDeveloper;
    public Animation fadeAnimation;
    public TextView skipButton;
    public AdConfig2 adConfig;
    public Handler handler;
    public Runnable openAppRunnable;
    public RewardDialogView openAppView;
    /**
     * Countdown toward the reward; startRewardTimer replaces it and finishAd and release stop it.
     */
    public PausableCountDownTimer rewardTimer;
    /**
     * Background Timer and its task for the post-click countdown; countdownTask also marks whether
     * one is already running.
     */
    public Timer countdownTimer;
    public TimerTask countdownTask;
    public RewardListener listener;
    public boolean openAppMode;
    /**
     * Whole seconds left, rounded up, written on each tick of rewardTimer.
     */
    public int remainingSeconds;
    public boolean skipArmed;
    /**
     * Time of the last accepted click in milliseconds; handleClick drops clicks less than 1000 ms
     * after it.
     */
    public long lastClickTime = 0;
    /**
     * Set by any accepted click; once set, a pending dialog runnable returns without showing the
     * dialog.
     */
    public boolean clicked = false;
    /**
     * Set by the countdown task when rewardOpenAppTime reaches zero; onResume reads it to grant
     * the reward or notify the listener.
     */
    public boolean openAppFinished = false;
    /**
     * Guards onTick and onFinish so the label and reward are not touched again after the reward is
     * given.
     */
    public boolean rewardDone = false;
    /**
     * Cleared by onPause and set by onResume; outside open-app mode the countdown task spends
     * budget only while this is false.
     */
    public boolean foregroundActive = true;
    /**
     * Gate checked inside the dialog runnable; when false, the dialog is never created.
     */
    public boolean openAppAllowed = true;
    public long lastOpenAppTime = 0;

    public RewardBaseView(Context context) {
        super(context);
    }

    /**
     * adConfig is assigned before createContentView so the subclass layout can read it; the
     * content view is added filling this view. Each findViewById can return null if the layout
     * lacks that id, which is why later code null-checks most of these fields.
     */
    public RewardBaseView(Context context, AdgainAdUnit adUnit) {
        super(context, adUnit);
        adConfig = (AdConfig2) adUnit.getAdConfig();
        rootView = createContentView(context);
        addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        blurImage = rootView.findViewById(ResourceIds.getViewId(context, "qualavan_reward_blur_image"));
        postImage = rootView.findViewById(ResourceIds.getViewId(context, "qualavan_reward_post_image"));
        postMedia = rootView.findViewById(ResourceIds.getViewId(context, "qualavan_reward_post_media"));
        soundSkipLayout = rootView.findViewById(ResourceIds.getViewId(context, "qualavan_reward_sound_and_skip_layout"));
        leftTimeLayout = rootView.findViewById(ResourceIds.getViewId(context, "qualavan_reward_left_time_ll"));
        leftTimeText = rootView.findViewById(ResourceIds.getViewId(context, "qualavan_reward_left_time_text"));
        soundImage = rootView.findViewById(ResourceIds.getViewId(context, "qualavan_reward_sound_image"));
        closeImage = rootView.findViewById(ResourceIds.getViewId(context, "qualavan_reward_close_image"));
        contentLayout = rootView.findViewById(ResourceIds.getViewId(context, "qualavan_reward_content"));
        ctaLayout = rootView.findViewById(ResourceIds.getViewId(context, "qualavan_reward_cta_ll"));
        ctaButton = rootView.findViewById(ResourceIds.getViewId(context, "qualavan_reward_cta_bt"));
        ctaBottomButton = rootView.findViewById(ResourceIds.getViewId(context, "qualavan_reward_cta_bt_bottom"));
        ctaGuide = rootView.findViewById(ResourceIds.getViewId(context, "qualavan_reward_cta_bt_gd"));
        // The guide stays in the layout's default state unless ctaGuideType is 1 and the layout
        // has that view.
        if (adConfig.getCtaGuideType() == 1 && ctaGuide != null) {
            ctaGuide.setVisibility(View.VISIBLE);
        }
        privacyLayout = rootView.findViewById(
                ResourceIds.getViewId(context, "qualavan_reward_privacy_include"));
        shakeLayout = rootView.findViewById(ResourceIds.getViewId(context, "qualavan_reward_shake_layout"));
        smallShake = rootView.findViewById(ResourceIds.getViewId(context, "qualavan_reward_small_shake"));
        skipButton = rootView.findViewById(ResourceIds.getViewId(context, "qualavan_reward_skip_button"));
        appInfoLayout = rootView.findViewById(ResourceIds.getViewId(context, "qualavan_reward_app_info_include"));
        if (appInfoLayout != null) {
            // The cast requires the layout to declare the icon as a GifImageView2.
            appIcon = (GifImageView2) appInfoLayout.findViewById(
                    ResourceIds.getViewId(context, "qualavan_reward_app_icon"));
            appName =
                    appInfoLayout.findViewById(ResourceIds.getViewId(context, "qualavan_reward_app_name"));
            appVersion =
                    appInfoLayout.findViewById(ResourceIds.getViewId(context, "qualavan_reward_app_version"));
            appDeveloper = appInfoLayout.findViewById(
                    ResourceIds.getViewId(context, "qualavan_reward_app_developer"));
        }
        if (closeImage != null) {
            // The close icon does not finish the ad here; it goes to onCloseClicked, which hands
            // ctaLayout to showAd.
            closeImage.setOnClickListener(v -> onCloseClicked(v));
        }
        AdgainAdUnit unit = adUnit;
        // When the unit's mcr is above randomPercent and openAppMode is false at this point, the
        // unit's config mode is forced to 0.
        if (unit.mcr > randomPercent && !openAppMode) {
            ((AdConfig2) unit.getAdConfig()).setMode(0);
        }
        // Runs last, after privacyLayout has been looked up.
        applyPrivacyLine();
    }

    public final void onCloseClicked(View view) {
        showAd(ctaLayout);
    }

    /**
     * The delay is nextInt(1001) + 300, so it lies between 300 and 1300 ms. The task reports the
     * click on the main thread and ignores the error argument.
     */
    public final void handleClickDelayed(final String clickTag) {
        TaskRunner.schedule(
                new TaskRunner.MainThreadTask() {
                    @Override
                    public void onComplete(Exception error) {
                        reportClickAndProceed(clickTag);
                    }
                },
                new Random().nextInt(1001) + 300);
    }

    /**
     * Order: the click is reported with its portal tag, then tracked under the unit's uuid, then
     * the onClickHandled hook runs.
     */
    public final void reportClickAndProceed(String clickTag) {
        reportClick(clickTag);
        ActionTracker.track(getAdUnit().getUuid(), "action.reward.video.click");
        onClickHandled();
    }

    /**
     * Every child of the privacy layout is cast to TextView and underlined. A child of another
     * type throws, and the Throwable catch logs it and skips the visibility step below. The line
     * stays visible and touchable only for download-interaction units that carry a privacy map;
     * otherwise it is hidden.
     */
    public final void applyPrivacyLine() {
        try {
            if (privacyLayout == null) {
                return;
            }

            for (int i = 0; i < privacyLayout.getChildCount(); i++) {
                TextView tv = (TextView) privacyLayout.getChildAt(i);
                tv.getPaint()
                        .setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }

            if (adUnit.downloadInteractionType() && adUnit.getPrivacyMap() != null) {
                bindPrivacyTouch();
            } else {
                privacyLayout.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            AdgainLog.errorWithThrowable("rewardBase addBaseLine error: ", e);
        }
    }

    /**
     * Returns false only when the "reward_type" extra exists, is typed TYPE_INT and holds 1. A
     * missing extra, another type or any other value counts as standard, and startRewardTimer then
     * starts no timer for image ads.
     */
    public boolean isStandardReward() {
        ExtField field = adUnit.getExtra("reward_type");
        if (field != null
                && field.data_type == DataType.TYPE_INT
                && field.int_val != null && field.int_val.longValue() == 1) {
            return false;
        }
        return true;
    }

    public abstract View createContentView(Context context);

    /**
     * True for a unit that is an image ad and not a video ad.
     */
    public boolean isImageOnly() {
        return !adUnit.isVideoAd() && adUnit.isImageAd();
    }

    /**
     * Hook for subclasses, called after a click has been reported and tracked.
     */
    public void onClickHandled() {
    }

    public boolean isOpenAppMode() {
        return openAppMode;
    }

    /**
     * rewardDone is set only when the label view exists, but the listener is notified either way.
     * This is reached from the timer's onFinish and from onResume once the post-click countdown
     * has ended.
     */
    private void onRewardCompleted() {
        if (leftTimeText != null) {
            leftTimeText.setText("关闭");
            leftTimeText.setText("您已成功获得奖励");
            rewardDone = true;
        }
        if (listener != null) {
            listener.onRewardObtained();
        }
    }

    /**
     * Starts at most one task, because a non-null countdownTask blocks a second one. It fires on
     * the Timer's own thread every 1000 ms after a first 1000 ms delay. In open-app mode with a
     * listener, a tick counts down only when canFinish returns false. Otherwise it counts down
     * only while foregroundActive is false. For example, a budget of 5 needs five such ticks,
     * about five seconds away from the ad, before the timer stops and openAppFinished is set.
     * Exceptions are swallowed so a failing tick does not throw out of the Timer thread.
     */
    private void startCountdownTimer() {
        if (countdownTask == null) {
            TimerTask task =
                    new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                boolean canCount;
                                if (isOpenAppMode() && listener != null) {
                                    canCount = listener.canFinish();
                                } else {
                                    canCount = foregroundActive;
                                }

                                if (!canCount) {
                                    AdgainAdUnit unit = adUnit;
                                    unit.rewardOpenAppTime--;
                                }

                                if (adUnit.rewardOpenAppTime <= 0) {
                                    stopCountdownTimer();
                                    openAppFinished = true;
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    };

            countdownTask = task;
            countdownTimer = new Timer();
            countdownTimer.schedule(task, 1000L, 1000L);
        }
    }

    /**
     * Cancels the task first and clears its reference so a later startCountdownTimer can schedule
     * a new one.
     */
    public void stopCountdownTimer() {
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.cancel();
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one. The delay is nextInt(3000) + 2000, between 2000 and 4999 ms. When the runnable fires
     * and no click or gate stops it, it adds the dialog over this view, binds it with
     * closeClickListener and calls onPause. That clears foregroundActive, so the countdown task
     * can spend budget while the dialog is up. release removes the pending runnable.
     */
    public void scheduleOpenAppView() {
        handler = new Handler();
        openAppRunnable =
                new Runnable() {
                    @Override
                    public void run() {
                        if (clicked) {
                            AdgainLog.debug("RewardBase appOpenRunnable run");
                            return;
                        }
                        try {
                            if (!openAppAllowed) {
                                return;
                            }
                            openAppView = new RewardDialogView(getContext());
                            addView(openAppView);
                            openAppView.bindUnit(adUnit, closeClickListener);
                            onPause();
                            if (isOpenAppMode() && listener != null) {
                                listener.onOpenAppVisibilityChanged(true);
                            }
                        } catch (Exception e) {
                            AdgainLog.debug("RewardBase OpenAppView Exception " + e.getMessage());
                        }
                    }
                };

        AdgainLog.debug("RewardBase DP交互 ");
        handler.postDelayed(openAppRunnable, new Random().nextInt(3000) + 2000);
    }

    /**
     * A link clicked inside the privacy dialog is reported as a click whose portal is "3" followed
     * by the URL. Any failure while building or showing the dialog is logged and not thrown.
     */
    public final void showPrivacyDialog() {
        try {
            adConfig.initPrivacyDialog(
                    AdPresenter.getActivity(this),
                    adUnit,
                    new PrivacyDialog.Callback() {
                        @Override
                        public void onShow() {
                        }

                        @Override
                        public void onClick(String url) {
                            handleClick("3" + url);
                        }

                        @Override
                        public void onDismiss() {
                        }
                    });
            adConfig.showPrivacyDialog();
        } catch (Throwable e) {
            AdgainLog.errorWithThrowable("RewardBase showDialog error: ", e);
        }
    }

    /**
     * A copy of the DOWN event is kept with obtain so it is still valid at UP. If no DOWN was
     * seen, the UP event stands in for both points. The listener returns true, so it consumes
     * every gesture on the privacy line once the unit exists.
     */
    public final void bindPrivacyTouch() {
        try {
            privacyLayout.setVisibility(View.VISIBLE);
            privacyLayout.setOnTouchListener(
                    new View.OnTouchListener() {
                        public MotionEvent downEvent;

                        @Override
                        public boolean onTouch(View v, MotionEvent motionEvent) {
                            if (adUnit == null) {
                                return false;
                            }
                            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                downEvent = MotionEvent.obtain(motionEvent);
                            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                if (downEvent == null) {
                                    downEvent = motionEvent;
                                }

                                try {
                                    adUnit.getMacroCommon().recordTouch(downEvent, motionEvent);
                                } catch (Throwable e) {
                                    AdgainLog.errorWithThrowable("rewardBase privacy click macro set ", e);
                                }

                                showPrivacyDialog();
                            }
                            return true;
                        }
                    });
        } catch (Throwable e) {
            AdgainLog.errorWithThrowable("rewardBase showPrivacy error", e);
        }
    }

    /**
     * Any earlier timer is reset and cancelled first. For a video with a player, the countdown is
     * 80% of the video's duration. For example, 30000 ms gives 24000 ms, and with rewardVideoMax
     * of 15 it is capped below to 15000 ms. A non-video unit gets 5000 ms. A video without a
     * player keeps 0 for both values. The listener is told the full duration and the maximum in
     * milliseconds before any branch returns.
     */
    public void startRewardTimer() {
        int videoDuration = 0;
        long totalDuration = 0;

        if (rewardTimer != null) {
            rewardTimer.reset();
            rewardTimer.cancel();
        }

        if (adUnit.isVideoAd() && videoPlayer != null) {
            totalDuration = videoPlayer.getDuration();
            videoDuration = (int) ((double) totalDuration * 0.8);
            AdgainLog.debug(" \n\n -----  reward time left = " + videoDuration + "   video_duration = " + videoPlayer.getDuration() + "  \n\n");
        } else if (!adUnit.isVideoAd()) {
            videoDuration = 5000;
            totalDuration = 5000;
        }

        AdgainLog.debug("-----reward rewardVideoMax " + adUnit.rewardVideoMax + " " + videoDuration);

        if (listener != null) {
            listener.onCountdownUpdate(totalDuration, adUnit.rewardVideoMax * 1000);
        }

        // In open-app mode no reward timer runs. The dialog is scheduled only for interaction type
        // 2 video units with a budget of at least 3.
        if (openAppMode) {
            if (adUnit.getInteractionType() != 2 || adUnit.rewardOpenAppTime < 3 || !adUnit.isVideoAd()) {
                AdgainLog.debug("RewardBase 交互类型 " + adUnit.getInteractionType());
                return;
            }
            scheduleOpenAppView();
            return;
        }

        // Image ads with a standard reward end here without a countdown.
        if (!adUnit.isVideoAd() && isStandardReward()) {
            return;
        }

        if (adUnit.isVideoAd()) {
            int maxMs = adUnit.rewardVideoMax * 1000;
            if (videoDuration > maxMs) {
                videoDuration = maxMs;
            }
        }

        rewardDone = false;
        // Ticks every 500 ms; setOpenAppMode must already have been called, since the branch above
        // depends on it.
        rewardTimer = new PausableCountDownTimer(videoDuration, 500L);
        rewardTimer.setListener(
                new PausableCountDownTimer.TickListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (rewardDone) {
                            return;
                        }
                        // Rounds up, so 4200 ms left gives 5 and 999 ms gives 1.
                        remainingSeconds = (int) (millisUntilFinished / 1000L + 1L);
                        if (leftTimeText == null) {
                            return;
                        }

                        if (adUnit.isVideoAd()) {
                            // Once the seconds left fall to the configured skip threshold, the
                            // label is shown. The character at the separator "｜" is drawn in
                            // half-transparent white. If the label has no separator, indexOf
                            // returns -1, setSpan throws and the catch sets the plain label.
                            if (remainingSeconds <= adConfig.getSkipShowSeconds()) {
                                String label;
                                if (adUnit.rewardType()) {
                                    label = formatRemaining(remainingSeconds);
                                } else {
                                    label = "跳过｜" + remainingSeconds;
                                }
                                try {
                                    int idx = label.indexOf("｜");
                                    SpannableString spanned = new SpannableString(label);
                                    spanned.setSpan(
                                            new ForegroundColorSpan(Color.parseColor("#80FFFFFF")),
                                            idx,
                                            idx + 1,
                                            33);
                                    leftTimeText.setText(spanned);
                                } catch (Exception e) {
                                    leftTimeText.setText(label);
                                }
                            } else if (adUnit.rewardType()) {
                                leftTimeText.setText(formatRemaining(remainingSeconds));
                            }
                        } else if (adUnit.rewardType()) {
                            leftTimeText.setText(formatRemaining(remainingSeconds));
                        }
                    }

                    @Override
                    public void onFinish() {
                        AdgainLog.debug("rewardBaseView----------onFinish----------");
                        if (rewardDone) {
                            return;
                        }
                        onRewardCompleted();
                    }
                });
        rewardTimer.createTimer();
        rewardTimer.start();

        // Same condition as the open-app branch: here the dialog is scheduled alongside a running
        // reward timer.
        if (adUnit.getInteractionType() != 2 || adUnit.rewardOpenAppTime < 3 || !adUnit.isVideoAd()) {
            AdgainLog.debug("RewardBase 交互类型 " + adUnit.getInteractionType());
        } else {
            scheduleOpenAppView();
        }
    }

    /**
     * Countdown label built around the whole-second count.
     */
    private String formatRemaining(int seconds) {
        return "获得奖励剩余 " + seconds + " 秒";
    }

    /**
     * Stops the timer, tells the listener the ad closed and destroys the unit, in that order. Any
     * Throwable is logged, so a failing step skips the steps after it.
     */
    @Override
    public void finishAd() {
        try {
            if (rewardTimer != null) {
                rewardTimer.reset();
                rewardTimer.cancel();
            }
            if (listener != null) {
                listener.onClose();
            }
            if (adUnit != null) {
                adUnit.destroy();
            }
        } catch (Throwable e) {
            AdgainLog.errorWithThrowable("RewardBase close error ", e);
        }
    }

    /**
     * Beyond finishAd's cleanup, this removes a pending dialog runnable and stops the countdown.
     * handler is null when no dialog was ever scheduled. No listener is notified here.
     */
    @Override
    public void release() {
        super.release();
        try {
            if (rewardTimer != null) {
                rewardTimer.reset();
                rewardTimer.cancel();
            }
            if (adUnit != null) {
                adUnit.destroy();
            }
            if (handler != null) {
                handler.removeCallbacks(openAppRunnable);
            }
            stopCountdownTimer();
        } catch (Exception ignored) {
        }
    }

    /**
     * The countdown is started before the debounce check, so a dropped click while the dialog is
     * visible still starts it; a second start is a no-op. Clicks at 0 ms and 600 ms keep only the
     * first, while a click at 1000 ms is accepted. When the unit has an impression time and has
     * not been shown through the media callback, the listener gets onClickThrough and the report
     * is delayed; otherwise it is reported at once.
     */
    @Override
    public void handleClick(String portal) {
        if (openAppView != null && openAppView.getVisibility() == View.VISIBLE) {
            startCountdownTimer();
        }

        long now = System.currentTimeMillis();
        if (now - lastClickTime < 1000L) {
            AdgainLog.debug("Click too frequently, ignored");
            return;
        }
        lastClickTime = now;
        clicked = true;

        AdgainLog.error("---------handleClick---------portal = " + portal);
        if (adUnit == null) {
            AdgainLog.error("adUnit is null");
            return;
        }

        if (listener != null) {
            listener.onAdClicked(adUnit.index);
        }

        if (AdgainDelayUtils.hasImpressionTime(adUnit) && !adUnit.showToMediaCallBack) {
            if (listener != null) {
                listener.onClickThrough();
            }
            handleClickDelayed(portal);
        } else {
            reportClickAndProceed(portal);
        }
    }

    /**
     * Clearing foregroundActive lets the countdown task spend budget on its next tick.
     */
    @Override
    public void onPause() {
        super.onPause();
        foregroundActive = false;
    }

    /**
     * While budget remains and a dialog exists, the dialog is shown and rebound again. When the
     * budget is spent and the dialog is still visible, it is hidden instead. foregroundActive is
     * then set to true. If the countdown has finished, open-app mode defers to the listener and
     * other modes grant the reward. Exceptions are swallowed.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            if (adUnit.rewardOpenAppTime > 0 && openAppView != null) {
                onPause();
                openAppView.setVisibility(View.VISIBLE);
                openAppView.bindUnit(adUnit, closeClickListener);
                if (isOpenAppMode() && listener != null) {
                    listener.onOpenAppVisibilityChanged(true);
                }
            } else if (openAppView != null && openAppView.getVisibility() == View.VISIBLE) {
                openAppView.setVisibility(View.GONE);
                if (isOpenAppMode() && listener != null) {
                    listener.onOpenAppVisibilityChanged(false);
                }
            }

            foregroundActive = true;
            if (openAppFinished) {
                if (isOpenAppMode() && listener != null) {
                    listener.onResumeAfterOpenApp();
                } else {
                    onRewardCompleted();
                }
            }
        } catch (Exception ignored) {
        }
    }

    public void setListener(RewardListener listener) {
        this.listener = listener;
    }

    /**
     * Read by startRewardTimer, the click and visibility paths and the countdown task to pick
     * between listener-driven and local behaviour.
     */
    public void setOpenAppMode(boolean mode) {
        this.openAppMode = mode;
    }

    /**
     * Callbacks from this view; only canFinish and onOpenAppVisibilityChanged have defaults.
     */
    public interface RewardListener {
        /**
         * startRewardTimer passes the full countdown source duration as remaining and
         * rewardVideoMax in milliseconds as total.
         */
        void onCountdownUpdate(long remaining, long total);

        void onSkipProgress(int progress);

        void onClose();

        void onClickThrough();

        /**
         * With this default of true in open-app mode, the countdown task never spends budget
         * unless an implementation returns false.
         */
        default boolean canFinish() {
            return true;
        }

        default void onOpenAppVisibilityChanged(boolean visible) {
        }

        /**
         * Receives adUnit.index on each accepted click.
         */
        void onAdClicked(int index);

        /**
         * Called from onResume in open-app mode after the countdown has reached zero, in place of
         * granting the reward here.
         */
        void onResumeAfterOpenApp();

        /**
         * Called from onRewardCompleted when the reward is granted.
         */
        void onRewardObtained();
    }
}
