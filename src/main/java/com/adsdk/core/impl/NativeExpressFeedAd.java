/*
 * Wraps a loaded BaseAd as a template-rendered feed ad and registers itself as that BaseAd's event
 * and video listener. render switches to the UI thread and builds the view with renderView. It
 * then polls every 100 ms on the main looper until the BaseAd reports its material loaded or the
 * wait limit passes. On success it notifies the listener and posts click binding on the root view.
 * Video replay and screen enter/leave events show or hide an ending overlay above the video view.
 * That overlay is built once and afterwards only toggled. destroy cancels pending polls and
 * releases both view holders.
 */
package com.adsdk.core.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.gameley.templatesdk.ad.api.BaseAdViewHolder;
import com.gameley.templatesdk.ad.api.RenderSDK;
import com.gameley.templatesdk.re.layout.DpUtils;
import com.obverex.api.n.SAExpressFeedAd;
import com.obverex.api.n.SAScene;
import com.obverex.core.base.AdEventListener;
import com.obverex.core.base.AdVideoListener;
import com.obverex.core.base.BaseAd;
import com.obverex.core.base.TemplateViewHolderUtils;
import com.obverex.core.base.type.AdInteractionType;
import com.obverex.core.base.type.AdStatus;
import com.obverex.core.base.type.DownloadStatus;
import com.obverex.core.internal.SDKApplicationUtils;
import com.obverex.core.internal.SDKDeviceInfoManager;
import com.obverex.core.internal.SDKThreadDispatcher;
import com.obverex.core.log.LogEntry;
import com.obverex.core.log.LogManager;
import com.obverex.core.template.TemplateAction;
import com.obverex.core.template.TemplateBinding;
import com.obverex.core.template.TemplateEventFactory;
import com.obverex.core.template.TemplateManager;
import com.obverex.utils.AdLog;

import java.util.HashMap;
import java.util.Map;

public final class NativeExpressFeedAd extends AbstractBaseAd implements SAExpressFeedAd, AdEventListener, AdVideoListener {
    private InteractionListener interactionListener;
    private TemplateBinding templateController;
    private String tag = "NativeExpressAd";
    /**
     * Stays null until getDeeplinkUrl builds it successfully. After that, later calls only change
     * its visibility.
     */
    private BaseAdViewHolder endingViewHolder;
    /**
     * Assigned only in onVideoReplay and never cleared, so after one replay the overlay follows
     * visibility alone.
     */
    private boolean isInForeground;
    /**
     * Set by onScreenEnter and cleared by onScreenLeave. It gates whether the ending overlay may
     * appear.
     */
    private boolean isVisible;
    /**
     * Created lazily on the main looper by renderAd and nulled by destroy.
     */
    private Handler handler;
    private Runnable renderCheckTask;
    /**
     * Set by onError and checked only at the start of renderAd. An error raised after polling
     * begins does not stop the poll.
     */
    private boolean materialLoadFailed;

    /**
     * Static accessors used by the anonymous polling Runnable in renderAd.
     */
    public static Handler getHandler(NativeExpressFeedAd nativeExpressFeedAd) {
        return nativeExpressFeedAd.handler;
    }

    public static InteractionListener getInteractionListener(NativeExpressFeedAd nativeExpressFeedAd) {
        return nativeExpressFeedAd.interactionListener;
    }

    public static String getTag(NativeExpressFeedAd nativeExpressFeedAd) {
        return nativeExpressFeedAd.tag;
    }

    @Override
    public void onAdVisibilityChanged(int visibility) {

    }

    @Override
    public void onAdClose() {
        if (this.interactionListener != null) {
            this.interactionListener.onAdClose();
        }
        this.data.reportAdClosed();
    }

    @Override
    public void onAdShow() {
        BaseAd baseAd2 = this.data;
        // Only the WILL_SHOW to SHOWING transition acts, so a repeated onAdShow does not notify
        // the listener again.
        if (baseAd2.status == AdStatus.WILL_SHOW) {
            baseAd2.status = AdStatus.SHOWING;

            if (baseAd2.adData.getInteraction() != null && this.data.adData.getInteraction().getAuto() != null && this.data.adData.getInteraction().getAuto().getClickCountdownTime() > 0) {
                // The countdown is in seconds as a float. For example, 2.5 becomes 2500 ms.
                long millis = (long) (this.data.adData.getInteraction().getAuto().getClickCountdownTime() * 1000.0f);
                this.data.clickGuard.startCountdown(millis);
            }

            if (this.interactionListener != null) {
                this.interactionListener.onAdShow();
            }
        }
    }

    @Override
    public void onAdClicked() {
        if (this.interactionListener != null) {
            this.interactionListener.onAdClick();
        }
    }

