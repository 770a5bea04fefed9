/*
 * Forwards ad interaction events to a CommonInteractionListener, keeping each event's delivery
 * rules in four AtomicInteger flags that all start at 0. Once onAdClosed sets closeStatus, every
 * other callback is suppressed, except that show events then forward failure code 10861.
 * showStatus lets only the first of onAdShowed or onAdShowFail through, rewardStatus only the
 * first reward, and clickStatus only the first click report. ownerRef and containerRef supply the
 * ad and loader attached to each TrackEvent2 and may be null or cleared.
 */
package com.quaralix.sdk;

import android.os.Bundle;

import com.quaralix.sdk.core.scene.base.CommonInteractionListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 交互事件代理
 */
public final class InteractionListenerProxy implements AdInteractionListener {
    public CommonInteractionListener listener;

    /**
     * Weak references, so holding this proxy does not keep the ad or loader alive; a cleared or
     * unset reference puts null into the report.
     */
    public WeakReference<AdCandidate> ownerRef;
    public WeakReference<AdLoader> containerRef;

    public InteractionListenerProxy(CommonInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Each flag only moves from 0 to a non-zero value and is never reset: 3 on success, 2 when a
     * show failed.
     */
    public final AtomicInteger showStatus = new AtomicInteger(0);
    public final AtomicInteger closeStatus = new AtomicInteger(0);
    public final AtomicInteger rewardStatus = new AtomicInteger(0);
    public final AtomicInteger clickStatus = new AtomicInteger(0);
    @Override
    public final void onRewardVerify(final boolean isRewardValid, final Bundle bundle) {
        AdLogger.logMulti("触发onRewardVerify：closeStatus=", closeStatus.get(), ", rewardStatus=", rewardStatus.get());
        if (closeStatus.get() != 0) {
            return;
        }
        if (rewardStatus.get() != 0) {
            return;
        }
        // Set before the listener type check, so a reward is used up even when the listener is not
        // a RewardListener and nothing is forwarded.
        rewardStatus.set(3);

        if (listener == null || !(listener instanceof RewardListener)) {
            return;
        }

        Logger.logInfo("", new Object[]{"回调onRewardVerify：isRewardValid=", isRewardValid});
        final RewardListener listener = (RewardListener) (this.listener);
        listener.onRewardVerify(isRewardValid, bundle);
    }

    @Override
    public final void onTimeOver() {
        AdLogger.logMulti("触发onTimeOver：closeStatus=", closeStatus.get());
        //重复调用
        if (closeStatus.get() != 0) {
            return;
        }

        // Time-over reaches only listeners that also implement TimeoutListener; it is not one-shot
        // and is blocked only after close.
        if (listener == null || !(listener instanceof TimeoutListener)) {
            return;
        }

        Logger.logInfo("", new Object[]{"回调onTimeOver"});
        final TimeoutListener listener = (TimeoutListener) (this.listener);
        listener.onTimeOver();
    }

    @Override
    public final void onVideoStart() {
        AdLogger.logMulti("触发onVideoStart：closeStatus=", closeStatus.get());
        //重复调用
        if (closeStatus.get() != 0) {
            return;
        }

        if (listener == null) {
            return;
        }

        Logger.logInfo("", new Object[]{"回调onVideoStart"});
        listener.onVideoStart();
    }

    @Override
    public final void onVideoComplete() {
        AdLogger.logMulti("触发onVideoComplete：closeStatus=", closeStatus.get());
        //重复调用
        if (closeStatus.get() != 0) {
            return;
        }

        if (listener == null) {
            return;
        }

        Logger.logInfo("", new Object[]{"回调onVideoComplete"});
        listener.onVideoComplete();
    }

    @Override
    public final void onVideoSkipped() {
        AdLogger.logMulti("触发onVideoSkipped：closeStatus=", closeStatus.get());
        //重复调用
        if (closeStatus.get() != 0) {
            return;
        }

        if (listener == null) {
            return;
        }

        Logger.logInfo("", new Object[]{"回调onVideoSkipped"});
        listener.onVideoSkipped();
    }

    @Override
    public final void onVideoError(final int code, final String msg) {
        AdLogger.logMulti("触发onVideoError：closeStatus=", closeStatus.get());
        //重复调用
        if (closeStatus.get() != 0) {
            return;
        }

        if (listener == null) {
            return;
        }

        Logger.logError("", new Object[]{"回调onVideoError：code=", code, ", msg=", msg});
        listener.onVideoError(code, msg);
    }

    @Override
    public final void onAdClicked() {
        AdLogger.logMulti("触发onAdClicked：closeStatus=", closeStatus.get(), ", clickStatus=", clickStatus.get());
        //重复调用
        if (closeStatus.get() != 0) {
            return;
        }
        // Only the first click builds a click TrackEvent2 with code 1; every later click still
        // reaches the listener, because this flag does not gate delivery.
        if (clickStatus.get() == 0) {
            clickStatus.set(3);
            TrackEvent2.ReportBuilder builder = TrackEvent2.builder("click");
            builder.code = 1;
            builder.adResult = ownerRef != null ? ownerRef.get() : null;
            builder.fallbackRequest = containerRef != null ? containerRef.get() : null;
            new TrackEvent2(builder);
        }

        if (listener == null) {
            return;
        }

        Logger.logInfo("", new Object[]{"回调onAdClicked"});
        listener.onAdClicked();
    }


    @Override
    public final void onAdShowFail(final int code, final String msg) {
        AdLogger.logMulti("触发onAdShowFail：closeStatus=", closeStatus.get(), ", showStatus=", showStatus.get());
        //重复调用
        if (closeStatus.get() != 0) {
            // After close, a show failure is forwarded as code 10861 with no tracking and without
            // touching showStatus. onAdShowed reaches this path too, so a show after close reaches
            // the listener as a failure.
            if(listener != null) {
                this.listener.onAdShowFail(10861, "广告重复展示");
                return;
            }
            return;
        }

        if (showStatus.get() != 0) {
            return;
        }
        // Failure claims showStatus with 2, so a later onAdShowed is ignored, and the impl event
        // carries the caller's code and message instead of code 1.
        showStatus.set(2);
        TrackEvent2.ReportBuilder builder = TrackEvent2.builder("impl");
        builder.code = code;
        builder.msg = msg;
        builder.adResult = ownerRef != null ? ownerRef.get() : null;
        builder.fallbackRequest = containerRef != null ? containerRef.get() : null;
        new TrackEvent2(builder);

        if (listener == null) {
            return;
        }

        Logger.logError("", new Object[]{"回调onAdShowFail：code=", code, ", msg=", msg});
        listener.onAdShowFail(code, msg);
    }


    @Override
    public final void onAdShowed() {
        AdLogger.logMulti("触发onAdShowed：closeStatus=", closeStatus.get(), ", showStatus=", showStatus.get());
        //重复调用
        if (closeStatus.get() != 0) {
            onAdShowFail(10861, "广告重复展示");
            return;
        }

        if (showStatus.get() != 0) {
            return;
        }
        // Value 3 likewise blocks later onAdShowFail calls, so an impl event is built only while
        // showStatus is still 0.
        showStatus.set(3);
        TrackEvent2.ReportBuilder builder = TrackEvent2.builder("impl");
        builder.code = 1;
        builder.adResult = ownerRef != null ? ownerRef.get() : null;
        builder.fallbackRequest = containerRef != null ? containerRef.get() : null;
        new TrackEvent2(builder);

        if (listener == null) {
            return;
        }

        Logger.logInfo("", new Object[]{"回调onAdShowed"});
        listener.onAdShowed();
    }

    @Override
    public final void onAdClosed() {
        AdLogger.logMulti("触发onAdClosed：closeStatus=", closeStatus.get());
        //重复调用
        if (closeStatus.get() != 0) {
            return;
        }
        // Set before the listener null check, so closing without a listener still blocks later
        // callbacks, and a second onAdClosed is ignored.
        closeStatus.set(3);

        if (listener == null) {
            return;
        }

        Logger.logInfo("", new Object[]{"回调onAdClosed"});
        listener.onAdClosed();
    }
}
