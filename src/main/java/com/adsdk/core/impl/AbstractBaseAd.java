/*
 * Wraps a BaseAd for the public ad API. The constructor builds the exposed YTAdInfo from the ad's
 * material, registers the wrapper in AdRegistry under the request id, and makes it the ad's
 * download listener. Display runs in order: renderView creates the view holder and marks the ad
 * WILL_SHOW, then showWhenReady polls the container until the material is ready, attaches and
 * binds the view, or reports a render failure on timeout. startInstall sets the rendered flag,
 * which stops the polling and lets togglePlayback bind the main media. Bidding results go to
 * BaseAd, with defaults used when currency or network type is null.
 */
package com.adsdk.core.impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gameley.templatesdk.ad.api.BaseAdViewHolder;
import com.obverex.api.n.SABaseAd;
import com.obverex.api.n.SAScene;
import com.obverex.bean.Interaction;
import com.obverex.bean.SAAllianceAdData;
import com.obverex.bean.Shake;
import com.obverex.bean.YTAdInfo;
import com.obverex.core.base.BaseAd;
import com.obverex.core.base.DownloadListener;
import com.obverex.core.base.TemplateViewHolderUtils;
import com.obverex.core.base.type.AdInteractionType;
import com.obverex.core.base.type.AdStatus;
import com.obverex.core.base.type.DownloadStatus;
import com.obverex.core.internal.SDKThreadDispatcher;
import com.obverex.core.log.LogEntry;
import com.obverex.core.log.LogManager;
import com.obverex.event.AdnTypeEnum;
import com.obverex.event.CurrencyEnum;
import com.obverex.event.LoseReasonEnum;
import com.obverex.utils.AdLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public abstract class AbstractBaseAd implements SABaseAd, DownloadListener {

    /**
     * adInfo 是对外暴露的广告数据，通过 getAdInfo() 接口获取
     */
    private final YTAdInfo adInfo;
    /**
     * The wrapped ad. The polling loop in showWhenReady reads and writes its status, materialReady
     * and metricType fields.
     */
    public final BaseAd data;
    final SAScene scene;
    /**
     * Set only by startInstall. It is read through getEventListener to stop polling and by
     * togglePlayback to decide whether to bind the main media.
     */
    private boolean rendered;
    /**
     * Created by renderView. If it is null, rendering produced no view, and callers treat that as
     * failure; the activities report 8194.
     */
    BaseAdViewHolder adHolder;
    /**
     * 是否已触发提前曝光回调
     */
    private boolean timedOut;
    /**
     * Fixed tag that getRequestId returns as the first argument of each AdLog call in
     * showWhenReady.
     */
    private String  logTag = "AbstractImplBaseAd";

    /**
     * Does nothing here; BannerAdImpl overrides it to update its video ending template.
     */
    @Override
    public void onProgress(DownloadStatus status, int progress, long current, long total) {
    }

    /**
     * Reports a win with the price as a string and an empty reason. For example, (3.5f, null,
     * null) reports "3.5", CNY and OTHER_ADN.
     */
    @Override
    public void notifyBiddingWin(float winPrice, CurrencyEnum winCurrency, AdnTypeEnum adnType, HashMap<String, Object> ext) {
        if (this.data == null) {
            return;
        }
        CurrencyEnum currency = winCurrency;
        if (currency == null) {
            currency = CurrencyEnum.CNY;
        }
        AdnTypeEnum adnTypeEnum = adnType;
        if (adnTypeEnum == null) {
            adnTypeEnum = AdnTypeEnum.OTHER_ADN;
        }
        this.data.reportBiddingResult(true, String.valueOf(winPrice), currency, adnTypeEnum, "");
    }

    /**
     * Receives the failures raised by showWhenReady and by the callers of renderView, with codes
     * such as 8194, 8199, 8200 and 8201. Subclasses decide how to surface them.
     */
    public abstract void onRenderFailure(int code, String msg);

    /**
     * Uses the same null defaults as notifyBiddingWin, but reports a loss and passes the reason's
     * enum name as the reason text.
     */
    @Override
    public void notifyBiddingLose(float winPrice, CurrencyEnum winCurrency, AdnTypeEnum adnType, LoseReasonEnum reason, HashMap<String, Object> ext) {
        if (this.data == null) {
            return;
        }
        CurrencyEnum currency = winCurrency;
        if (currency == null) {
            currency = CurrencyEnum.CNY;
        }
        AdnTypeEnum adnTypeEnum = adnType;
        if (adnTypeEnum == null) {
            adnTypeEnum = AdnTypeEnum.OTHER_ADN;
        }
        this.data.reportBiddingResult(false, String.valueOf(winPrice), currency, adnTypeEnum, reason.name());
    }

    /**
     * Must run before showWhenReady, which only acts on a WILL_SHOW ad. An ad already SHOWING
     * keeps its status, so re-rendering does not move it back to a pre-show state.
     */
    public final void renderView(Context context, int width, int height) {
        adHolder = this.data.createViewHolder(context, width, height);
        if (adHolder != null && this.data.status != AdStatus.SHOWING) {
            this.data.status = AdStatus.WILL_SHOW;
        }
    }

    /**
     * Runs a Runnable on the container's queue, first posted and then every 100 ms, until the
     * material is ready or the give-up time passes. Both time limits come from the ad data when
     * positive.
     */
    public void showWhenReady(ViewGroup adContainer, Activity activity) {
        if (adContainer == null) {
            return;
        }
        // Captured once, so every retry measures the total wait since the request rather than the
        // time since the previous run.
        long requestAt = System.currentTimeMillis();
        // With getMlt() zero or less, polling stops once more than 1500 ms have elapsed.
        long giveUpAt = data.adData != null && data.adData.getMlt() > 0 ? data.adData.getMlt() : 1500;
        // After this many ms the ad is treated as ready even if its material has not loaded. The
        // default is 250 ms.
        long exposeAt = data.adData != null && data.adData.getMet() > 0 ? data.adData.getMet() : 250;

        adContainer.post(new Runnable() {
            private void bindAdView(Activity activity, BaseAdViewHolder baseAdViewHolder) {
                data.bindView(activity, baseAdViewHolder);
            }

            // Moves the holder's root view into the container. The view is detached from any
            // previous parent first because addView rejects a view that already has a parent.
            // Binding is posted so that it runs after the view has been added.
            private void attachAdView(ViewGroup viewGroup, Activity activity) {
                BaseAdViewHolder holder = adHolder;
                if (holder == null) {
                    return;
                }
                View renderView = holder.getRootView();
                if (renderView != null && renderView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) renderView.getParent()).removeView(renderView);
                }
                viewGroup.addView(renderView);
                // Applies template binding, interaction hiding and mute state before the ad is
                // bound.
                togglePlayback();
                viewGroup.post(() -> bindAdView(activity, holder));
            }

            @Override
            public final void run() {
                AdLog.logInfo(AbstractBaseAd.getRequestId(AbstractBaseAd.this), "素材等待加载 " + data.materialReady);
                // Stops polling with code 8200 once the container has left the window.
                if (adContainer == null || !adContainer.isAttachedToWindow()) {
                    AdLog.logError(AbstractBaseAd.getRequestId(AbstractBaseAd.this), "Container 已销毁，停止轮询");
                    onRenderFailure(8200, "素材加载失败");
                    return;
                }
                AdLog.logInfo(AbstractBaseAd.getRequestId(AbstractBaseAd.this), "素材未就绪，已等待 " + (System.currentTimeMillis() - requestAt) + "ms，准备 100ms 后再次检查...提前曝光回调: " + exposeAt);
                long elapsed = System.currentTimeMillis() - requestAt;
                // Early exposure fires once exposeAt ms have passed, and at most once, because
                // getStatus sets the flag that markDpOpened reads. It marks the material ready and
                // sets metricType to "1". For example, with met 250, the run at about 300 ms takes
                // this branch.
                if (elapsed > exposeAt && !markDpOpened(AbstractBaseAd.this) && data.status == AdStatus.WILL_SHOW) {
                    AdLog.logError(AbstractBaseAd.getRequestId(AbstractBaseAd.this), "回调710");
                    getStatus(AbstractBaseAd.this);
                    data.materialReady = true;
                    data.metricType = "1";
                }
                // Attaches the view on the UI thread. Polling continues until startInstall has set
                // rendered, so the attach can be posted again on later runs; attachAdView detaches
                // first in that case.
                if (data.materialReady && data.status == AdStatus.WILL_SHOW) {
                    AdLog.logInfo(AbstractBaseAd.getRequestId(AbstractBaseAd.this), "素材已就绪，开始执行渲染 addView");
                    SDKThreadDispatcher.getInstance().runOnUiThread(() -> attachAdView(adContainer, activity));
                    if (getEventListener(AbstractBaseAd.this)) {
                        return;
                    }
                }
                // Past the give-up time, 8201 is reported if early exposure fired but rendering
                // never completed; otherwise 8199 is reported if the ad is still WILL_SHOW. In
                // both cases no further run is posted.
                if (elapsed > giveUpAt) {
                    if (markDpOpened(AbstractBaseAd.this) && !getEventListener(AbstractBaseAd.this)) {
                        AdLog.logError(AbstractBaseAd.getRequestId(AbstractBaseAd.this), "已报光，素材加载失败");
                        onRenderFailure(8201, "素材加载失败");
                    } else if (data.status == AdStatus.WILL_SHOW) {
                        AdLog.logError(AbstractBaseAd.getRequestId(AbstractBaseAd.this), "素材加载超时，放弃展示");
                        onRenderFailure(8199, "素材加载失败");
                    }
                } else {
                    // Re-posts this same Runnable, so the captured start time and limits carry
                    // over.
                    adContainer.postDelayed(this, 100);
                }
            }
        });
    }

    /**
     * Registers a weak reference under the request id, so the registry does not keep the ad alive;
     * the activities look the ad up by that id. Empty strings are used when the ad data or
     * material is null.
     */
    public AbstractBaseAd(BaseAd baseAd, SAScene scene) {
        this.data = baseAd;
        this.scene = scene;
        adInfo = new YTAdInfo(
                data.imageUrls,
                (data.adData == null || data.adData.getMaterial() == null) ? "" : data.adData.getMaterial().getLdp(),
                (data.adData == null || data.adData.getMaterial() == null) ? "" : data.adData.getMaterial().getTitle(),
                (data.adData == null || data.adData.getMaterial() == null) ? "" : data.adData.getMaterial().getDesc(),
                data.requestId);

        AdRegistry registry = AdRegistry.getInstance();
        registry.ads.put(baseAd.requestId, new WeakReference<>(this));
        // Routes the ad's download callbacks to onProgress.
        baseAd.downloadListener = this;
    }

    /**
     * Sets the early-exposure flag and returns true every time; showWhenReady ignores the result.
     */
    public static boolean getStatus(AbstractBaseAd ad) {
        ad.timedOut = true;
        return true;
    }

    public static String getRequestId(AbstractBaseAd ad) {
        return ad.logTag;
    }

    /**
     * Reads the flag set by getStatus.
     */
    public static boolean markDpOpened(AbstractBaseAd ad) {
        return ad.timedOut;
    }

    @Override
    public YTAdInfo getAdInfo() {
        return adInfo;
    }

    /**
     * Returns the price string from the ad data unchanged.
     */
    @Override
    public String getEcpm() {
        return this.data.adData.getPrice();
    }

    /**
     * Reads the rendered flag set by startInstall.
     */
    public static boolean getEventListener(AbstractBaseAd ad) {
        return ad.rendered;
    }

    /**
     * True only while status is WILL_SHOW, so a SHOWING ad reports false.
     */
    @Override
    public boolean isReady() {
        if (data == null) {
            return false;
        }
        return data.status == AdStatus.WILL_SHOW;
    }

    /**
     * Frees the ad data and the rendered holder; an ad that holds more views overrides it.
     */
    @Override
    public void destroy() {
        data.destroy();
        TemplateViewHolderUtils.destroyHolder(adHolder);
    }

    /**
     * Sets the flag before rerunning togglePlayback, so this call binds the main media. The next
     * polling check in showWhenReady also stops.
     */
    public final void startInstall() {
        rendered = true;
        togglePlayback();
    }

    /**
     * 在渲染或视频播放后的一些操作
     */
    public final void togglePlayback() {
        // Does nothing until renderView has produced a holder.
        if (adHolder == null) {
            return;
        }
        TemplateViewHolderUtils.bindAd(adHolder, data);
        // Native ads hide the shake view when the shake invisible value is 1. Splash ads with
        // swipe interaction hide the call-to-action view.
        switch (data.adType) {
            case NATIVE_SELF_RENDER:
            case NATIVE:
                // A failure while reading the shake config is reported through LogManager and does
                // not stop the mute and media steps below.
                try {
                    SAAllianceAdData adData = data.adData;
                    if (adData != null) {
                        Interaction interaction = adData.getInteraction();
                        if (interaction != null) {
                            Shake shake = interaction.getShake();
                            if (shake != null) {
                                if (shake.getInvisible() == 1) {
                                    AdLog.logInfo("BaseAd", "已开启不展示摇一摇内容 ");
                                    TemplateViewHolderUtils.hideInteractionView(data.viewHolder);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    LogManager.getInstance().report(LogEntry.fromException(e, "004", "SAAllianceAdSdk 001 native shake invisible: "));
                }
                break;
            case SPLASH:
                if (data.interactionType == AdInteractionType.SWIPE) {
                    if (data.viewHolder.getCallToActionView() != null) {
                        data.viewHolder.getCallToActionView().setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
        // The mute state is read from the scene on every call.
        adHolder.setMuteIfCan(scene.isVideoMuted());
        // Main media is bound only after startInstall. The earlier call from attachAdView
        // therefore skips it.
        if (rendered) {
            TemplateViewHolderUtils.bindMainMedia(adHolder, data);
        }
    }
}
