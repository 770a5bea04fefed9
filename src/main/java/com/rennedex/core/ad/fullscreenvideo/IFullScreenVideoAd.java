package com.rennedex.core.ad.fullscreenvideo;

import android.app.Activity;

/**
 * 全屏视频广告
 */
public interface IFullScreenVideoAd {
    void render();

    void showAd(Activity activity);
}
