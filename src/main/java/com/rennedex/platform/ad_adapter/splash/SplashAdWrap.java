package com.rennedex.platform.ad_adapter.splash;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.rennedex.ad.splash.SplashAdData;
import com.rennedex.core.ad.BaseAd;
import com.rennedex.core.ad.splash.ISplashFinishingTouchListener;
import com.rennedex.core.loader.InteractionListener;
import com.rennedex.core.utils.ResultBean;

/**
 * The own splash ad: shown in the app's container, it counts down the slot's show time (ticks,
 * then time over) unless skipped; a click on it is a click on the ad.
 */
public class SplashAdWrap extends BaseAd<InteractionListener> {
    public final SplashAdDelegate delegate;
    public final SplashAdData adBase = new SplashAdData();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ISplashFinishingTouchListener finishingTouchListener;
    private boolean ended;

    public SplashAdWrap(SplashAdDelegate delegate) {
        super(delegate, null);
        this.delegate = delegate;
    }

    @Override
    public ResultBean getData() {
        return new ResultBean(super.getData());
    }

    public void setSplashFinishingTouchListener(ISplashFinishingTouchListener listener) {
        finishingTouchListener = listener;
    }

    public void showAd(ViewGroup container) {
        View view = adBase.splashView;
        if (view == null || container == null) {
            return;
        }
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        if (getInteractionListener() != null) {
            getInteractionListener().onAdExposure();
        }
        tick(delegate.getAdLoader().getAdSlot().getSplashShowTime());
    }

    private void tick(final long left) {
        if (ended) {
            return;
        }
        if (left <= 0) {
            end();
            delegate.ownListener.onAdTimeOver(this);
            return;
        }
        delegate.ownListener.onAdTick(left);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick(left - 1000);
            }
        }, 1000);
    }

    public void stopCountdown() {
        ended = true;
        handler.removeCallbacksAndMessages(null);
    }

    private void end() {
        stopCountdown();
        View view = adBase.splashView;
        if (!adBase.animationFinished && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void onClick() {
        if (getInteractionListener() != null) {
            getInteractionListener().onAdClicked();
        }
    }

    public void onSkip() {
        end();
        delegate.ownListener.onAdSkip(this);
    }

    /** Closes the splash that stays after the app's closing animation (the eye). */
    public void close(SplashAdData data) {
        handler.removeCallbacksAndMessages(null);
        if (data.splashView.getParent() instanceof ViewGroup) {
            ((ViewGroup) data.splashView.getParent()).removeView(data.splashView);
        }
        if (getInteractionListener() != null) {
            getInteractionListener().onAdClosed();
        }
    }

    public static class EyeClickListener implements View.OnClickListener {
        private final SplashAdWrap ad;
        private final SplashAdData data;

        public EyeClickListener(SplashAdWrap ad, SplashAdData data) {
            this.ad = ad;
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            ad.close(data);
        }
    }

    public static class RootClickListener implements View.OnClickListener {
        private final SplashAdWrap ad;
        private final SplashAdData data;

        public RootClickListener(SplashAdWrap ad, SplashAdData data) {
            this.ad = ad;
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            ad.close(data);
        }
    }

    public static class CloseRunnable implements Runnable {
        private final SplashAdWrap ad;
        private final SplashAdData data;

        public CloseRunnable(SplashAdWrap ad, SplashAdData data) {
            this.ad = ad;
            this.data = data;
        }

        @Override
        public void run() {
            ad.close(data);
        }
    }
}
