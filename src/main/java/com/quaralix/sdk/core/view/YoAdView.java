/*
 * Hosts one ad view inside a frame and decides when that ad counts as resumed, paused or shown.
 * Four signals feed notifyStateChanged: attachment, window visibility, aggregated visibility and
 * the activity resume state. When all four hold it runs doViewResume, and as soon as any one drops
 * it runs doViewPause. setData must run first, because it builds adController and every state
 * change is ignored while that is null. On resume, a delayed check decides whether to call
 * notifyShow on the proxy right away or to poll scheduleShowCheck until the view has enough room
 * and no sibling covers it.
 */
package com.quaralix.sdk.core.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quaralix.sdk.base.utils.ActivityUtil;
import com.quaralix.sdk.base.utils.ThreadUtils;
import com.quaralix.sdk.base.utils.ViewUtil;
import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.core.scene.NativeViewProvider;
import com.quaralix.sdk.AdShowChecker;
import com.quaralix.sdk.ProxyFieldUtil;
import com.quaralix.sdk.multi.pack.R;
import com.quaralix.sdk.AdUiController;
import com.quaralix.sdk.AnalyticsRegistry;
import com.quaralix.sdk.Logger;
import com.quaralix.sdk.ActionClickListener;
import com.quaralix.sdk.AdLayoutHelper;
import com.quaralix.sdk.AdViewRecycleTask;
import com.quaralix.sdk.AdLifecycleHandler;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class YoAdView extends FrameLayout {

    public WeakReference<Activity> activityRef;

    // 状态值：0 未知，2 不可见/暂停，3 可见/恢复
    public final AtomicInteger activityResumeState = new AtomicInteger(0);

    /**
     * Created once in setData and reused by later setData calls. Registered with AnalyticsRegistry
     * on attach and in setData, and unregistered on detach.
     */
    public AdLifecycleHandler lifecycleHandler;

    /**
     * Uses the same codes as activityResumeState: 0 until the first aggregated-visibility or
     * window-visibility callback, then 3 when visible and 2 when not.
     */
    public final AtomicInteger aggregatedVisibility = new AtomicInteger(0);

    public int adType;

    public boolean attachedToWindow = false;

    /**
     * True between doViewResume and doViewPause. notifyStateChanged uses it so each transition
     * fires once, not on every callback.
     */
    public boolean resumeShown = false;

    /**
     * Show-check progress. -1 means no check may run, and doViewPause resets to it so pending
     * retries stop. 0 means a check is scheduled. Each scheduleShowCheck attempt adds one, and 1
     * is also written when the show is settled.
     */
    public final AtomicInteger showVerifyCount = new AtomicInteger(-1);

    public AdUiController adController;

    public YoDataProxy proxy;

    public AdViewRecycleTask viewCallback;

    public boolean windowVisible = false;

    public YoAdView(Context context) {
        super(context, null);
    }

    public YoAdView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public YoAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
    }

    public YoAdView(Context context,
                    AttributeSet attrs,
                    int defStyleAttr,
                    int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.debug("YoAdView-onAttachedToWindow");
        attachedToWindow = true;
        notifyStateChanged();
        AnalyticsRegistry.register(getContext(), lifecycleHandler);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig == null) {
            return;
        }
        Logger.debug("YoAdView-onConfigurationChanged：",
                newConfig.orientation);
        if (adController != null) {
            AdLayoutHelper.adjustAdLayout(adController.adContainer,
                    adController.adStyle,
                    newConfig.orientation);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.debug("YoAdView-onDetachedFromWindow");
        attachedToWindow = false;
        notifyStateChanged();
        AnalyticsRegistry.unregister(lifecycleHandler);
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        Logger.debug("YoAdView-onVisibilityAggregated：", isVisible);
        // A lost aggregated visibility pauses the ad even while the window itself stays visible.
        aggregatedVisibility.set(isVisible ? 3 : 2);
        notifyStateChanged();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        Logger.debug("YoAdView-onWindowVisibilityChanged：", visibility);
        windowVisible = (visibility == VISIBLE);
        // Only seeds the resume state while it is still unknown (0). Once it is nonzero, this
        // method never changes it.
        if (activityResumeState.get() == 0) {
            activityResumeState.set(windowVisible ? 3 : 2);
        }
        if (aggregatedVisibility.get() == 0) {
            // Seeds aggregated visibility from whether any part of the view is on screen, for
            // cases where onVisibilityAggregated has not yet reported.
            aggregatedVisibility.set(getGlobalVisibleRect(new Rect()) ? 3 : 2);
        }
        notifyStateChanged();
    }

    public void registerViewForInteraction(ViewGroup clickView, NativeViewProvider nativeProvider) {
        if (adController == null) {
            return;
        }
        if (nativeProvider == null) {
            return;
        }
        // A click view that is itself a YoAdView is swapped for its inner extend container. If
        // that container is missing, the view is skipped rather than registered whole.
        List<View> modelList = nativeProvider.getClickViewList();
        if (modelList != null && modelList.size() > 0 && adController.callback != null) {
            for (View view : modelList) {
                if (view == null) {
                    continue;
                }
                if (view instanceof YoAdView) {
                    view = view.findViewById(R.id.yo_view_extend_container);
                    if (view == null) {
                        continue;
                    }
                }
                adController.callback.registerClickView(view, true, false);
            }
        }
        List<View> closeList = nativeProvider.getCloseViewList();
        // The close views are wired only when the controller has a callback, and all of them share
        // one ActionClickListener.
        if (closeList != null && closeList.size() > 0 && adController.callback != null) {
            ActionClickListener listener = new ActionClickListener(adController);
            for (final View v : closeList) {
                if (v == null) {
                    continue;
                }
                v.setOnClickListener(listener);
            }
        }
    }

    public void setData(YoDataProxy proxy) {
        this.proxy = proxy;
        // Each call replaces adController and viewCallback. activityRef is updated and the handler
        // registered only when createView returns a view.
        this.adType = ProxyFieldUtil.getAdType(this.proxy);
        Context context = getContext();
        Activity topActivity = ActivityUtil.getTopActivity(context);
        viewCallback = new AdViewRecycleTask(this);
        adController = new AdUiController(this.proxy, viewCallback);
        View adView = adController.createView(topActivity, this, this.proxy);
        if (adView != null) {
            ViewUtil.addToFrameLayout(this, adView);
            activityRef = new WeakReference<>(topActivity);
            if (lifecycleHandler == null) {
                lifecycleHandler = new AdLifecycleHandler(this, topActivity);
            }
            AnalyticsRegistry.register(context, lifecycleHandler);
        }
    }

    private void doViewPause() {
        Logger.debug("YoAdView-doViewPause");
        showVerifyCount.set(-1);
        resumeShown = false;
        // Safe to dereference adController: this is reached only through notifyStateChanged, which
        // returns early while it is null.
        adController.onAdStart(activityRef == null ? null : activityRef.get());
    }

    private void doViewResume() {
        Logger.debug("YoAdView-doViewResume：showVerifyCount=",
                showVerifyCount.get());
        resumeShown = true;
        adController.onAdPause(activityRef == null ? null : activityRef.get());

        // A fresh check is scheduled only after a pause has reset the count to -1. A second resume
        // while a check is pending does not start another.
        if (showVerifyCount.get() < 0) {
            showVerifyCount.set(0);
            ThreadUtils.runInUIThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    // The proxy field is read when the runnable runs, 500 ms later, so a setData
                    // call in between changes which proxy is checked.
                    YoDataProxy clone = proxy;
                    boolean isShown = false;
                    if (clone != null) {
                        isShown = clone.hasNotifyShowResult();
                    }
                    if (!isShown) {
                        int verifyType = 0;
                        if (clone != null) {
                            verifyType = clone.getShowVerifyType();
                        }
                        // A zero verify type means no geometry check, so the show is reported at
                        // once. Otherwise the ratios depend on adType. For example, adType 1 uses
                        // 0.7 and 0.7, adType 2 uses 0.3 and 0.05, and unlisted types use 0 and 0.
                        // The check then retries every 1000 ms.
                        if (verifyType != 0) {
                            float minRequiredVisibleRatio = 0.0F;
                            float minRequiredSpaceRatio = 0.0F;
                            if (adType == 2) {
                                minRequiredVisibleRatio = 0.3F;
                                minRequiredSpaceRatio = 0.05F;
                            } else if (adType == 1) {
                                minRequiredVisibleRatio = 0.7F;
                                minRequiredSpaceRatio = 0.7F;
                            } else if (adType == 5) {
                                minRequiredVisibleRatio = 0.3F;
                                minRequiredSpaceRatio = 0.01F;
                            } else if (adType == 6 || adType == 21) {
                                minRequiredVisibleRatio = 0.15F;
                                minRequiredSpaceRatio = 0.03F;
                            }
                            scheduleShowCheck(clone, YoAdView.this, minRequiredVisibleRatio, minRequiredSpaceRatio, 1000);
                            // Returns so the count is not forced to 1. scheduleShowCheck advances
                            // it from here.
                            return;
                        } else if (clone != null) {
                            clone.notifyShow();
                        }
                    }
                    showVerifyCount.set(1);
                }
            }, 500);
        }
    }

    public final void notifyStateChanged() {
        if (adController == null) {
            return;
        }
        Logger.debug("YoAdView-notifyStateChanged：isAttachedToWindow=",
                attachedToWindow,
                ", isWindowVisibility=",
                windowVisible,
                ", isAggregatedVisibility=",
                aggregatedVisibility.get(),
                ", isActivityResume=",
                activityResumeState.get());
        // Only a view that is attached, has a visible window, is aggregated-visible (3) and has a
        // resumed activity (3) counts as resumed.
        if (attachedToWindow && windowVisible &&
            aggregatedVisibility.get() == 3 && activityResumeState.get() == 3) {
            if (!resumeShown) {
                doViewResume();
            }
        } else {
            if (resumeShown) {
                doViewPause();
            }
        }
    }

    public final void scheduleShowCheck(final YoDataProxy dataProxy,
                                        final View anchorView,
                                        final float minWidthRatio,
                                        final float minHeightRatio,
                                        final long delayMillis) {
        // A pause since this attempt was queued stops the retry chain here.
        if (showVerifyCount.get() < 0) {
            return;
        }
        // A proxy that has already reported its show result, or no proxy at all, ends the check
        // and marks it settled with 1.
        if (dataProxy == null || dataProxy.hasNotifyShowResult()) {
            showVerifyCount.set(1);
            return;
        }
        showVerifyCount.getAndIncrement();

        // The two ratios go straight to isSpaceEnough. Failing either that check or the
        // sibling-cover check reschedules the same arguments after delayMillis, with no limit on
        // attempts other than a pause.
        if (!AdShowChecker.isSpaceEnough(anchorView, minWidthRatio, minHeightRatio)) {
            ThreadUtils.runInUIThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    scheduleShowCheck(dataProxy,
                            anchorView,
                            minWidthRatio,
                            minHeightRatio,
                            delayMillis);
                }
            }, delayMillis);
        } else {
            if (AdShowChecker.isCoveredBySibling(anchorView)) {
                // if covered, we retry later.
                ThreadUtils.runInUIThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scheduleShowCheck(dataProxy,
                                anchorView,
                                minWidthRatio,
                                minHeightRatio,
                                delayMillis);
                    }
                }, delayMillis);
            } else {
                if (dataProxy != null) {
                    dataProxy.notifyShow();
                }
            }
        }
    }

}
