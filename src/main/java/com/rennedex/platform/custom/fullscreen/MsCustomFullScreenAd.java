package com.rennedex.platform.custom.fullscreen;

import android.app.Activity;

import com.rennedex.core.ad.BaseAd;
import com.rennedex.core.ad.fullscreenvideo.IFullScreenMediaListener;
import com.rennedex.core.ad.fullscreenvideo.IFullScreenVideoAd;
import com.rennedex.core.loader.InteractionListener;

/**
 * The full-screen video that a custom adapter hands to the developer.
 */
public class MsCustomFullScreenAd extends BaseAd<InteractionListener> implements IFullScreenVideoAd {
    private final MsCustomFullScreenAdapter adapter;
    private IFullScreenMediaListener mediaListener;

    public MsCustomFullScreenAd(MsCustomFullScreenAdapter adapter, String platform) {
        super(adapter, platform);
        this.adapter = adapter;
    }

    public IFullScreenMediaListener getMediaListener() {
        return mediaListener;
    }

    public void setMediaListener(IFullScreenMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void render() {
        adapter.render();
    }

    @Override
    public void showAd(Activity activity) {
        adapter.setAdShowStatus(true);
        adapter.showAd(activity);
    }
}
