/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e), which no registry serves. Ad service: it is not
 * rebuilt. Only the members the app calls.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.GdtPlaceholder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One loaded native ad: a picture ad (pattern 1, 1280x720) whose picture is the placeholder;
 * bound views report its exposure and clicks.
 */
public class NativeUnifiedADData {
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;

    public String getTitle() {
        return "广告";
    }

    public String getDesc() {
        return "广告";
    }

    public List<String> getImgList() {
        return new ArrayList<>();
    }

    public String getImgUrl() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public String getButtonText() {
        return "查看详情";
    }

    public int getPictureWidth() {
        return 1280;
    }

    public int getPictureHeight() {
        return 720;
    }

    public int getAdPatternType() {
        return 1;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return null;
    }

    /** The placeholder carries no price. */
    public int getECPM() {
        return -1;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (eventListener != null) eventListener.onADClicked();
            });
        }
        if (eventListener != null) eventListener.onADExposed();
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        mediaListener = listener;
        mediaView.addView(GdtPlaceholder.create(mediaView.getContext(), "", listener::onVideoClicked, () -> { }));
        listener.onVideoInit();
        listener.onVideoReady();
    }

    /** The placeholder video plays through at once. */
    public void startVideo() {
        if (mediaListener != null) {
            mediaListener.onVideoStart();
            mediaListener.onVideoCompleted();
        }
    }

    public void sendWinNotification(Map<String, Object> map) {
    }

    public void sendLossNotification(Map<String, Object> map) {
    }

    public void destroy() {
        eventListener = null;
        mediaListener = null;
    }
}
