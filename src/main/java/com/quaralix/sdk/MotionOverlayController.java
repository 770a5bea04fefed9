/*
 * Plays timed overlay effects in a frame container on top of a splash ad. bindProxy must run
 * first; it stores the data proxy, ad type, effect list and container. onAdStart then configures a
 * one-second main timer. On each tick, the timer compares the elapsed second with each effect's
 * start second and builds that effect's view: falling icons, a skip tip, a side tip or a popup. It
 * marks the effect finished once start plus duration is reached. onAdResume and onAdPause start
 * and stop the main timer. clearAll releases every timer, cancels the pending removal, empties and
 * hides the container, and drops the effect list, busy flag and host.
 */
package com.quaralix.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quaralix.sdk.base.utils.ThreadUtils;
import com.quaralix.sdk.base.utils.ViewUtil;
import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.multi.pack.R;

import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 广告浮层控制器
 */
public final class MotionOverlayController implements AdActivityCallback {
    /**
     * Keeps main-timer ticks from overlapping. clearAll sets it to null, after which ticks run
     * without the guard.
     */
    public AtomicBoolean busy = new AtomicBoolean(false);
    public FrameLayout container;
    public YoDataProxy dataProxy;
    /**
     * Null means the overlay is over: any tick that finds it null calls clearAll and returns.
     */
    public List<AdViewHandler> motions;
    public CountDownController mainTimer;
    public CountDownController tipTimer;
    /**
     * Holds only the most recent side-tip removal, so clearAll can cancel only that one.
     */
    public RemoveViewTask removeTask;
    /**
     * Ad type read from the proxy. The popup effect, type 31, appears only when this is 1, 3 or 4.
     */
    public int dataMode;
    /**
     * Must be an AdEventHandler where the popup branch casts it. clearAll sets it to null, so
     * readers check for null first.
     */
    public SplashAdCallback host;
    /**
     * Replaced for each popup. CountdownDismissListener releases it once its count drops below 1.
     */
    public CountDownController popupTimer;



    public MotionOverlayController(SplashAdCallback host) {
        this.host = host;
    }


    /**
     * Called when the ad loads, when the effect list is gone, and when every effect has finished.
     * The timer fields are released but not set to null.
     */
    public final void clearAll() {
        CountDownController main = mainTimer;
        if (main != null) main.release();

        CountDownController tip = tipTimer;
        if (tip != null) tip.release();

        CountDownController popup = popupTimer;
        if (popup != null) popup.release();

        RemoveViewTask task = removeTask;
        if (task != null) {
            // Cancels a side-tip removal still waiting on the UI thread.
            ThreadUtils.removeFromUiThread(task);
        }

        ViewGroup c = container;
        if (c != null) {
            c.removeAllViews();
        }

        View v = container;
        ViewUtil.hideView(v);

        // Later ticks see motions as null and only call clearAll again. The busy check below also
        // becomes a no-op.
        motions = null;
        busy = null;
        host = null;
    }
    @Override
    public final void onAdLoaded() {
        // The ad finishing its load ends every overlay effect immediately.
        clearAll();
    }

    @Override
    public final void onAdTouch(View view, int event) {
    }

    @Override
    public final void onAdResume(Activity activity) {
        // onAdStart only configures the main timer; this is the only start call, so effects run
        // between resume and pause.
        CountDownController timer1 = mainTimer;
        if (timer1 != null) {
            timer1.start();
        }
    }

    /**
     * Always returns null. If either argument is null nothing is stored, and onAdStart later finds
     * no container and schedules nothing.
     */
    public final View bindProxy(Activity activity, ViewGroup motionBinder, YoDataProxy dataProxy) {
        if (dataProxy == null || motionBinder == null) {
            return null;
        }
        this.dataProxy = dataProxy;
        this.dataMode = ProxyFieldUtil.getAdType(dataProxy);
        this.motions = dataProxy.getMotionList();
        // A layout without yo_motion_container leaves container null, which also disables
        // onAdStart.
        this.container = (FrameLayout) motionBinder.findViewById(R.id.yo_motion_container);
        return null;
    }

    @Override
    public final void onAdPause(Activity activity) {
        CountDownController timer1 = mainTimer;
        if (timer1 != null) {
            timer1.stop();
        }
    }

