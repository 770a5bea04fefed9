/*
 * Receives the interstitial dialog's show, close, render-error and click events and forwards them
 * to the ad's listener, recording the show in statistics. On the first show it registers a
 * lifecycle listener that routes pause, start, resume, stop and destroy events of the ad's
 * activity to the static helpers of InterstitialAdImpl. Closing the dialog and destroying the
 * activity both end in destroy().
 */
package com.selvavio.impl;

import android.app.Activity;

import com.selvavio.core.bean.BuriedDataBuilder;
import com.selvavio.core.db.impl.DataHelperFactory;
import com.selvavio.core.bean.StarsAdError;
import com.selvavio.core.logging.Timber;
import com.selvavio.core.statistics.StatisticsImpl;
import com.selvavio.interaction.InterstitialAdDialog;
import com.selvavio.open.util.ActivityLifecycleManager;

import java.lang.ref.WeakReference;

//广告交互弹窗状态监听回调处理
public class ShowCallback
        implements InterstitialAdDialog.ShowCallback {

    /**
     * Shared in both directions: the ad's dialog holds this callback, and the lifecycle listener
     * reaches the ad through it.
     */
    public final InterstitialAdImpl interstitialAd;

    public ShowCallback(InterstitialAdImpl interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onShow() {
        try {
            AdUtils.logInfo(interstitialAd.slotId, "interstitial ad show");
            int ecpm = 0;
            // The price defaults to 0 when the response has no items.
            if (AdUtils.hasItems(interstitialAd.adResponse)) {
                ecpm = interstitialAd.adResponse.items.get(0).price;
            }
            // 发送广告sdk渲染成功事件数据统计
            StatisticsImpl.getInstance().
                    sendBuriedData("sdk_show_success",
                            new BuriedDataBuilder().
                                    setSdkShow(interstitialAd.slotId, interstitialAd.uuid, "a0").
                                    setSdkShowSuccess(ecpm, System.currentTimeMillis() - interstitialAd.showStartTime));
            // The shown ad's stored record is removed by adId.
            DataHelperFactory.getInstance().deleteAdById(interstitialAd.adId);
            // Registered once per ad. The manager's list holds only a WeakReference, so the strong
            // reference kept in lifecycleListener is what keeps the listener reachable.
            if (interstitialAd.lifecycleListener == null) {
                interstitialAd.lifecycleListener = new LifecycleListener(this);
                ActivityLifecycleManager.LifecycleHolder.instance.listeners.add(
                        new WeakReference(interstitialAd.lifecycleListener));
            }
            if (interstitialAd.adListener != null) {
                interstitialAd.adListener.onInterstitialAdShow();
            }
        } catch (final Exception e) {
            Timber.e(e);
        }
    }

    //广告生命周期监听回调处理
    public static class LifecycleListener
            implements ActivityLifecycleManager.ActivityEventListener {

        public final ShowCallback showCallback;

        public LifecycleListener(ShowCallback showCallback) {
            this.showCallback = showCallback;
        }

        @Override
        public void onActivityEvent(ActivityLifecycleManager.ActivityEvent event, Activity activity) {
            try {
                // After destroy has nulled the activity, every event is ignored.
                if (showCallback.interstitialAd.activity == null) {
                    return;
                }
                // Events from other activities are ignored, so only the activity the ad was shown
                // in drives pause and resume.
                if (AdUtils.isSameActivity(showCallback.interstitialAd.activity, activity)) {
                    switch (event) {
                        case PAUSED:
                            InterstitialAdImpl.pauseAd(showCallback.interstitialAd);
                            break;
                        case STARTED:
                            // STARTED is treated as the return from a deeplink, and STOPPED as
                            // leaving for one.
                            InterstitialAdImpl.handleDeeplinkReturn(showCallback.interstitialAd);
                            break;
                        case RESUMED:
                            InterstitialAdImpl.resumeAd(showCallback.interstitialAd);
                            break;
                        case STOPPED:
                            InterstitialAdImpl.handleDeeplinkBackground(showCallback.interstitialAd);
                            break;
                        case DESTROYED:
                            showCallback.interstitialAd.destroy();
                            break;
                    }
                }
            } catch (final Exception e) {
                // ignored
            }
        }
    }

    @Override
    public void onClose() {
        try {
            if (interstitialAd.adListener != null) {
                interstitialAd.adListener.onInterstitialAdClose();
            }
            AdUtils.logDebug(interstitialAd.slotId, "interstitial ad close");
            // The listener is notified before destroy, because destroy nulls adListener.
            interstitialAd.destroy();
        } catch (final Throwable e) {
            Timber.e(e);
        }
    }

    @Override
    public void onRenderError() {
        // Unlike reportShowError, this sends no statistics and does not destroy the ad.
        if (interstitialAd.adListener != null) {
            interstitialAd.adListener.onInterstitialAdShowError(new StarsAdError("21004", "interstitial ad render error"));
        }
    }

    @Override
    public void onAdClick() {
        if (interstitialAd.adListener != null) {
            interstitialAd.adListener.onInterstitialAdClick();
        }
    }
}
