/*
 * Stand-in for the mgmobijt ad SDK (com.mgmobijt, AdvistaSdk), which no registry serves; the jt
 * channel bid sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mgmobijt.mob.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.mgmobijt.mob.ad.listener.AdControllerListener;
import com.mgmobijt.mob.ad.listener.AdListener;
import com.mgmobijt.mob.ad.listener.RewardAdListener;

import org.json.JSONObject;

import server.PlaceholderAds;

/**
 * A loaded template ad: the placeholder shown in a container or over the activity. Its events go to
 * the load's listener and the controller listener; a reward video ends and rewards after PLAY_MILLIS.
 */
public class TemplateAd {
    static final long PLAY_MILLIS = 3000;
    private final Context context;
    private final AdListener listener;
    private final RewardAdListener rewardListener;
    private final AdControllerProxy proxy = new AdControllerProxy();
    private AdControllerListener controllerListener;
    private JSONObject ad;

    public TemplateAd(Context context, JSONObject ad, AdListener listener, RewardAdListener rewardListener) {
        this.context = context;
        this.ad = ad;
        this.listener = listener;
        this.rewardListener = rewardListener;
    }

    public double getPrice() {
        return ad == null ? 0 : ad.optDouble("ecpm", 0);
    }

    public AdControllerProxy getAdControllerProxy() {
        return proxy;
    }

    public void setAdControllerListener(AdControllerListener controllerListener) {
        this.controllerListener = controllerListener;
        controllerListener.handleAdInfo(new AdInfo(ad.optString("id"), (int) getPrice()));
    }

    private void event(int action) {
        if (controllerListener != null) controllerListener.handleAdAction(new AdActionInfo(action));
        if (listener != null) {
            if (action == AdActionInfo.ACTION_ON_SHOW) listener.onAdExposure(getPrice());
            if (action == AdActionInfo.ACTION_ON_CLICK) listener.onAdClicked(getPrice());
            if (action == AdActionInfo.ACTION_ON_DISMISS) listener.onAdClosed(getPrice());
        }
        if (rewardListener != null) {
            if (action == AdActionInfo.ACTION_ON_SHOW) rewardListener.onAdShow(this);
            if (action == AdActionInfo.ACTION_ON_CLICK) rewardListener.onAdClick(this);
            if (action == AdActionInfo.ACTION_ON_DISMISS) rewardListener.onAdClose(this);
        }
    }

    public class AdControllerProxy {
        private View view;

        public boolean isReady() {
            return ad != null;
        }

        public int getECPM() {
            return (int) getPrice();
        }

        public View getAdView() {
            if (view == null) {
                view = PlaceholderAds.view(context, ad, () -> event(AdActionInfo.ACTION_ON_CLICK), null);
                PlaceholderAds.whenShown(view, () -> event(AdActionInfo.ACTION_ON_SHOW));
            }
            return view;
        }

        public void showAd(ViewGroup container) {
            container.removeAllViews();
            container.addView(PlaceholderAds.view(context, ad, () -> event(AdActionInfo.ACTION_ON_CLICK), () -> {
                container.removeAllViews();
                event(AdActionInfo.ACTION_ON_DISMISS);
            }));
            event(AdActionInfo.ACTION_ON_SHOW);
        }

        public void showAd(Activity activity) {
            PlaceholderAds.showFullScreen(activity, ad, () -> event(AdActionInfo.ACTION_ON_CLICK),
                    () -> event(AdActionInfo.ACTION_ON_DISMISS));
            event(AdActionInfo.ACTION_ON_SHOW);
            if (rewardListener != null) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    rewardListener.onVideoCompletion();
                    rewardListener.onReward(new RewardAdListener.RewardInfo(ad.optString("slot")));
                }, PLAY_MILLIS);
            }
        }

        /** Shows over the activity that loaded the ad. */
        public void showAd() {
            showAd((Activity) context);
        }

        public void destroyAd() {
            ad = null;
        }
    }
}
