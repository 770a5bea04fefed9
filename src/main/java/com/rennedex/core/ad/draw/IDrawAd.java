package com.rennedex.core.ad.draw;

import android.view.ViewGroup;

import com.rennedex.core.loader.InteractionListener;

/**
 * Draw 广告
 */
public interface IDrawAd {
    void showAd(ViewGroup container);

    void setInteractionListener(InteractionListener listener);

    void setDrawVideoListener(DrawVideoListener listener);
}
