package com.rennedex.own.fullscreen;

import com.rennedex.core.ad.fullscreenvideo.IFullScreenVideoAd;
import com.rennedex.platform.custom.fullscreen.MsCustomFullScreenAd;
import com.rennedex.platform.custom.fullscreen.MsCustomFullScreenAdapter;

/**
 * The own full-screen video as the developer gets it.
 */
public class OwnCustomFullScreenAd extends MsCustomFullScreenAd {
    public final IFullScreenVideoAd ownAd;

    public OwnCustomFullScreenAd(MsCustomFullScreenAdapter adapter, String platform, IFullScreenVideoAd ownAd) {
        super(adapter, platform);
        this.ownAd = ownAd;
    }
}
