package com.rennedex.platform.custom.splash;

import android.view.View;
import android.view.ViewGroup;

import com.rennedex.core.ad.BaseAd;
import com.rennedex.core.ad.splash.ISplashAd;
import com.rennedex.core.ad.splash.ISplashFinishingTouchListener;
import com.rennedex.core.loader.InteractionListener;
import com.rennedex.core.utils.ResultBean;

/**
 * The splash that a custom adapter hands to the developer.
 */
public class MsCustomSplashAd extends BaseAd<InteractionListener> implements ISplashAd {
    private final MsCustomSplashAdapter adapter;
    private View adView;

    public MsCustomSplashAd(MsCustomSplashAdapter adapter, String adnId) {
        super(adapter, adnId);
        this.adapter = adapter;
    }

    @Override
    public ResultBean getData() {
        return new ResultBean(super.getData());
    }

    /** The view the ad is shown in (its container once shown). */
    public View getAdView() {
        return adView;
    }

    public void setSplashFinishingTouchListener(ISplashFinishingTouchListener listener) {
    }

    /** The app's closing animation of the splash has finished. */
    public void splashAnimationFinish() {
    }

    @Override
    public void render() {
        adapter.render();
    }

    @Override
    public void showAd(ViewGroup container) {
        adView = container;
        adapter.setAdShowStatus(true);
        adapter.showAd(container);
    }
}
