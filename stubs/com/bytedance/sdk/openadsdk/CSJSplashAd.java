/*
 * Stand-in for the Pangle/CSJ ad SDK with GroMore mediation (com.bytedance.sdk.openadsdk), which no
 * registry serves. Ad service: it is not rebuilt. It loads a plain placeholder ad (one solid view)
 * and reports the callbacks that the app listens for. Only the members the app calls.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;

import java.util.HashMap;
import java.util.Map;

/**
 * showSplashView puts the placeholder into the container and reports the show; a tap on it reports
 * a click, and the skip label or the end of the countdown closes it.
 */
public class CSJSplashAd {
    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public interface SplashCardListener {
        void onSplashCardReadyToShow(CSJSplashAd ad);

        void onSplashCardClick();

        void onSplashCardClose();
    }

    public static final int CLOSE_TYPE_CLICK_SKIP = 1;
    public static final int CLOSE_TYPE_COUNT_DOWN_OVER = 2;
    static final long COUNTDOWN_MILLIS = 3000L;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MediationSplashManager mediationManager = new MediationSplashManager();
    private SplashAdListener listener;
    private FrameLayout splashView;
    private boolean closed;

    /** The GroMore custom adapter serving this ad, or null for the stand-in's own placeholder. */
    private final MediationCustomSplashLoader custom;

    CSJSplashAd(Context context) {
        this(context, null);
    }

    CSJSplashAd(Context context, MediationCustomSplashLoader custom) {
        this.context = context;
        this.custom = custom;
    }

    /** The custom adapter's reports, as GroMore turns them into the load and splash callbacks. */
    void onCustomEvent(String event, Object[] args, TTAdNative.CSJSplashAdListener loadListener) {
        switch (event) {
            case "callLoadSuccess":
                loadListener.onSplashLoadSuccess(this);
                loadListener.onSplashRenderSuccess(this);
                break;
            case "callLoadFail":
                loadListener.onSplashLoadFail(new CSJAdError((Integer) args[0], (String) args[1]));
                break;
            case "callSplashAdShow":
                if (listener != null) listener.onSplashAdShow(this);
                break;
            case "callSplashAdClicked":
                if (listener != null) listener.onSplashAdClick(this);
                break;
            case "callSplashAdSkip":
                close(CLOSE_TYPE_CLICK_SKIP);
                break;
            case "callSplashAdDismiss":
                close(CLOSE_TYPE_COUNT_DOWN_OVER);
                break;
            default:
                break;
        }
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void setSplashCardListener(SplashCardListener listener) {
    }

    public MediationSplashManager getMediationManager() {
        return mediationManager;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    /** Added to a window by the app itself, the view shows the ad as showSplashView does. */
    public View getSplashView() {
        if (splashView == null) {
            splashView = new FrameLayout(context);
            splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!mediationManager.isReady()) return;
                    mediationManager.shown = true;
                    if (listener != null) listener.onSplashAdShow(CSJSplashAd.this);
                    handler.postDelayed(() -> close(CLOSE_TYPE_COUNT_DOWN_OVER), COUNTDOWN_MILLIS);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            View body = PlaceholderAd.create(context);
            body.setOnClickListener(v -> {
                if (listener != null) listener.onSplashAdClick(this);
            });
            splashView.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView skip = new TextView(context);
            skip.setText("跳过");
            skip.setTextColor(0xFFFFFFFF);
            skip.setBackgroundColor(0x88000000);
            skip.setPadding(24, 12, 24, 12);
            skip.setOnClickListener(v -> close(CLOSE_TYPE_CLICK_SKIP));
            splashView.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return splashView;
    }

    public void showSplashView(ViewGroup container) {
        if (!mediationManager.isReady()) return;
        if (custom != null) {
            mediationManager.shown = true;
            custom.showAd(container);
            return;
        }
        View view = getSplashView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mediationManager.shown = true;
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(() -> {
            if (listener != null) listener.onSplashAdShow(this);
        });
        handler.postDelayed(() -> close(CLOSE_TYPE_COUNT_DOWN_OVER), COUNTDOWN_MILLIS);
    }

    private void close(int closeType) {
        if (closed) return;
        closed = true;
        handler.removeCallbacksAndMessages(null);
        if (listener != null) listener.onSplashAdClose(this, closeType);
    }
}
