/*
 * Shows a series of reward ads as vertically paged segments, all driven by one pausable countdown.
 * Call order matters: the constructor's bindViews finds the views, then initWithAdUnits stores the
 * units, builds the adapter and pager, selects page 0 and wires the close, skip and sound
 * controls. onFirstSegmentDurationReady works out the total time and starts the timer. Each 500 ms
 * tick updates the remaining-seconds text, sends video progress events and moves to the next page
 * once the current segment has run long enough. Lifecycle pauses, the slide panel and the
 * intercept dialog all pause and resume that same timer, and listener2 receives page, reward and
 * close notifications.
 */
package com.qualavan.base.reward;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualavan.VolumeListener;
import com.qualavan.AdgainLog;
import com.qualavan.base.models.AdgainAdUnit;
import com.qualavan.base.view.SlideUpView;
import com.qualavan.ActionTracker;
import com.qualavan.ActivityLifecycleManager;
import com.qualavan.DownloadSizeDialog;
import com.qualavan.AdConfig2;
import com.qualavan.PausableCountDownTimer;
import com.qualavan.ResourceIds;
import com.qualavan.DensityUtils;

import java.util.List;

/**
 * The timer, text views, buttons, remainingSeconds and flags such as clicked and foregroundActive
 * are inherited fields, so this class reads and writes state that it shares with RewardBaseView.
 */
public class MultiRewardContainer extends RewardBaseView implements VolumeListener {

    /** 页面状态监听 */
    public interface RewardListener {
        /** 已切换到新页面 */
        void onSegmentChanged(int currentIndex, int adCount);

        /** 已到达最后一页 */
        void onLastPage();

        /**
         * onPageChanged below calls this on every automatic advance before it checks for the last
         * page, so it also fires when the final page is reached.
         */
        void onPageChanged(int currentIndex, int adCount);

        /** 可领奖时回调 */
        void onRewardEarned();

        /** 关闭整个多段广告 */
        void onClosed();

        /** 奖励已发放时回调 */
        void onRewardGranted();
    }

    // === 内部数据 ===
    public VerticalSegmentPager segmentPager;                  // 垂直分页
    /**
     * Holds the SegmentView for each index. Every per-segment lookup goes through getSegment and
     * is skipped while this is null, which is the case before initWithAdUnits and after release.
     */
    public SegmentPagerAdapter pagerAdapter;

    /**
     * Only one dialog exists at a time. showSkipInterceptDialog will not open another while this
     * one is showing, and onResume leaves the timer paused while it is up.
     */
    public DownloadSizeDialog skipDialog;

    /**
     * An animated hint that initWithAdUnits starts. It is stopped and hidden on the last page,
     * when the slide panel expands, or on release.
     */
    public SlideUpView slideUpView;

    /**
     * Set from adUnits.size() in initWithAdUnits. It bounds every loop over segments and sizes the
     * per-segment flag array in the timer callback.
     */
    public int adCount;
    public long totalCountdownMs;          // 总倒计时总时长 = 第 0 段时长 + (adCount-1)*5s

    /**
     * Only computed for video ads. For example, adCount 3 and a 15000 ms first segment give 10000
     * + 12000 = 22000 ms, then capped at maxDuration.
     */
    public long playableMs;   // 领奖所需时长
    /**
     * Set by onFinish and onAdSkipped. Once it is true, onTick ignores every later tick;
     * startCountdown resets it.
     */
    public boolean countdownFinished = false;        // 总倒计时是否已结束
    /**
     * Tracks setSlideExpanded so that onResume does not restart the timer while the slide panel is
     * open.
     */
    public boolean slideHidden = false;

    /**
     * Cleared in release, which is why every callback checks it for null first.
     */
    public RewardListener listener2;

    // =================================================================
    // init
    // =================================================================

    public MultiRewardContainer(@NonNull Context context) {
        super(context);
        // The views are found here so that initWithAdUnits can check that the pager and skip
        // button exist before wiring them.
        bindViews(context);
    }

    @Override
    public void onPageChanged(int currentIndex, int adCount) {

        // The listener hears about every advance, including the move onto the final page. Index 0
        // with adCount 1 goes straight to onLastPage.
        if (listener2 != null) {
            listener2.onPageChanged(currentIndex, adCount);
        }
        // 已到达最后一页
        if (currentIndex >= adCount - 1) {
            if (listener2 != null) listener2.onLastPage();
            return;
        }
        // Only reached when another page exists, so nextIndex is always below adCount here. The
        // pager is asked to move with true as the second argument.
        int nextIndex = currentIndex + 1;
        VerticalSegmentPager vp = segmentPager;
        if (vp != null && nextIndex < adCount) {
            vp.setCurrentPage(nextIndex, true);
        }
    }