    @Override
    public final void onAdStart(Activity activity) {
        ViewGroup c = container;
        if (c != null) {
            List<AdViewHandler> l = motions;
            // Without a container or at least one effect no timer is created, and resume and pause
            // have nothing to act on.
            if (l != null && l.size() > 0) {
                mainTimer = new CountDownController();
                // 每秒检查各动效是否到达展示或结束时间
                mainTimer.configure(0, -1, 1000L, new CountDownListener() {
                    @Override
                    public final void onTick(int second, int total) {
                        MotionOverlayController controller = MotionOverlayController.this;
                        List<AdViewHandler> motionList = controller.motions;
                        FrameLayout layout = controller.container;
                        int mode = controller.dataMode;
                        if (motionList == null) {
                            controller.clearAll();
                            return;
                        }
                        AtomicBoolean running = controller.busy;
                        if (running != null) {
                            // A tick that arrives while the previous one is still inside the loop
                            // is dropped and never replayed.
                            if (running.get()) {
                                return;
                            }
                            controller.busy.set(true);
                        }
                        // Counts effects that are null, finished or disabled. Paused effects are
                        // skipped without being counted, so they keep the overlay alive.
                        int finishedCount = 0;
                        for (AdViewHandler motion : motionList) {
                            if (motion != null && !motion.isFinished() && motion.isEnabled()) {
                                if (motion.isPaused()) {
                                    continue;
                                }
                                // An effect is built only on the tick exactly equal to its start
                                // second. If that tick is dropped by the busy guard, the effect is
                                // never built, but it can still be marked finished later.
                                if (second == motion.getStartSecond()) {
                                    motion.markShown();
                                    int type = motion.getType();
                                    if (type == 11) {
                                        // 红包金币雨
                                        CloseClickListener3 rainListener = new CloseClickListener3(controller, motion, layout);
                                        if (layout != null) {
                                            int[] icons = {R.mipmap.yo_motion_red1, R.mipmap.yo_motion_red2,
                                                    R.mipmap.yo_motion_coin1, R.mipmap.yo_motion_coin2};
                                            Context context = layout.getContext();
                                            FrameLayout rainLayer = new FrameLayout(context);
                                            layout.addView(rainLayer, new ViewGroup.LayoutParams(
                                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                            layout.setVisibility(View.VISIBLE);
                                            Random random = new Random();
                                            // Twenty drops are posted on the rain layer 300 ms
                                            // apart; index 0 runs at once and index 19 at 5700 ms.
                                            for (int index = 0; index < 20; index++) {
                                                rainLayer.postDelayed(new CoinDropTask(context, layout, rainLayer, icons,
                                                        random, rainListener), index * 300L);
                                            }
                                        }
                                    } else if (type == 21) {
                                        // 左上角跳过提示
                                        AtomicReference tipRef = new AtomicReference<>();
                                        // The click listener is created before the tip exists, so
                                        // it reaches the view through this reference. The
                                        // reference is filled after inflation and stays null if
                                        // inflation was skipped.
                                        RemoveViewClickListener skipListener = new RemoveViewClickListener(controller, motion, layout, tipRef);
                                        Context context = layout.getContext();
                                        int seconds = motion.getDuration();
                                        View tipView = null;
                                        if (context != null) {
                                            // Inflated against the container for layout parameters
                                            // but not attached; addView below attaches it with its
                                            // own parameters.
                                            tipView = LayoutInflater.from(context).inflate(R.layout.yo_tip_skip, layout, false);
                                            if (tipView != null) {
                                                layout.setVisibility(View.VISIBLE);
                                                View cancelView = tipView.findViewById(R.id.yo_tip_cancel);
                                                TextView tipText = (TextView) tipView.findViewById(R.id.yo_tip_text);
                                                (controller.tipTimer = new CountDownController())
                                                        .configure(seconds, 1, 1000L,
                                                        new SkipTipCountdown(controller, tipView, tipText, layout));
                                                // Each skip tip replaces tipTimer, so clearAll
                                                // releases only the latest one.
                                                controller.tipTimer.start();
                                                ViewUtil.setOnClickListener(tipView, skipListener);
                                                ViewUtil.setOnClickListener(cancelView,
                                                        new RemoveViewClickListener2(controller, layout, tipView));
                                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                params.gravity = Gravity.START | Gravity.TOP;
                                                params.topMargin = ViewUtil.dpToPx(context, 80);
                                                layout.addView(tipView, params);
                                                tipView.startAnimation(ViewUtil.getTranslateAnim(-1.0F, 0.0F, 0.0F, 0.0F));
                                            }
                                        }
                                        tipRef.set(tipView);
                                    } else if (type == 22) {
                                        // 右侧金币提示，到时自动移除
                                        AtomicReference goldRef = new AtomicReference<>();
                                        // Same deferred-reference pattern as the skip tip: the
                                        // listener reads goldRef, which is set once the view
                                        // exists.
                                        CloseClickListener2 goldListener = new CloseClickListener2(controller, motion, layout, goldRef);
                                        Context context = layout.getContext();
                                        int seconds = motion.getDuration();
                                        View goldView = null;
                                        if (context != null) {
                                            goldView = LayoutInflater.from(context).inflate(R.layout.yo_tip_gold, layout, false);
                                            if (goldView != null) {
                                                layout.setVisibility(View.VISIBLE);
                                                ViewUtil.setOnClickListener(goldView, goldListener);
                                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                                                layout.addView(goldView, params);
                                                goldView.startAnimation(ViewUtil.getTranslateAnim(1.0F, 0.0F, 0.0F, 0.0F));
                                                // The side tip is removed after its duration in
                                                // seconds, so 3 becomes a 3000 ms delay. Keeping the
                                                // task lets clearAll cancel it earlier.
                                                ThreadUtils.runInUIThreadDelayed(controller.removeTask = new RemoveViewTask(layout,
                                                        goldView), seconds * 1000L);
                                            }
                                        }
                                        goldRef.set(goldView);
                                    } else if (type == 31) {
                                        // 金币弹窗，仅在类型 4、3、1 下展示
                                        if (mode != 4 && mode != 3 && mode != 1) {
                                            // This continue also skips the later markShown and
                                            // finish check for this tick. The effect was already
                                            // marked shown above.
                                            continue;
                                        }
                                        AtomicReference popRef = new AtomicReference<>();
                                        CloseClickListener submitListener = new CloseClickListener(controller, motion, layout);
                                        Context context = layout.getContext();
                                        YoDataProxy proxy = controller.dataProxy;
                                        int seconds = motion.getDuration();
                                        SplashAdCallback callback = controller.host;
                                        SplashFinishTask finishTask = new SplashFinishTask(controller, type, motion, layout);
                                        View popView = LayoutInflater.from(context).inflate(R.layout.yo_gold_pop, layout, false);
                                        if (popView != null) {
                                            controller.popupTimer = new CountDownController();
                                            ViewUtil.addToFrameLayout(layout, popView);
                                            AdViewBinder3.bindOwnerView(popView, proxy, callback);
                                            View closeView = popView.findViewById(R.id.yo_owner_close);
                                            if (closeView != null) {
                                                closeView.setOnClickListener(new CloseClickListener4(controller, layout, popView,
                                                        finishTask));
                                            }
                                            View submitView = popView.findViewById(R.id.yo_owner_submit);
                                            submitView.startAnimation(ViewUtil.getScaleAnim(1.2F));
                                            submitView.setOnClickListener(submitListener);
                                            TextView countdownView = (TextView) popView.findViewById(R.id.yo_owner_count_down);
                                            // The count starts at the duration plus one, so a
                                            // 5-second popup is configured with 6.
                                            // CountdownDismissListener closes the popup and runs
                                            // finishTask when the remaining value drops below 1.
                                            controller.popupTimer.configure(seconds + 1, 1, 1000L,
                                                    new CountdownDismissListener(controller, layout, popView, finishTask, countdownView));
                                            controller.popupTimer.start();
                                        }
                                        if (popView != null) {
                                            SplashAdCallback currentHost = controller.host;
                                            if (currentHost != null) {
                                                // Any host that is not an AdEventHandler throws
                                                // ClassCastException at this cast.
                                                AdUiController adController = ((AdEventHandler) currentHost).controller;
                                                // For ad type 1, every registered
                                                // ExclusiveOverlayCallback is told the ad loaded as
                                                // soon as the popup appears.
                                                if (adController.adType == 1 && type == 31) {
                                                    CopyOnWriteArraySet<AdActivityCallback> callbacks = adController.callbacks;
                                                    if (callbacks != null) {
                                                        for (AdActivityCallback item : callbacks) {
                                                            if (item instanceof ExclusiveOverlayCallback) {
                                                                item.onAdLoaded();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        popRef.set(popView);
                                    }
                                    // Marked shown a second time after the effect's branch has
                                    // run; the popup continue path never reaches this.
                                    motion.markShown();
                                }
                                int start = motion.getStartSecond();
                                // Finished on the tick equal to start plus duration; start 3 with
                                // duration 5 finishes at tick 8. From the next tick on it counts
                                // toward finishedCount.
                                if (second == motion.getDuration() + start) {
                                    motion.markFinished();
                                }
                            } else {
                                finishedCount++;
                            }
                        }
                        // 全部动效结束后清理
                        if (finishedCount == motionList.size()) {
                            // clearAll sets busy to null, so the reset below is skipped after a
                            // full cleanup.
                            controller.clearAll();
                        }
                        AtomicBoolean done = controller.busy;
                        if (done != null) {
                            done.set(false);
                        }
                    }
                });
            }
        }
    }
}
