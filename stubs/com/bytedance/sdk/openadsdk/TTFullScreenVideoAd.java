/*
 * Stand-in for the Pangle/CSJ ad SDK with GroMore mediation (com.bytedance.sdk.openadsdk), which no
 * registry serves. Ad service: it is not rebuilt. It loads a plain placeholder ad (one solid view)
 * and reports the callbacks that the app listens for. Only the members the app calls.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * A loaded full-screen video: its placeholder covers the activity and stands for a video that has
 * played to its end as soon as it shows; a tap is a click, its close label closes it.
 */
public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        if (shown) return;
        shown = true;
        PlaceholderAd.cover(activity, () -> listener.onAdVideoBarClick(), () -> listener.onAdClose());
        listener.onAdShow();
        listener.onVideoComplete();
    }
}
