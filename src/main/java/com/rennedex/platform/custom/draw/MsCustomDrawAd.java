package com.rennedex.platform.custom.draw;

import android.view.View;
import android.view.ViewGroup;

import com.rennedex.core.ad.BaseAd;
import com.rennedex.core.ad.draw.DrawVideoListener;
import com.rennedex.core.ad.draw.IDrawAd;
import com.rennedex.core.loader.InteractionListener;

/**
 * The draw ad that a custom adapter hands to the developer.
 */
public class MsCustomDrawAd extends BaseAd<InteractionListener> implements IDrawAd {
    private final MsCustomDrawAdapter adapter;
    private DrawVideoListener drawVideoListener;
    private View adView;

    public MsCustomDrawAd(MsCustomDrawAdapter adapter, String platform) {
        super(adapter, platform);
        this.adapter = adapter;
    }

    public DrawVideoListener getDrawVideoListener() {
        return drawVideoListener;
    }

    @Override
    public void setDrawVideoListener(DrawVideoListener listener) {
        drawVideoListener = listener;
    }

    /** The view the ad is shown in (its container once shown). */
    public View getAdView() {
        return adView;
    }

    @Override
    public void showAd(ViewGroup container) {
        adView = container;
        adapter.setAdShowStatus(true);
        adapter.showAd(container);
    }
}
