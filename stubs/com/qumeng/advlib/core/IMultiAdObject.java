/*
 * Stand-in for the Qumeng ad SDK (com.qumeng.advlib), which no registry serves. Ad service: it is not
 * rebuilt. A request with a slot id loads one plain placeholder ad (a solid view) once the SDK is
 * started, and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.qumeng.advlib.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** A loaded ad: what it shows, and how the host shows it and hears of it. */
public interface IMultiAdObject {
    interface SplashEventListener {
        void onObShow();

        void onObClicked();

        void onObSkip();

        void onObTimeOver();
    }

    interface ADStateListener {
        /** state 2: the ad was closed. */
        void onAdEvent(int state, Bundle extra);
    }

    interface ADEventListener {
        void onADExposed();

        void onAdClick();

        void onAdFailed(String message);
    }

    interface MediaStateListener {
        void onVideoReady();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoStop();

        void onVideoCompleted();
    }

    /** The app a download ad offers. */
    interface AppInformation {
        String getDevelopers();
    }

    int getECPM();

    String getIdeaId();

    String getRequestId();

    String getTitle();

    String getDesc();

    List<String> getImageUrls();

    String getQMLogo();

    String getAppName();

    String getAppLogoUrl();

    AppInformation getAppInformation();

    /** 1 opens a page, 2 downloads an app. */
    int getInteractionType();

    /** 1 one image, 2 several images, 3 a video. */
    int getMaterialType();

    View getVideoView(Context context);

    void showSplashView(ViewGroup container, SplashEventListener listener);

    void showInteractionAd(Activity activity, AdRequestParam.ADInteractionListener listener);

    void showRewardVideo(Activity activity, AdRequestParam.ADRewardVideoListener listener);

    void setADStateListener(ADStateListener listener);

    void bindView(ViewGroup container, ADEventListener listener);

    void bindEvent(ViewGroup container, List<View> clickViews, ADEventListener listener);

    void setOnMediaStateListener(MediaStateListener listener);

    void winNotice(int price);

    void lossNotice(int price, String code, String winner);

    void destroy();
}
