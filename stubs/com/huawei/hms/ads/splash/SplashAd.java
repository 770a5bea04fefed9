/*
 * Stand-in for the Huawei HMS ads kit (com.huawei.hms.ads), which the registry does not serve. Ad
 * service: it is not rebuilt. A splash request with an ad id loads one plain placeholder ad (a solid
 * view) once the kit is started, and reports the callbacks that the code listens for. Only the
 * members the code calls.
 */
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.splash.listener.SplashListener;

/**
 * A splash ad: its load hands over a SplashView holding the placeholder with a skip control; shown,
 * it closes when skipped or after SHOW_MILLIS.
 */
public class SplashAd {
    /** Where the load result, and the show and click of the loaded ad, are told. */
    public interface SplashAdLoadListener {
        void onAdLoaded(SplashView view);

        void onAdFailedToLoad(int code);

        void onAdShowed();

        void onAdClicked();
    }

    static final long SHOW_MILLIS = 5000;
    private final Context context;
    private String adId;
    private SplashListener splashListener;
    private SplashAdLoadListener loadListener;
    private SplashView view;

    public SplashAd(Context context) {
        this.context = context;
    }

    public void setAdParam(String adId, int orientation, AdParam param) {
        this.adId = adId;
    }

    public void setAudioFocusType(int type) {
    }

    public void setSplashListener(SplashListener listener) {
        this.splashListener = listener;
    }

    public void loadAd(SplashAdLoadListener listener) {
        loadListener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!HwAds.isInit()) {
                listener.onAdFailedToLoad(1);
            } else if (adId == null || adId.isEmpty()) {
                listener.onAdFailedToLoad(2);
            } else {
                view = new SplashView(context);
                TextView ad = new TextView(context);
                ad.setBackgroundColor(Color.parseColor("#B0BEC5"));
                ad.setTextColor(Color.parseColor("#102027"));
                ad.setGravity(Gravity.CENTER);
                ad.setText("广告");
                ad.setOnClickListener(v -> loadListener.onAdClicked());
                view.addView(ad, new FrameLayout.LayoutParams(-1, -1));
                TextView skip = new TextView(context);
                skip.setText("跳过");
                skip.setTextColor(Color.WHITE);
                skip.setBackgroundColor(Color.parseColor("#37474F"));
                skip.setOnClickListener(v -> dismiss());
                view.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
                listener.onAdLoaded(view);
            }
        });
    }

    /** Shows the loaded ad in the SplashView that the host has put on screen. */
    public void showAd(boolean immersive) {
        if (view == null) {
            return;
        }
        splashListener.onAdShowStart();
        loadListener.onAdShowed();
        view.postDelayed(this::dismiss, SHOW_MILLIS);
    }

    private void dismiss() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
            splashListener.onAdDismissed();
        }
    }
}
