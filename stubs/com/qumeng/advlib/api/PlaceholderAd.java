/*
 * Stand-in for the Qumeng ad SDK (com.qumeng.advlib), which no registry serves. Ad service: it is not
 * rebuilt. A request with a slot id loads one plain placeholder ad (a solid view) once the SDK is
 * started, and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.qumeng.advlib.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The stand-in's loaded ad: one solid block with a close (or skip) control, shown in the way the
 * host asks; a template or self-rendered view counts as exposed once on screen.
 */
final class PlaceholderAd implements IMultiAdObject {
    /** The price of the placeholder ad, in RMB cents. */
    static final int ECPM = 100;
    static final long SPLASH_MILLIS = 5000;
    private final String ideaId;
    private final String requestId = UUID.randomUUID().toString();
    private ADStateListener stateListener;
    private View shown;
    private Runnable onClose;

    PlaceholderAd(String slotId) {
        this.ideaId = slotId;
    }

    @Override
    public int getECPM() {
        return ECPM;
    }

    @Override
    public String getIdeaId() {
        return ideaId;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public String getTitle() {
        return "广告";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        urls.add("");
        return urls;
    }

    @Override
    public String getQMLogo() {
        return "";
    }

    @Override
    public String getAppName() {
        return "";
    }

    @Override
    public String getAppLogoUrl() {
        return "";
    }

    @Override
    public AppInformation getAppInformation() {
        return null;
    }

    @Override
    public int getInteractionType() {
        return 1;
    }

    @Override
    public int getMaterialType() {
        return 1;
    }

    @Override
    public View getVideoView(Context context) {
        return null;
    }

    private FrameLayout view(Context context, String closeLabel, Runnable onClick) {
        FrameLayout frame = new FrameLayout(context);
        TextView ad = new TextView(context);
        ad.setBackgroundColor(Color.parseColor("#9FA8DA"));
        ad.setTextColor(Color.parseColor("#0D1240"));
        ad.setGravity(Gravity.CENTER);
        ad.setText("广告");
        ad.setMinHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        ad.setOnClickListener(v -> onClick.run());
        frame.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(context);
        close.setText(closeLabel);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.parseColor("#1A237E"));
        close.setOnClickListener(v -> close());
        frame.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        shown = frame;
        return frame;
    }

    /** Takes the shown ad off the screen and tells the host. */
    void close() {
        if (shown != null && shown.getParent() instanceof ViewGroup) {
            ((ViewGroup) shown.getParent()).removeView(shown);
            if (onClose != null) {
                onClose.run();
            }
            if (stateListener != null) {
                stateListener.onAdEvent(2, new Bundle());
            }
        }
    }

    @Override
    public void showSplashView(ViewGroup container, SplashEventListener listener) {
        FrameLayout frame = view(container.getContext(), "跳过", listener::onObClicked);
        onClose = listener::onObSkip;
        container.removeAllViews();
        container.addView(frame, new ViewGroup.LayoutParams(-1, -1));
        listener.onObShow();
        frame.postDelayed(() -> {
            onClose = listener::onObTimeOver;
            close();
        }, SPLASH_MILLIS);
    }

    @Override
    public void showInteractionAd(Activity activity, AdRequestParam.ADInteractionListener listener) {
        onClose = () -> listener.onAdClose(new Bundle());
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view(activity, "关闭", listener::onAdClick),
                new ViewGroup.LayoutParams(-1, -1));
        listener.onADExposed();
    }

    /** The placeholder stands for a video that has played to its end as soon as it shows. */
    @Override
    public void showRewardVideo(Activity activity, AdRequestParam.ADRewardVideoListener listener) {
        onClose = () -> listener.onAdClose(new Bundle());
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view(activity, "关闭",
                () -> listener.onAdClick(new Bundle())), new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShow(new Bundle());
        listener.onVideoComplete(new Bundle());
        listener.onReward(new Bundle());
    }

    @Override
    public void setADStateListener(ADStateListener listener) {
        stateListener = listener;
    }

    @Override
    public void bindView(ViewGroup container, ADEventListener listener) {
        FrameLayout frame = view(container.getContext(), "×", listener::onAdClick);
        container.addView(frame, new ViewGroup.LayoutParams(-1, -2));
        whenShown(frame, listener::onADExposed);
    }

    @Override
    public void bindEvent(ViewGroup container, List<View> clickViews, ADEventListener listener) {
        shown = container;
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClick());
            }
        }
        whenShown(container, listener::onADExposed);
    }

    private static void whenShown(View view, Runnable exposed) {
        if (view.isAttachedToWindow()) {
            exposed.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                exposed.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** The placeholder has no video. */
    @Override
    public void setOnMediaStateListener(MediaStateListener listener) {
    }

    /** The bid won; the placeholder has no one to tell. */
    @Override
    public void winNotice(int price) {
    }

    /** The bid lost; the placeholder has no one to tell. */
    @Override
    public void lossNotice(int price, String code, String winner) {
    }

    @Override
    public void destroy() {
        stateListener = null;
        onClose = null;
    }
}
