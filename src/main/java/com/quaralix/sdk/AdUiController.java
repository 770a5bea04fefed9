package com.quaralix.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.multi.pack.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 自有广告的展示控制：按广告类型与样式搭建视图（素材、卡片、结束页、互动、红包），
 * 转发页面生命周期，处理点击与关闭并通知数据代理
 */
public class AdUiController {
    public final YoDataProxy proxy;
    public final AdReleasable finishCallback;
    public final AdEventHandler callback;
    public final CopyOnWriteArraySet<AdActivityCallback> callbacks = new CopyOnWriteArraySet<>();
    public final AtomicInteger clickState = new AtomicInteger(0);
    public final AtomicBoolean theActivityInBg = new AtomicBoolean(false);
    private final AtomicInteger showState = new AtomicInteger(0);
    private final AtomicInteger closeState = new AtomicInteger(0);
    public Reference<Activity> activityRef;
    public View adContainer;
    public int adType;
    public int adStyle;

    public AdUiController(YoDataProxy proxy, AdReleasable finishCallback) {
        this.proxy = proxy;
        this.finishCallback = finishCallback;
        this.callback = new AdEventHandler(this);
        this.adType = ProxyFieldUtil.getAdType(proxy);
        this.adStyle = ProxyFieldUtil.getAdStyle(proxy);
    }

    /**
     * Builds the layout of this type and style into the container, then lets each view part add
     * itself; returns null when there is no data or no layout.
     */
    public View createView(Activity activity, ViewGroup container, YoDataProxy dataProxy) {
        if (activity == null || dataProxy == null) {
            return null;
        }
        activityRef = new WeakReference<>(activity);
        View root = AdLayoutHelper.createAdView(activity, container, adType, adStyle);
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        adContainer = root;

        AdvanceUi advanceUi = new AdvanceUi(callback);
        advanceUi.onAdBuild(activity, group, dataProxy);
        callbacks.add(advanceUi);

        AdCardViewBuilder cardViewBuilder = new AdCardViewBuilder(callback);
        cardViewBuilder.createView(activity, group, dataProxy);
        callbacks.add(cardViewBuilder);

        CompleteAdView completeAdView = new CompleteAdView(callback);
        completeAdView.buildView(activity, group, dataProxy);
        callbacks.add(completeAdView);

        InteractionController interactionController = new InteractionController(dataProxy, callback);
        interactionController.createInteractionView(activity, group, dataProxy);
        callbacks.add(interactionController);

        MotionOverlayController motionOverlayController = new MotionOverlayController(callback);
        motionOverlayController.bindProxy(activity, group, dataProxy);
        callbacks.add(motionOverlayController);

        if (adType == 1) {
            SplashSkipView skipView = new SplashSkipView(callback);
            skipView.buildView(activity, group, dataProxy);
            callbacks.add(skipView);
        }

        // The ad's own layout takes the clicks, not a dimmed wrapper around it.
        View styleContainer = root.findViewById(R.id.yo_view_container);
        View adRoot = styleContainer != null && styleContainer.getParent() instanceof View ? (View) styleContainer.getParent() : root;
        callback.registerClickView(adRoot, false, false);
        return root;
    }

    /**
     * The first call counts the exposure; later calls do nothing.
     */
    public void show() {
        if (showState.compareAndSet(0, 3) && proxy != null) {
            proxy.notifyShow();
        }
    }

    /**
     * Reports a click at the view's centre and carries out the ad's action.
     */
    public static void handleClick(AdUiController controller, View view, int scene, Object data) {
        if (controller == null || controller.proxy == null) {
            return;
        }
        controller.clickState.set(3);
        float x = 0;
        float y = 0;
        if (view != null) {
            x = view.getX() + view.getWidth() / 2f;
            y = view.getY() + view.getHeight() / 2f;
        }
        if (scene >= 0) {
            controller.proxy.notifyClick(scene, x, y, null);
        }
        Activity activity = controller.activityRef != null ? controller.activityRef.get() : null;
        Context context = activity != null ? activity : view != null ? view.getContext() : ContextUtil.getContext();
        // Download ads (interaction types 2 and 4) go to their download; the others open their
        // deeplink, else their landing page.
        int type = ProxyFieldUtil.getTargetType(controller.proxy);
        if (type == 2 || type == 4) {
            DownloadClickHandler.clickDownload(context, controller.proxy, controller.callback);
        } else {
            DownloadClickHandler.handleActiveClick(context, controller.proxy);
        }
    }

    /**
     * Whether the ad's download dialog is open (its listener sets the flag on start, clears it on
     * stop).
     */
    public boolean isShowing() {
        return theActivityInBg.get();
    }

    /**
     * Ends the ad once: the data proxy hears the close and the page or view is released.
     */
    public void close(int code) {
        if (!closeState.compareAndSet(0, code == 0 ? -1 : code)) {
            return;
        }
        for (AdActivityCallback item : callbacks) {
            if (item instanceof InteractionController) {
                ((InteractionController) item).release();
            }
        }
        if (proxy != null) {
            proxy.notifyClose();
        }
        if (finishCallback != null) {
            finishCallback.release();
        }
    }

    public void onAdLoaded() {
        for (AdActivityCallback item : callbacks) {
            item.onAdLoaded();
        }
    }

    /**
     * The page or view went out of sight: the parts pause (their onAdStart hook).
     */
    public void onAdStart(Activity activity) {
        for (AdActivityCallback item : callbacks) {
            item.onAdStart(activity);
        }
    }

    /**
     * The page or view came into sight: the parts show (their onAdPause hook) and resume.
     */
    public void onAdPause(Activity activity) {
        for (AdActivityCallback item : callbacks) {
            item.onAdPause(activity);
            item.onAdResume(activity);
        }
    }
}