    /**
     * 某段广告时长结束回调
     */
    @Override
    public void onSegmentFinished(int segmentIndex) {
        // Marking the segment as clicked and zeroing mcr before onClickHandled lets the image-only
        // reward path in that method grant the reward, and the volume is then reapplied for this
        // index.
        clicked = true;
        adUnit.mcr = 0;
        onClickHandled();
        applyVolume(segmentIndex);
    }

    /**
     * 第 0 段时长就绪。
     * 由 MultiRewardContainer 统一计算总倒计时。
     *
     * @param firstDurationMs 第 0 段时长
     */
    @Override
    public void onFirstSegmentDurationReady(long firstDurationMs,long maxDuration) {
        // 总时长 = 第 0 段时长 + 后续每段 5s
        if (adUnit.isVideoAd()){
            // For example, adCount 3 and a 20000 ms first segment give 2 × 5000 + 20000 = 30000 ms
            // for the whole timer.
            totalCountdownMs = (adCount - 1) * 5000L + firstDurationMs;
            playableMs = (adCount - 1) * 5000L + (long) (firstDurationMs * 0.8);
            // Keeps the reward point within maxDuration even when the 80 percent rule plus the 5 s
            // segments would go past it.
            playableMs=Math.min(playableMs,maxDuration);
        }else {
            // Non-video ads leave playableMs untouched, because their tick branch counts against
            // dikouSecond instead.
            totalCountdownMs = (adCount - 1) * 5000L + firstDurationMs;
        }
        AdgainLog.debugWithTag("MultiRewardContainer",
                "onFirstSegmentDurationReady firstSegmentMs=" + firstDurationMs
                        + " totalCountdownMs=" + totalCountdownMs);
        // The first segment's length is passed on, not the total; the timer uses it for the
        // progress ratio and for the page-0 advance threshold.
        startCountdown(firstDurationMs);
    }

    @Override
    public void setSlideExpanded(boolean expanded) {
        VerticalSegmentPager vp = segmentPager;
        if (vp==null){
            return;
        }
        // While the panel is expanded, vertical paging is turned off and the countdown is paused,
        // so time does not run while the user looks at it; collapsing resumes both.
        vp.setPagingEnabled(!expanded);
        slideHidden = expanded;
        if (expanded){
             pauseCountdown();
            if (slideUpView!=null) {
                slideUpView.stopAnimation();
                slideUpView.setVisibility(View.GONE);
            }
        }else {
             resumeCountdown();
        }
    }

    // =================================================================
    // 内部方法
    // =================================================================

    private void notifyListenerClose() {
        if (listener2 != null) listener2.onClosed();
    }

    private void pauseCountdown() {
        // The isPaused checks make repeated pause or resume calls do nothing, and a missing timer
        // is ignored.
        if (rewardTimer != null && !rewardTimer.isPaused()) {
            rewardTimer.pause();
        }
    }

    private void resumeCountdown() {
        if (rewardTimer != null && rewardTimer.isPaused()) {
            rewardTimer.resume();
        }
    }

    public final boolean isSkipDialogShowing() {
        return skipDialog != null && skipDialog.isShowing();
    }

    @Override
    public boolean isSkippable() {
        // Skipping is allowed only while the base view reports foregroundActive.
        return foregroundActive;
    }

    @Override
    public AdgainAdUnit getAdUnit() {
        // Returns the current page's unit. It falls back to the base class when currentIndex is -1
        // before the first page, out of range, or adUnits was cleared by release.
        if (adUnits != null && currentIndex >= 0 && currentIndex < adUnits.size()) {
            return adUnits.get(currentIndex);
        }
        return super.getAdUnit();
    }

    /**
     * The value is in milliseconds. It is the fixed reward window used for non-video skippable
     * rewards in onTick.
     */
    private final static int dikouSecond=5000;

