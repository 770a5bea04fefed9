package com.rennedex.core.ad.paster;

import android.view.View;

import com.rennedex.core.loader.InteractionListener;

/**
 * 贴片广告：开发者把它的视图放进播放器
 */
public interface PasterAd {
    View getAdView();

    void setInteractionListener(InteractionListener listener);
}