    @Override
    public void onRenderFailure(int code, String message) {
        // The failure is reported to the BaseAd before the listener hears of it.
        data.reportShowFailure(code, message);
        if (interactionListener != null) {
            interactionListener.onAdRenderFailure(code, message);
        }
    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoReplay() {
        // Marks that a replay happened, so getDeeplinkUrl may show the ending overlay while the ad
        // is visible.
        isInForeground = true;
        getDeeplinkUrl();
        data.releaseShake();
        TemplateViewHolderUtils.hideInteractionView(adHolder);
    }

    @Override
    public void onVideoSkip() {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoError() {
    }

    @Override
    public void onProgressTick(long interval) {
    }

    @Override
    public void onVideoProgress(int position, int duration) {
    }

    @Override
    public void onScreenEnter() {
        isVisible = true;
        // Entering the screen shows the overlay only if the interaction type is NONE or a replay
        // already happened.
        getDeeplinkUrl();
    }

    @Override
    public void onScreenLeave() {
        // adHolder must be non-null here, since its sound control view is read unconditionally.
        isVisible = false;
        if (endingViewHolder != null) {
            endingViewHolder.getRootView().setVisibility(View.INVISIBLE);
        }
        if (adHolder.getSoundControlView() != null) {
            adHolder.getSoundControlView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdPaused() {

    }

    @Override
    public void onError(int code, String msg) {
        materialLoadFailed = true;
    }

    @Override
    public void onReady() {
        startInstall();
    }

    @Override
    public void onProgress(DownloadStatus downloadStatus, int percent, long total, long current) {
        super.onProgress(downloadStatus, percent, total, current);
        TemplateViewHolderUtils.updateDownloadProgress(endingViewHolder, downloadStatus, total, current);
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public void render() {
        // Rendering touches views, so it always runs through the UI thread.
        SDKThreadDispatcher.getInstance().runOnUiThread(() -> renderAd());
    }

    @Override
    public View getAdView() {
        return adHolder != null ? adHolder.getRootView() : null;
    }

    /**
     * Registers this ad as the event and video listener of the BaseAd it wraps.
     */
    public NativeExpressFeedAd(BaseAd baseAd2, SAScene mAdScene) {
        super(baseAd2, mAdScene);
        // Replaces any listeners already set on this BaseAd, so its events reach only this
        // wrapper.
        baseAd2.adEventListener = this;
        baseAd2.videoListener = this;
    }

    // Shows the video ending template on top of the video view, building it on first use
    private void getDeeplinkUrl() {
        boolean useEndingStyleOne = true;
        boolean noInteractionVisible = data.interactionType == AdInteractionType.NONE && isVisible;
        // Proceeds only when visible and either the interaction type is NONE or a replay has
        // occurred.
        if (!(noInteractionVisible || isInForeground && isVisible)) {
            return;
        }
        // adHolder and its video view must exist, as both are read without null checks below.
        if (adHolder.getSoundControlView() != null) {
            adHolder.getSoundControlView().setVisibility(View.INVISIBLE);
        }
        if (endingViewHolder != null) {
            endingViewHolder.getRootView().setVisibility(View.VISIBLE);
            return;
        }
        String templateName;
        Map<String, String> placeholders = new HashMap<>();
        // Rstyle "1" or "5" uses ending template 1. Any other value uses template 0 plus an
        // icon-style placeholder.
        if (!"1".equals(data.adData.getRstyle()) && !"5".equals(data.adData.getRstyle())) {
            useEndingStyleOne = false;
        }
        if (useEndingStyleOne) {
            templateName = "template_native_video_ending_1";
        } else {
            placeholders.put("__ad_text_icon_style__", TemplateViewHolderUtils.resolveTemplateName("ad_text_icon_style", data.adData.getStyleId()));
            templateName = "template_native_video_ending_0";
        }
        String templateData = TemplateManager.getInstance().buildTemplate("", templateName, data.adData.getStyleId(), placeholders);
        Context context = adHolder.getRootView().getContext();
        View videoView = adHolder.getVideoView();
        // The overlay is added as a sibling of the video view, so the video's parent must be a
        // ViewGroup.
        ViewGroup videoViewGroup = (ViewGroup) videoView.getParent();

        try {
            // The size passed to the renderer is the video view's pixel size converted to dp. If
            // rendering throws, the holder stays null and the next trigger tries to build it
            // again.
            endingViewHolder = RenderSDK.getViewRenderer().render(templateData, context, DpUtils.pxToDp(context, videoView.getWidth()), DpUtils.pxToDp(context, videoView.getHeight()), null);
        } catch (Exception exception) {
            LogEntry logEntry = LogEntry.fromException(exception, "NativeVideoEnding", templateName);
            LogManager.getInstance().record(logEntry);
            exception.printStackTrace();
        }

        if (endingViewHolder != null) {
            videoViewGroup.addView(endingViewHolder.getRootView());
            this.templateController = new TemplateBinding();
            BaseAd baseAd2 = data;
            templateController.baseAd = baseAd2;
            TemplateViewHolderUtils.bindAppIcon(endingViewHolder, baseAd2);
            TemplateViewHolderUtils.bindDescription(endingViewHolder, data, false);
            TemplateViewHolderUtils.bindCallToAction(endingViewHolder, data);
            endingViewHolder.setActionListener(true, null, 1, (type, id, extras) -> onTemplateAction(type, id, extras));
            // A download paused before the overlay existed is shown as paused on the new overlay.
            if (data.downloadStatus == DownloadStatus.PAUSE) {
                TemplateViewHolderUtils.updateDownloadProgress(endingViewHolder, DownloadStatus.PAUSE, 0L, 0L);
            }
        }
    }

    private void onTemplateAction(String type, String id, Bundle extras) {
        TemplateAction ta = TemplateEventFactory.create(type, id, extras);
        // templateController is assigned before the action listener is registered, so it is set
        // whenever a template action arrives.
        templateController.dispatch(ta);
    }

    @Override
    public void destroy() {
        if (handler != null) {
            // Drops any queued poll, so no render callback fires after destroy.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        renderCheckTask = null;
        data.destroy();
        TemplateViewHolderUtils.destroyHolder(adHolder);
        TemplateViewHolderUtils.destroyHolder(endingViewHolder);
    }

    private void renderAd() {
        if (data.status == AdStatus.RENDER_FAIL) {
            onRenderFailure(8198, "渲染失败，请检查网络状态。");
            return;
        }
        if (materialLoadFailed) {
            onRenderFailure(8198, "素材加载失败");
            return;
        }
        // Uses the scene width when positive. Otherwise it uses the screen width in pixels
        // converted to dp. Height wraps content.
        int width = scene.getExpressViewWidth() > 0 ?
                scene.getExpressViewWidth()
                : DpUtils.pxToDp(SDKApplicationUtils.getInstance().getContext(), SDKDeviceInfoManager.getInstance().getScreenWidthPixels());
        renderView(SDKApplicationUtils.getInstance().getContext(), width, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (adHolder != null) {
            long startTime = System.currentTimeMillis();
            // With mlt 0 or less the limit is 1500 ms. The poll gives up on the first check after
            // elapsed exceeds it, roughly 1600 ms after the first check.
            final long maxWaitTime = data.adData.getMlt() > 0 ? data.adData.getMlt() : (long) 1500;
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            } else {
                // Clearing an existing handler stops an earlier render's poll, so repeated render
                // calls never run two polls.
                handler.removeCallbacksAndMessages(null);
            }
            // Checks every 100 ms until the material is ready or the wait time has passed
            renderCheckTask = new Runnable() {
                @Override
                public void run() {
                    AdLog.logInfo(getTag(NativeExpressFeedAd.this), "素材等待加载");

                    if (data.isLoaded) {
                        AdLog.logInfo(getTag(NativeExpressFeedAd.this), "素材已就绪，开始执行渲染 addView");
                        if (getInteractionListener(NativeExpressFeedAd.this) != null) {
                            getInteractionListener(NativeExpressFeedAd.this).onAdRenderSuccess();
                        }
                        // Binding is posted to the root view's queue, so it runs after this check
                        // returns rather than inside it.
                        adHolder.getRootView().post(this::finishRender);
                        return;
                    }

                    long elapsed = System.currentTimeMillis() - startTime;
                    AdLog.logInfo(getTag(NativeExpressFeedAd.this), "素材未就绪，已等待 " + elapsed + "ms，准备 100ms 后再次检查...");

                    if (elapsed > maxWaitTime) {
                        AdLog.logError(getTag(NativeExpressFeedAd.this), "素材加载超时，放弃展示");
                        onRenderFailure(8199, "素材加载失败");
                    } else {
                        // Reposts the same Runnable, which keeps startTime and maxWaitTime fixed
                        // for the whole wait.
                        getHandler(NativeExpressFeedAd.this).postDelayed(this, 100);
                    }
                }

                private void finishRender() {
                    togglePlayback();
                    data.bindViewWithClick(null, adHolder, false);
                }
            };

            // The first check runs on the next main-looper pass, not synchronously.
            handler.post(renderCheckTask);
        } else {
            // renderView produced no holder, so polling never starts.
            onRenderFailure(8194, "渲染失败。");
        }
    }
}