    public final void startCountdown(long firstSegmentMs) {

        // No timer starts until onFirstSegmentDurationReady has set a positive total and bindViews
        // found the time text.
        if (totalCountdownMs <= 0 || leftTimeText == null) {
            return;
        }
        // Cancelling the old timer first means a second call restarts the countdown instead of
        // running two timers side by side.
        if (rewardTimer != null) {
            rewardTimer.debug();
            rewardTimer.cancel();
        }
        countdownFinished = false;
        boolean isStandardRewardVideo = adUnit.isVideoAd();
        // For a video the page-0 advance point is 80 percent of the first segment, for example
        // 12000 ms of 15000; other ads use the full first-segment length.
        final long finalPlayableMs = isStandardRewardVideo ? (long) (firstSegmentMs * 0.8) : firstSegmentMs;

        if (adUnit.isVideoAd()){
            if (adUnit.getSessionManager()!=null){
                getSessionManager().dispatch(adUnit,"video_play_start");
            }
        }
        // The timer runs for the whole sequence and ticks every 500 ms, which is also the step
        // added to each segment's elapsed time below.
        rewardTimer = new PausableCountDownTimer(totalCountdownMs, 500L);
        rewardTimer.setCallback(new PausableCountDownTimer.TimerCallback() {
            // These flags belong to the callback, so each startCountdown call begins with every
            // milestone, reward and page advance unsent. segmentFlags has adCount entries, so
            // currentIndex must stay below adCount.
            public boolean threeQuartersSent = false;
            public boolean halfSent = false;
            public boolean quarterSent = false;
            public boolean completeSent = false;
            // 每段是否已达到切页时长
            public boolean[] segmentFlags = new boolean[adCount];
            public boolean finishSent = false;

            @Override
            public void onTick(long millisUntilFinished) {

                // Once onFinish has set countdownFinished, late ticks are ignored.
                if (countdownFinished) return;    // 已结束，拦截后续 tick

                if (adUnit.isVideoAd()) {

                    // Elapsed time is totalCountdownMs minus millisUntilFinished. With playableMs
                    // 22000 and 5000 ms elapsed, (22000 − 5000) / 1000 + 1 = 18. Division
                    // truncates toward zero, so the value reaches 0 only at 23000 ms elapsed.
                    remainingSeconds = (int) ((playableMs - (totalCountdownMs - millisUntilFinished)) / 1000L + 1L);
                    if (leftTimeText != null) {
                        if (remainingSeconds > 0) {
                            String displayText = "获得奖励剩余 " + remainingSeconds + " 秒";
                            leftTimeText.setText(displayText);
                        } else {
                            // finishSent makes sure the reward is granted once, even though every
                            // later tick also finds remainingSeconds at or below zero.
                            if (!finishSent) {
                                finishSent = true;
                                onRewardCompleted();
                            }
                        }
                    }

                    // ✅ 进度计算：已经播放的毫秒 / 第一段时长
                    float playedRatio = (float) (totalCountdownMs - millisUntilFinished) / firstSegmentMs;


                    // ✅ 播放完成（优先级最高）
                    if (playedRatio >= 1 && !completeSent) {
                        // The ratio is elapsed time over the first segment only. For example, 3750
                        // of 15000 ms gives 0.25, and it keeps growing past 1 while the 5 s
                        // segments run.
                        completeSent = true;
                        if (adUnit.getSessionManager()!=null) {
                            getSessionManager().dispatch(adUnit,"video_play_end");
                        }
                        ActionTracker.track(adUnit.getUuid(),"action.reward.video.complete");
                    }
                    // ✅ 播放完成四分之三（优先级高于 1/2 和 1/4）
                    else if (playedRatio >= 0.75 && !threeQuartersSent) {
                        // Only one milestone is checked per tick. If a tick jumps past several
                        // thresholds, the highest is sent first and the lower ones follow on later
                        // ticks. A flag is set only when a session manager exists, so otherwise
                        // that branch is tried again.
                        if (adUnit.getSessionManager()!=null) {
                            threeQuartersSent = true;
                            adUnit.getSessionManager().dispatch(adUnit,"play_three_quarters");
                        }
                    }
                    // ✅ 播放完成二分之一（优先级高于 1/4，低于 3/4）
                    else if (playedRatio >= 0.5 && !halfSent) {
                        if (adUnit.getSessionManager()!=null) {
                            halfSent = true;
                            adUnit.getSessionManager().dispatch(adUnit,"play_two_quarters");
                        }
                    }
                    // ✅ 播放完成四分之一（优先级最低）
                    else if (playedRatio >= 0.25 && !quarterSent) {
                        if (adUnit.getSessionManager()!=null) {
                            quarterSent = true;
                            adUnit.getSessionManager().dispatch(adUnit,"play_one_quarters");
                        }
                    }
                }else if (skipEnabled && !isStandardReward()){
                    // Non-video skippable ads count down a fixed dikouSecond window: 2000 ms
                    // elapsed gives (5000 − 2000) / 1000 + 1 = 4 seconds shown.
                    remainingSeconds = (int) ((dikouSecond - (totalCountdownMs - millisUntilFinished)) / 1000L + 1L);

                     if (leftTimeText != null) {
                        if (remainingSeconds > 0) {
                            String displayText = "获得奖励剩余 " + remainingSeconds + " 秒";
                            leftTimeText.setText(displayText);
                        }  
                    }
                }
                // currentIndex is -1 until the first page is set, and a segment whose flag is
                // already set is no longer counted.
                if (pagerAdapter != null && currentIndex>=0 && !segmentFlags[currentIndex]) {
                    SegmentView segment = pagerAdapter.getSegment(currentIndex);
                    if (segment != null) {
                        // The segment's own counter grows by one tick each time. Segment 0
                        // advances after it passes finalPlayableMs and later segments after 5000
                        // ms, for example on the tick that reaches 5500.
                        segment.lastOpenAppTime += 500L;
                        if (currentIndex == 0 && segment.lastOpenAppTime > finalPlayableMs ||
                                currentIndex != 0 && segment.lastOpenAppTime > 5000L
                        ) {
                            segmentFlags[currentIndex] = true;
                            // 非循环播放时切到下一页
                            if (!segment.adConfig.isLoop){
                                // Looping segments mark their flag but stay on the page; others go
                                // through onPageChanged, which moves on or reports the last page.
                                onPageChanged(currentIndex, adCount);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                AdgainLog.debug("rewardBaseView----------onFinish----------");
                // This guard makes the finish handling idempotent if onFinish is delivered more
                // than once.
                if (countdownFinished) return;
                // The finish flag is what stops later ticks. It does not grant the reward; that
                // happens in onTick or onAdSkipped.
                countdownFinished = true;
            }
        });
        leftTimeText.setVisibility(VISIBLE);
        // createTimer is called on the new PausableCountDownTimer before start.
        rewardTimer.createTimer();
        rewardTimer.start();
        AdgainLog.debugWithTag("MultiRewardContainer", "total countdown started, ms=" + totalCountdownMs);
    }

    // =================================================================
    // CTA 显隐
    // =================================================================
    @Override
    public void onClickHandled() {
        super.onClickHandled();
        // Only image-only standard rewards are granted here. skipArmed makes later calls return
        // early, so onRewardEarned fires at most once.
        if (isImageOnly() && isStandardReward()) {
            if (skipArmed) return;
            skipArmed = true;
            leftTimeText.setText("您已成功获得奖励");
            scheduleSkipHide();
            if (listener2 != null) listener2.onRewardEarned();
         
        }

    }
    /**
     * Has no guard of its own: onTick protects it with finishSent, and onAdSkipped cancels the
     * timer before calling it.
     */
    public void onRewardCompleted() {
        if (leftTimeText != null) {
            leftTimeText.setText("您已成功获得奖励");
        }
        if (listener2 != null) listener2.onRewardGranted();
    }



    // =================================================================
    // 音量控制
    // =================================================================

    @Override
    public void applyVolume(int segmentIndex) {
        if (pagerAdapter == null) {
            return;
        }
        // Every existing segment gets the same index, not just the visible one; segments not yet
        // created are skipped.
        for (int i = 0; i < adCount; i++) {
            SegmentView sv = pagerAdapter.getSegment(i);
            if (sv != null) {
                sv.updateVolume(true, segmentIndex);
            }
        }
    }

    public final void applyCloseStyle() {
        // Without an AdConfig2, the close button sits at position 0 (right side) and the sound
        // mode is 1 (unmuted).
        int style = adUnit.closeStyle;
        int position = 0;
        int sound = 1;
        int dp=10;
        if (adUnit.getAdConfig() instanceof AdConfig2) {
            position= ((AdConfig2) adUnit.getAdConfig()).getButtonPosition();
            sound= ((AdConfig2) adUnit.getAdConfig()).getSoundMode();
        }

        //设置 上下间距进行布局
        if (soundSkipLayout != null && soundSkipLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) soundSkipLayout.getLayoutParams();

            // --- 位置 ---
            // 先贴顶
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // Position 1 puts the sound and skip row at the top left; every other value puts it at
            // the top right. Both sides use 10 dp margins.
            if (position == 1) {
                // 靠左: 规则为 贴顶 + 靠左
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.setMargins(
                        DensityUtils.dpToPx(dp),  // 左边距
                        DensityUtils.dpToPx(10),  // 上边距
                        0,
                        0
                );
            } else {
                // 靠右: 规则为 贴顶 + 靠右 (默认方案)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.setMargins(
                        0,
                        DensityUtils.dpToPx(10),  // 上边距
                        DensityUtils.dpToPx(dp),  // 右边距
                        0
                );
            }
            // 必须为布局设置新的 LayoutParams
            soundSkipLayout.setLayoutParams(layoutParams);
        }


        //设置大小
        switch (style) {
            // Style 1 gives a 28 dp sound icon and 12 sp text, style 2 gives 22 dp and 8 sp with a
            // 20 dp close icon, and anything else gives 25 dp and 10 sp.
            case 1:
                if (soundImage != null) {
                    ViewGroup.LayoutParams soundImageLayoutParams = soundImage.getLayoutParams();
                    soundImageLayoutParams.width = DensityUtils.dpToPx(28);
                    soundImageLayoutParams.height = DensityUtils.dpToPx(28);
                    soundImage.setLayoutParams(soundImageLayoutParams);
                }
                if (leftTimeText != null) {
                    leftTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                }
                break;
            case 2:
                if (soundImage != null) {
                    ViewGroup.LayoutParams soundImageLayoutParams = soundImage.getLayoutParams();
                    soundImageLayoutParams.width = DensityUtils.dpToPx(22);
                    soundImageLayoutParams.height = DensityUtils.dpToPx(22);
                    soundImage.setLayoutParams(soundImageLayoutParams);
                }
                if (leftTimeText != null) {
                    leftTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                }

                if (closeImage != null) {
                    closeImage.getLayoutParams().width = DensityUtils.dpToPx(20);
                    closeImage.getLayoutParams().height = DensityUtils.dpToPx(20);
                }
                break;
            case 0:
            case 3:
            default:
                if (soundImage != null) {
                    ViewGroup.LayoutParams soundImageLayoutParams = soundImage.getLayoutParams();
                    soundImageLayoutParams.width = DensityUtils.dpToPx(25);
                    soundImageLayoutParams.height = DensityUtils.dpToPx(25);
                    soundImage.setLayoutParams(soundImageLayoutParams);
                }
                if (leftTimeText != null) {
                    leftTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                }
                break;

        }


        // Only sound mode 0 starts muted. The icon, tag and later setCurrentSound calls all follow
        // this flag.
        soundOff =  sound == 0;



        if (soundImage != null) {
            int drawId = ResourceIds.getDrawableId(getContext(),
                    soundOff ? "adgain_image_ad_sound_off" : "adgain_image_ad_sound_on");
            soundImage.setImageResource(drawId);
            soundImage.setTag(soundOff ? "sound_off" : "sound_on");
            // The tag set just above is what onSoundClicked reads to decide which way to toggle.
            soundImage.setOnClickListener(this::onSoundClicked);
        }


    }


    public void destroyView() {
        // Goes straight to release, so the timer, dialog, adapter and listener are all dropped
        // together.
        release();
    }


    /**
     * 根据当前 currentIndex 更新右上角声音按钮的可见性和图标。
     * 若当前页面为视频广告，显示声音按钮，否则隐藏。
     */
    public final void refreshSoundButton() {
        if (soundImage == null) {
            return;
        }
        boolean isVideo = false;
        // The button shows only when the current segment has a video player; image segments hide
        // it.
        if (pagerAdapter != null && currentIndex >= 0) {
            SegmentView sv = pagerAdapter.getSegment(currentIndex);
            if (sv != null && sv.videoPlayer != null) {
                isVideo = true;
                // Pushes the stored mute state to the newly shown video, so the choice carries
                // over between pages.
                setCurrentSound(soundOff);
            }
        }
        soundImage.setVisibility(isVideo ? VISIBLE : GONE);
        int drawId = ResourceIds.getDrawableId(getContext(),
                soundOff ? "adgain_image_ad_sound_off" : "adgain_image_ad_sound_on");
        soundImage.setImageResource(drawId);
        soundImage.setTag(soundOff ? "sound_off" : "sound_on");
    }

    public void scheduleSkipHide() {
        if (skipButton == null || closeImage == null ) return;
        if (!skipEnabled){
            return;
        }
        // Posting runs hideSkipButton on a later pass of the UI loop rather than in the middle of
        // the current click handling.
        skipButton.post(this::hideSkipButton);
    }

    public void bindCloseListeners() {
        // This listener is replaced below for non-video standard rewards, so only one close action
        // is active.
        closeImage.setOnClickListener(this::onCloseClicked2);

        // Non-video standard rewards show the close icon straight away and invite the user to
        // claim.
        if (!adUnit.isVideoAd() && isStandardReward() ) {
            setSkipButtonVisible(true);
            this.leftTimeLayout.setVisibility(VISIBLE);
            this.leftTimeText.setText("点击立即领取奖励");
            closeImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The ad closes at once if it was already clicked, has no unit, or has
                    // skipTotalTime 100; otherwise the close intercept dialog asks first.
                    if (clicked || adUnit == null || adUnit.skipTotalTime == 100) {
                        finishAd();
                        return;
                    }
                    showSkipInterceptDialog(true);
                }
            });
        }
    }

    // =================================================================
    // 关闭 + 资源释放
    // =================================================================

    @Override
    public void release() {
        // The base release runs first, then the dialog is dismissed and the adapter destroyed
        // before the references are cleared.
        super.release();
        if (slideUpView != null) slideUpView.stopAnimation();
        // 1. 弹窗
        if (skipDialog != null && skipDialog.isShowing()) {
            // Dismiss can throw once the window is gone; the error is logged so that the rest of
            // release still runs.
            try { skipDialog.dismiss(); } catch (Exception e) {
                AdgainLog.errorWithTag("MultiRewardContainer", "dismiss dialog error: " + e.getMessage());
            }
            skipDialog = null;
        }

        // 2. 释放 adapter
        if (pagerAdapter != null) pagerAdapter.destroy();
        pagerAdapter = null;

        segmentPager = null;
        // After this, getAdUnit falls back to the base class and the segment lookups skip because
        // pagerAdapter is null.
        adUnits = null;

        listener2 = null;
    }

    public void initWithAdUnits(List<AdgainAdUnit> adUnits, RewardListener listener) {
        this.adUnits = adUnits;
        // adUnits must not be null, since size() is read before any check; an empty list only logs
        // and returns.
        this.adCount = adUnits.size();
        this.listener2 = listener;
        // With -1, the first setCurrentPage(0) has no old page to pause.
        this.currentIndex = -1;

        if (adCount <= 0) {
            AdgainLog.error("MultiRewardContainer init with empty adUnits");
            return;
        }
        //查找第一个ad
        AdgainAdUnit firstAd = adUnits.get(0);
        if (firstAd==null){
            AdgainLog.error("MultiRewardContainer firstAdUnit is empty adUnits");
            return;
        }
        this.adUnit = firstAd;
        // adUnit stays on the first unit for good, so later isVideoAd and isStandardReward checks
        // use the first ad even when another page is showing.
        this.adConfig = adUnit.getAdConfig() instanceof AdConfig2 ? (AdConfig2) adUnit.getAdConfig() : null;

        // Both views come from bindViews; if either is missing, the pager is never wired and no
        // page is selected.
        if (segmentPager == null || skipButton == null) {
            AdgainLog.error("MultiRewardContainer init: viewPager or closeButton is null, ensure layout is inflated");
            return;
        }

        // 启用垂直滑动
        segmentPager.setPagingEnabled(true);

        // 1. 构建 adapter，传入 this 作为各 SegmentView 的回调
        pagerAdapter = new SegmentPagerAdapter(getContext(), adUnits, this);
        // The adapter gets this container, so its segments can call back into the methods above.
        segmentPager.setPageSource(pagerAdapter);

        // 2. 绑定垂直分页页切换回调
        segmentPager.setPageListener(new VerticalSegmentPager.PageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe and a programmatic page change both end up here and use the same
                // switching logic.
                setCurrentPage(position);
            }
        });

        // 设置第一页
        setCurrentPage(0);
        // These run after page 0 is set, because refreshSoundButton and the close logic read the
        // current segment and adUnit.
        applyCloseStyle();
        bindSkipButton();
        bindCloseListeners();
        refreshSoundButton();
        slideUpView.startAnimation();
    }

    /**
     * Cleared by hideSkipButton. It gates scheduleSkipHide, the non-video countdown text and the
     * page-1 reward.
     */
    public boolean skipEnabled = true;
    private void bindSkipButton() {
        // The close icon shows only when skipTotalTime is 100; otherwise the skip button shows and
        // opens the timed dialog.
        if (skipButton == null || closeImage ==null) return;
        // CTA 隐藏
        setSkipButtonVisible(adUnit != null && adUnit.skipTotalTime == 100);
        skipButton.setOnClickListener(this::onSkipClicked);
    }
    public final void hideSkipButton() {

        // Shows the close icon in place of the skip button and turns off every path gated by
        // skipEnabled.
        setSkipButtonVisible(true);
        skipEnabled=false;
        AdgainLog.debugWithTag("RewardView_one", "Skip button hidden ");
    }
    /**
     * 跳过按钮点击：弹出带剩余秒数的拦截提示
     */
    public final void onSkipClicked(View view) {
        // false asks for the timed version, which does not open once remainingSeconds is zero.
        showSkipInterceptDialog(false);
    }

    /**
     * 统一显示跳过/关闭拦截弹窗。
     *
     * @param isSkipIntercept true = 不带剩余秒数的关闭拦截；
     *                        false = 带剩余秒数的跳过拦截，无剩余时间时不弹出
     */
    public final void showSkipInterceptDialog(boolean isSkipIntercept) {
        if (skipDialog != null && skipDialog.isShowing()){
            return;
        }
        try {
            Activity activity = ActivityLifecycleManager.getTopActivity();
            // The dialog needs a live top Activity; without one the click does nothing and the
            // timer keeps running.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

            // 已无剩余时间时，跳过弹窗（无需打扰用户）
            if (remainingSeconds <= 0 && !isSkipIntercept) return;

            // The timer and current segment are paused before the dialog opens, so the remaining
            // seconds shown stay accurate.
            pauseCountdown();
            if (pagerAdapter != null && currentIndex >= 0) {
                SegmentView sv = pagerAdapter.getSegment(currentIndex);
                if (sv != null) sv.onPause();
            }
            if (isSkipIntercept){
                // The close intercept uses the plain dialog; the skip version is given the
                // remaining seconds to show.
                skipDialog = new DownloadSizeDialog(activity);
            }else {
                skipDialog = new DownloadSizeDialog(activity,remainingSeconds);
            }
            skipDialog.setListener(new DownloadSizeDialog.DialogListener() {
                @Override
                public void onConfirm() {
                    // 确认关闭
                    finishAd();
                }

                @Override
                public void onCancel() {
                    if (isSkipIntercept) {
                        // Cancelling the close intercept still closes, passing reason "8" instead
                        // of going through finishAd.
                        closeWithReason("8");
                    } else {

                        // 继续观看：恢复倒计时和视频
                        resumeCountdown();
                        if (pagerAdapter != null && currentIndex >= 0) {
                            SegmentView sv = pagerAdapter.getSegment(currentIndex);
                            if (sv != null){
                                // Resuming after a skip prompt resets the segment's play state and
                                // sets its rewardOpenAppTime to zero before playback continues.
                                sv.resetPlayState();
                                sv.adUnit.rewardOpenAppTime=0;
                                sv.onResume();
                            }
                        }
                    }
                }
            });

            skipDialog.show();
            AdgainLog.debugWithTag("MultiRewardContainer", "show SkipInterceptDialog");

        } catch (Exception e) {
            AdgainLog.errorWithTag("MultiRewardContainer", "Failed to show skip intercept dialog: " + e.getMessage());
            // 弹窗异常：直接恢复播放，不阻塞用户
            resumeCountdown();
            // If the dialog fails, playback resumes so that the user is not left with a paused ad.
            if (pagerAdapter != null && currentIndex >= 0) {
                SegmentView sv = pagerAdapter.getSegment(currentIndex);
                if (sv != null) sv.onResume();
            }
        }
    }
    /**
     * -1 until the first page is set; each per-segment lookup checks for this before reading the
     * adapter.
     */
    public int currentIndex;
    public List<AdgainAdUnit> adUnits;


    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * 获取当前页的 CTA 视图，无则返回 null。
     */
    @Nullable
    public final View getCurrentView() {
        // Returns the current segment's ctaLayout, or null before init, after release, or when
        // that segment has not been created.
        if (pagerAdapter == null || currentIndex < 0) return null;
        SegmentView currentView = pagerAdapter.getSegment(currentIndex);
        if (currentView == null){
            return null;
        }
        return currentView.ctaLayout;
    }

    public final void setSkipButtonVisible(boolean canClose) {
        // The close icon and skip button are shown one at a time: true shows close, false shows
        // skip.
        closeImage.setVisibility(canClose ? VISIBLE : GONE);
        skipButton.setVisibility(canClose ? GONE : VISIBLE);
    }

    @Override
    public void finishAd() {
        try {
            // The timer is cancelled and dropped first, so no tick can run after the listener has
            // been told the ad closed.
            if (rewardTimer != null) {
                rewardTimer.debug();
                rewardTimer.cancel();
                rewardTimer = null;
            }
            notifyListenerClose();
            super.finishAd();
        } catch (Throwable e) {
            // Any Throwable during close is logged and swallowed, so closing never crashes the
            // host.
            AdgainLog.logThrowable("RewardBase close error ", e);
        }
    }

    @Override
    public void onAdClosed() {
        // 通知外部关闭整个多段广告
        if (listener2 != null) {
            // Notifies the same onClosed callback that finishAd uses.
            listener2.onClosed();
        }
    }

    @Override
    public void onAdSkipped() {
        if (rewardTimer != null) {
            rewardTimer.debug();
            rewardTimer.cancel();
            rewardTimer = null;
        }
        // Marking the countdown as finished stops stray ticks before the reward is granted
        // directly.
        countdownFinished = true;
        onRewardCompleted();
    }

    public final void setCurrentPage(int page) {
        int old = currentIndex;
        // The index is updated before the segments are switched, so refreshSoundButton and
        // getAdUnit already see the new page.
        currentIndex = page;
        if (pagerAdapter != null) {
            // 切走旧段
            if (old >= 0 && old != page) {
                // Revisiting the same page does not pause it; only a real change pauses the old
                // segment.
                SegmentView oldSv = pagerAdapter.getSegment(old);
                if (oldSv != null) oldSv.onPause();
            }

            // 激活新段
            SegmentView newSv = pagerAdapter.getSegment(page);
            if (newSv != null) {
                newSv.onResume();
            }

            // Exactly one existing segment is marked active, the one on the new page.
            for (int i = 0; i < adCount; i++) {
                SegmentView sv = pagerAdapter.getSegment(i);
                if (sv != null) {
                    sv.setActive(i == page);
                }
            }
        }
        refreshSoundButton();
        if (listener2 != null) listener2.onSegmentChanged(page, adCount);
        // For non-video, non-standard ads that still allow skipping, reaching the second page
        // grants the reward.
        if (page==1 && !adUnit.isVideoAd() && !isStandardReward() && skipEnabled){
            if (leftTimeText!=null) {
                leftTimeText.setText("您已成功获得奖励");
            }
            if (listener2 != null) {
                listener2.onRewardGranted();
            }

        }
        // The slide hint is hidden on the final page, where there is nothing further to swipe to.
        if (page==this.adCount-1){
            //隐藏上滑view
            if (slideUpView!=null) {
                slideUpView.stopAnimation();
                slideUpView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the timer along with the segment keeps time from running while the host is in
        // the background.
        pauseCountdown();
        if (pagerAdapter != null && currentIndex >= 0) {
            SegmentView currentView = pagerAdapter.getSegment(currentIndex);
            if (currentView != null) currentView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (pagerAdapter != null && currentIndex >= 0) {
            SegmentView currentView = pagerAdapter.getSegment(currentIndex);
            if (currentView != null) {
                currentView.onResume();
                // The timer resumes only if no intercept dialog is open and the slide panel is
                // collapsed, since both paused it on purpose.
                if (!isSkipDialogShowing() && !slideHidden){
                    resumeCountdown();
                }
            }

        }
    }

    public final void onSoundClicked(View view) {
        // The tag set by applyCloseStyle or refreshSoundButton decides the new state; a view with
        // no tag is ignored.
        if (view.getTag() == null) return;
        Object tag = view.getTag();
        if ("sound_on".equals(tag)) {
            soundOff = true;
            soundImage.setImageResource(ResourceIds.getDrawableId(getContext(), "qualavan_image_ad_sound_off"));
            soundImage.setTag("sound_off");
        } else {
            soundOff = false;
            soundImage.setImageResource(ResourceIds.getDrawableId(getContext(), "qualavan_image_ad_sound_on"));
            soundImage.setTag("sound_on");
        }

        // Only the current segment's video is muted or unmuted; other segments get the state when
        // they become current.
        setCurrentSound(soundOff);
    }
    private void setCurrentSound(boolean mute) {
        if (pagerAdapter != null && currentIndex >= 0) {
            SegmentView sv = pagerAdapter.getSegment(currentIndex);
            if (sv != null && sv.videoPlayer != null) {
                sv.videoPlayer.setMute(mute);
            }

        }
    }


    public boolean soundOff;

    @Override
    public View createContentView(Context context) {
        // The layout id is looked up by name at run time through ResourceIds.
        int layoutId = ResourceIds.getLayoutId(context, "qualavan_layout_multi_reward");
        return View.inflate(context, layoutId, null);
    }




    //执行关闭逻辑
    public final void onCloseClicked2(View v) {
        // Hands the current page's CTA view to showAd; this is null when the current segment is
        // missing.
        showAd(getCurrentView());
    }

    public final void bindViews(Context context) {
        // The inflated content fills the container, and each view below is found by its name
        // through ResourceIds.
        this. rootView = createContentView(context);
        addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this. segmentPager = findViewById(ResourceIds.getViewId(context, "qualavan_multi_reward_view_pager"));
        this. skipButton = findViewById(ResourceIds.getViewId(context, "qualavan_multi_reward_skip_button"));
        this. soundSkipLayout = findViewById(ResourceIds.getViewId(context, "qualavan_multi_reward_right_ll"));

        this. leftTimeLayout = findViewById(ResourceIds.getViewId(context, "qualavan_multi_reward_left_time_ll"));
        this. soundImage = findViewById(ResourceIds.getViewId(context, "qualavan_multi_reward_sound_iv"));
        this. leftTimeText = findViewById(ResourceIds.getViewId(context, "qualavan_multi_reward_total_time_tx"));
        this. closeImage = findViewById(ResourceIds.getViewId(context, "qualavan_multi_reward_close_iv"));
        this.slideUpView=findViewById(ResourceIds.getViewId(context, "multi_reward_slide_view"));
    }
}
